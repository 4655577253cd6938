// Stand-in for the support library's Fragment type (com.android.support:support-fragment), which the app no longer
// ships (its old classes run on androidx). ARouter's RouteProcessor (arouter-compiler 1.5.2) looks this type up by
// name for every @Route class and fails without it; nothing in the app extends or uses it.
package android.support.v4.app;

public class Fragment {
}
