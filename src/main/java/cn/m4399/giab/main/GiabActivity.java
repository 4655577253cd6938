/*
 * Hosts a recharge flow: it shows an entry fragment named in its intent and closes itself whenever
 * RechargeManager has no order ready. onCreate applies an optional theme, checks the order, builds
 * the fragment by reflection and places it; onResume and onResumeFragments repeat the order check.
 * finish notifies the visible AbsFragment, sets the result from the order status, plays exit
 * animations and resets RechargeManager. When the window resizes for the soft keyboard, a layout
 * listener from ScreenLayoutHelper is installed once the content exists.
 */
package cn.m4399.giab.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.m4399.giab.AppInstallChecker;
import cn.m4399.giab.FeatureFlags;
import cn.m4399.giab.FragmentFactory;
import cn.m4399.giab.ReflectFactory;
import cn.m4399.giab.Logger;
import cn.m4399.giab.R;
import cn.m4399.giab.ScreenLayoutHelper;
import cn.m4399.giab.UiUtils;
import cn.m4399.giab.api.Giab;
import cn.m4399.giab.api.GiabConfig;
import cn.m4399.giab.order.status.OrderStatus;
import cn.m4399.giab.support.app.AbsFragment;

import java.io.Serializable;
import java.util.List;

/**
 * Giab Activity. Unified method to switch between Fragments. Root Layout with ID
 * {@link R.id#container_fragment}.
 */
public class GiabActivity extends AppCompatActivity {
    /**
     * Set the theme of the Activity.
     */
    public static final String HOST_THEME_KEY = "HostActivity.KEY_ACTIVITY_THEME";
    /**
     * key of Fragment to be loaded by default, which should be the derived class of {@link AbsFragment}.
     */
    public static final String ENTRY_FRAGMENT_KEY = "HostActivity.KEY_ENTRY_FRAGMENT";
    /**
     * key of args which would be passed to default entry fragment, which is unrelated to
     * the arguments of the Activity's own intent.
     */
    public static final String PASSTHROUGH_ARGS_KEY = "HostActivity.KEY_PASSTHROUGH_ARGS";

    private String entryFragment;
    private Bundle passthroughArgs;
    /**
     * Set at most once; a non-null value means the listener is already installed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Becomes true once a content view exists. Window attribute changes before that point do not
     * install the listener.
     */
    private boolean contentChanged = false;

    public static GiabIntentBuilder builder(Activity activity) {
        return new GiabIntentBuilder(activity);
    }

    private boolean readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            entryFragment = intent.getStringExtra(ENTRY_FRAGMENT_KEY);
            passthroughArgs = intent.getBundleExtra(PASSTHROUGH_ARGS_KEY);

