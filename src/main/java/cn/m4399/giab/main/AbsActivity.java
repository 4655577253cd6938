/*
 * A base activity that hosts a single fragment named by class in its launch intent. IntentBuilder
 * puts the layout, theme and entry fragment name into the intent, along with a separate args
 * bundle. onCreate reads these back and requires a Giab context and a non-empty fragment name. It
 * then builds the fragment by reflection, applies the theme and layout, and puts the fragment in
 * container_fragment. Finish and back handling consult the visible AbsFragment first, and
 * animations come from RechargeManager's Giab config when one exists.
 */
package cn.m4399.giab.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.m4399.giab.AppInstallChecker;
import cn.m4399.giab.GiabContext;
import cn.m4399.giab.Logger;
import cn.m4399.giab.R;
import cn.m4399.giab.ReflectFactory;
import cn.m4399.giab.ToastHelper;
import cn.m4399.giab.UiUtils;
import cn.m4399.giab.api.Giab;
import cn.m4399.giab.api.GiabConfig;
import cn.m4399.giab.support.app.AbsFragment;

import java.io.Serializable;
import java.util.List;

/**
 * 宿主 Activity。提供统一的切换 Fragment 方式。
 */
public abstract class AbsActivity extends FragmentActivity {
    /**
     * 指定 Activity 的样式，如果没有指定，使用默认样式。
     */
    public static final String THEME_KEY = "AbsActivity.KEY_ACTIVITY_THEME";
    /**
     * 指定 Activity 的布局，如果没有指定，使用默认布局。
     */
    public static final String LAYOUT_KEY = "AbsActivity.KEY_ACTIVITY_LAYOUT";
    /**
     * 指定默认加载的 Fragment，必须是 {@link AbsFragment} 的子类。
     */
    public static final String ENTRY_FRAGMENT_KEY = "AbsActivity.KEY_ENTRY_FRAGMENT";
    /**
     * 指定传递给默认加载 Fragment 的参数，和 Activity 的 intent 里的 args 无关。
     */
    public static final String PASSTHROUGH_ARGS_KEY = "AbsActivity.KEY_PASSTHROUGH_ARGS";

    /**
     * Filled only by readIntent during onCreate.
     */
    private int layoutRes;
    private int themeRes;
    private String entryFragment;
    private Bundle passthroughArgs;

    public static IntentBuilder builder(Activity activity, Class<? extends AbsActivity> klass) {
        return new IntentBuilder(activity, klass);
    }

    private void setupWindow() {
        UiUtils.setLightStatusBar(getWindow());
    }

    protected void finishWithError() {
        // Only show the toast when a Giab context exists.
        if (GiabContext.getContext() != null) {
            ToastHelper.show(R.string.giab_msg_restore_error);
        }
        // super.finish() bypasses the overridden finish, so no fragment is notified and no exit
        // animation is set.
        super.finish();
    }

    @Override
    public void finish() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Only the first AbsFragment that is visible, or the only fragment even when hidden, gets
        // onReady; the loop stops there.
        for (Fragment fragment : fragments) {
            // Notify current Fragment that Activity is ready to finish.
            if (fragment instanceof AbsFragment
                    && (fragment.isVisible() || fragments.size() == 1)) {
                ((AbsFragment) fragment).onReady();
                break;
            }
        }

        super.finish();

        final Giab giab = RechargeManager.getInstance().getGiab();
        if (giab != null) {
            final GiabConfig conf = giab.config();
            // A pending transition applies to the finish just before it, so it must follow
            // super.finish().
            overridePendingTransition(conf.finishEnterAnim(), conf.finishExitAnim());
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Back is dropped whenever a visible AbsFragment returns true from hasTitleBar();
        // otherwise the default back handling runs.
        for (Fragment fragment : fragments) {
            // A visible AbsFragment may consume the back press.
            if (fragment instanceof AbsFragment
                    && fragment.isVisible()
                    && ((AbsFragment) fragment).hasTitleBar()) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no Giab context or no entry fragment name, the activity closes at once.
        if (!readIntent()) {
            finishWithError();
            return;
        }

        Logger.error("%s, %s", entryFragment, String.valueOf(passthroughArgs));
        // Use the Fragment set in args as default Fragment.
        Fragment fragment = ReflectFactory.newInstance(entryFragment, Fragment.class);
        // A null instance ends the activity through the same error path.
        if (fragment == null) {
            finishWithError();
            return;
        }
        // passthroughArgs is null when the intent carried no args bundle.
        fragment.setArguments(passthroughArgs);

        // A theme of 0 leaves the current theme in place. The theme is set before setContentView
        // so the inflated layout uses it.
        if (themeRes != 0) {
            setTheme(themeRes);
        }
        setupWindow();
        setContentView(layoutRes);
        // commitAllowingStateLoss lets the replace go through even after state was saved, at the
        // cost of the change possibly missing from a restore.
        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_NONE)
                .replace(R.id.container_fragment, fragment)
                .commitAllowingStateLoss();
    }

    private boolean readIntent() {
        if (GiabContext.getContext() == null) {
            // Exit when there's no Giab context.
            return false;
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults: the giab_activity layout and the theme from UiUtils.getThemeStyle().
            layoutRes = intent.getIntExtra(LAYOUT_KEY, R.layout.giab_activity);
            themeRes = intent.getIntExtra(THEME_KEY, UiUtils.getThemeStyle());
            entryFragment = intent.getStringExtra(ENTRY_FRAGMENT_KEY);
            passthroughArgs = intent.getBundleExtra(PASSTHROUGH_ARGS_KEY);

            return !(TextUtils.isEmpty(entryFragment));
        }

        return false;
    }

    /**
     * Replaces the current fragment in container_fragment. With keepLast, the replace is added to
     * the back stack under the new fragment's class name, so back restores the previous fragment.
     * Animations are set only when a Giab instance exists.
     */
    public final void switchFragment(Fragment fragment, boolean keepLast) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        final Giab giab = RechargeManager.getInstance().getGiab();

        if (giab != null) {
            final GiabConfig conf = giab.config();
            tx.setCustomAnimations(conf.startEnterAnim(), conf.startExitAnim(),
                    conf.finishEnterAnim(), conf.finishExitAnim());
        }

        if (keepLast) {
            tx.addToBackStack(fragment.getClass().getName());
        }
        tx.replace(R.id.container_fragment, fragment).commitAllowingStateLoss();
    }

    /**
     * Layout, theme and entry fragment go straight into the intent. The put methods fill a
     * separate bundle that start() attaches under PASSTHROUGH_ARGS_KEY as the entry fragment's
     * arguments.
     */
    public static final class IntentBuilder {
        private final Activity activity;
        private final Intent intent;
        private Bundle extras;

        IntentBuilder(Activity activity, Class<? extends AbsActivity> klass) {
            this.activity = activity;
            this.extras = new Bundle();
            this.intent = new Intent(activity, klass);
        }

        public IntentBuilder setLayout(int layoutRes) {
            intent.putExtra(LAYOUT_KEY, layoutRes);
            return this;
        }

        public IntentBuilder setTheme(int themeRes) {
            intent.putExtra(THEME_KEY, themeRes);
            return this;
        }

        public IntentBuilder setEntryFragment(Class<? extends AbsFragment> fragmentClass) {
            intent.putExtra(ENTRY_FRAGMENT_KEY, fragmentClass.getName());
            return this;
        }

        public IntentBuilder putString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        /**
         * The Integer is unboxed, so null throws NullPointerException.
         */
        public IntentBuilder putInt(String key, Integer value) {
            extras.putInt(key, value);
            return this;
        }

        public IntentBuilder putBoolean(String key, Boolean value) {
            extras.putBoolean(key, value);
            return this;
        }

        public IntentBuilder putSerializable(String key, Serializable value) {
            extras.putSerializable(key, value);
            return this;
        }

        /**
         * Replaces the whole bundle, dropping values put earlier; later put calls write into args
         * itself.
         */
        public IntentBuilder setArgs(Bundle args) {
            extras = args;
            return this;
        }

        public void start() {
            // Nothing is started when AppInstallChecker reports the caller activity as not alive.
            if (!AppInstallChecker.isActivityAlive(activity)) {
                return;
            }

            intent.putExtra(PASSTHROUGH_ARGS_KEY, extras);
            UiUtils.startActivitySafely(activity, this.intent);
        }
    }
}