            // The extras are read either way, but the result depends only on whether an order is
            // ready and never on entryFragment.
            return RechargeManager.getInstance().isOrderReady();
        }

        return false;
    }

    private boolean isAdjustResize() {
        // Compares the whole softInputMode, so adjustResize combined with any state flag does not
        // match.
        return (getWindow().getAttributes().softInputMode
                == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Tip the user something goes wrong and exit.
     */
    private void exitWithError() {
        Toast.makeText(this, R.string.giab_msg_restore_error, Toast.LENGTH_SHORT).show();

        // Clear the current recharge state before leaving.
        RechargeManager.getInstance().reset();
        // super.finish() skips this class's finish, so no result is set and no fragment is
        // notified; the reset is done here instead.
        super.finish();
    }

    private void installLayoutListener() {
        if (layoutListener == null
                && isAdjustResize()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutListener = ScreenLayoutHelper.addLayoutListener(this);
        }
    }

    private void setupWindow() {
        UiUtils.setLightStatusBar(getWindow());
    }

    @Override
    public void finish() {
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // Notify current Fragment that Activity is about to finish.
            if (fragment instanceof AbsFragment
                    && (fragment.isVisible() || fragments.size() == 1)) {
                ((AbsFragment) fragment).onReady();
                break;
            }
        }

        final RechargeManager rm = RechargeManager.getInstance();

        final OrderStatus orderStatus = rm.getStatus();
        // The result code is the order status code, or 1 when there is no status.
        setResult(orderStatus != null ? orderStatus.code : 1);

        final Giab giab = rm.getGiab();
        if (FeatureFlags.isAnimationEnabled() && giab != null) {
            final GiabConfig conf = giab.config();
            overridePendingTransition(conf.finishEnterAnim(), conf.finishExitAnim());
        }
        // The status and config are read from rm before reset() is called on it.
        rm.reset();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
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
    public void onContentChanged() {
        super.onContentChanged();
        contentChanged = true;
        installLayoutListener();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A theme set through the builder is applied before the window and its views are made.
        final int themeRes = getIntent().getIntExtra(HOST_THEME_KEY, 0);
        if (themeRes != 0) {
            setTheme(themeRes);
        }
        super.onCreate(savedInstanceState);

        // Without a ready order the activity shows a toast, resets and closes.
        if (!readIntent()) {
            exitWithError();
            return;
        }

        Logger.error("%s, %s", entryFragment, passthroughArgs);
        // Use the Fragment set in args as default Fragment.
        final Fragment fragment = ReflectFactory.newInstance(entryFragment, Fragment.class);
        if (fragment == null) {
            exitWithError();
            return;
        }
        fragment.setArguments(passthroughArgs);

        setupWindow();
        setContentView(R.layout.giab_activity);

        getSupportFragmentManager()
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_NONE)
                .replace(R.id.container_fragment, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The check is repeated on every resume, so an order cleared while the activity was away
        // closes it.
        if (!RechargeManager.getInstance().isOrderReady()) {
            exitWithError();
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        if (!RechargeManager.getInstance().isOrderReady()) {
            exitWithError();
        }
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        if (contentChanged) {
            installLayoutListener();
        }
    }

    /**
     * Switch to the next Fragment, adding it on top of the current one.
     *
     * @param fragment     the next Fragment
     * @param keepOriginal whether should keep the previous Fragment
     */
    public final void switchFragment(Fragment fragment, boolean keepOriginal) {
        final FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        // Requires RechargeManager to hold a Giab, because config() is called on it directly.
        final GiabConfig conf = RechargeManager.getInstance().getGiab().config();
        tx.setCustomAnimations(conf.startEnterAnim(), conf.startExitAnim(),
                conf.finishEnterAnim(), conf.finishExitAnim());

        if (keepOriginal) {
            tx.addToBackStack(fragment.getClass().getName());
        }
        // add keeps the current fragment in the container beneath the new one. With keepOriginal,
        // the add joins the back stack so that back removes the new fragment.
        tx.add(R.id.container_fragment, fragment).commitAllowingStateLoss();
    }

    /**
     * Collects the entry fragment and theme in the intent and fragment arguments in a bundle,
     * which is attached under PASSTHROUGH_ARGS_KEY only when launching.
     */
    public static final class GiabIntentBuilder {
        final Activity activity;
        final Intent intent;
        Bundle extras;

        GiabIntentBuilder(Activity activity) {
            this.activity = activity;
            this.extras = new Bundle();
            this.intent = new Intent(activity, GiabActivity.class);
        }

        public GiabIntentBuilder setEntryFragment(Class<? extends AbsFragment> fragmentClass) {
            intent.putExtra(ENTRY_FRAGMENT_KEY, fragmentClass.getName());
            return this;
        }

        public GiabIntentBuilder setTheme(int themeRes) {
            intent.putExtra(HOST_THEME_KEY, themeRes);
            return this;
        }

        public GiabIntentBuilder putString(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public GiabIntentBuilder putInt(String key, Integer value) {
            extras.putInt(key, value);
            return this;
        }

        public GiabIntentBuilder putSerializable(String key, Serializable value) {
            extras.putSerializable(key, value);
            return this;
        }

        /**
         * Replaces the whole bundle, dropping values put earlier.
         */
        public GiabIntentBuilder setArgs(Bundle args) {
            extras = args;
            return this;
        }

        public void start() {
            if (!AppInstallChecker.isActivityAlive(activity)) {
                return;
            }

            intent.putExtra(PASSTHROUGH_ARGS_KEY, extras);
            UiUtils.startActivitySafely(activity, this.intent);
        }

        /**
         * Works like start but launches for a result; the caller receives the code that finish()
         * derives from the order status.
         */
        public void startForResult(int requestCode) {
            if (!AppInstallChecker.isActivityAlive(activity)) {
                return;
            }

            intent.putExtra(PASSTHROUGH_ARGS_KEY, extras);
            UiUtils.startActivityForResultSafely(activity, intent, requestCode);
        }
    }
}
