/*
 * Base activity that runs a fixed sequence of overridable hooks in onCreate: parse arguments, set
 * the layout, set up the immersion bar, toolbar, views and page-status controller, then load data.
 * Defaults such as toolbar up button, immersion and page status come from small boolean and
 * resource hooks that subclasses override. It also switches fragments by class-name tag inside a
 * container and keeps analytics and the activity stack in step with the lifecycle. On API 26 it
 * uses reflection to clear or skip a requested orientation for translucent or floating windows.
 */
package com.h4399.gamebox.library.arch.mvvm.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.barlibrary.ImmersionBar;
import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.controller.IPageStatusController;
import com.h4399.gamebox.library.arch.mvvm.controller.PageStatusController;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseFragment;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;
import com.h4399.robot.foundation.ActivityStackManager;
import com.h4399.robot.permission.PermissionUtils;
import com.h4399.robot.sdk.thridpart.analytics.AnalyticsUtils;
import com.h4399.robot.tools.MemoryLeakUtil;
import com.h4399.robot.tools.logger.PrettyLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p>description：页面作为回调订阅者，一般情况下其所订阅的资源应与其所属异步资源一致，都为 UI 线程资源，也可为 IO 线程资源
 * <ul>
 * <li>如果订阅 UI 线程资源，页面初始化时订阅；不再需要时反订阅</li>
 * <li>如果订阅 IO 线程资源，页面创建时订阅；不在需要时同理</li>
 * </ul>
 */
public abstract class H5BaseActivity extends AppCompatActivity {
    private static final String logTag = "H5BaseActivity";

    protected Toolbar toolbar;
    /**
     * Stays null when isPageStatusEnabled returns false, so code that uses it must null-check it,
     * as onReload in H5BaseMvvmActivity does.
     */
    protected IPageStatusController pageStatusController;

    /**
     * 通过反射将 mActivityInfo 的 screenOrientation 重置为未指定
     *
     * @return result
     */
    private boolean resetActivityOrientation() {
        try {
            // Reads Activity's private mActivityInfo field by reflection. Any failure is caught
            // and reported as false, and the orientation is left unchanged.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(this);
            // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so a fixed orientation from the
            // manifest is dropped for this instance only.
            info.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 通过反射判断当前窗口主题是否为透明或悬浮
     *
     * @return 判断是否符合条件
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Takes the Window attribute array from the internal R class and calls the hidden
            // static ActivityInfo.isTranslucentOrFloating, which is why invoke gets a null
            // receiver. On any exception the result stays false, and the theme is treated as
            // opaque.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycled in finally so the TypedArray is returned even when the method lookup or
                // invoke throws.
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    private void hideOtherFragments(FragmentManager fragmentManager, FragmentTransaction fragmentTransaction, Fragment currentFragment) {
        // Hides every visible fragment in the manager except the current one, whatever container
        // it sits in, so only the target is visible after commit. Fragments that are already
        // hidden are skipped.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != currentFragment && !fragment.isHidden()) {
                fragmentTransaction.hide(fragment);
            }
        }
    }

    /**
     * 供 Activity 设置布局资源
     *
     * @return R.layout.xxx
     */
    protected abstract int getLayoutId();

    /**
     * 初始化 View，可完成与视图相关的操作，如设置标题/AdapterView 初始化等等
     */
    protected void initViews() {
        // Subclasses can override initViews or initView. An initViews override that does not call
        // super skips initView.
        initView();
    }

    /**
     * 初始化 View：子类覆写的形式，由 {@link #initViews()} 调用
     */
    protected void initView() {
    }

    /**
     * 初始化数据，可完成与数据加载相关的操作
     */
    protected abstract void initData();

    /**
     * 在 {@link #initData()} 前调用，默认为空实现
     */
    protected void onPreDataLoad() {
    }

    /**
     * 供子类修改是否启用 Toolbar 按钮
     *
     * @return 默认 true
     */
    protected boolean isDisplayHomeAsUpEnabled() {
        return true;
    }

    protected boolean isImmersionEnabled() {
        return true;
    }

    /**
     * 在初始化 Toolbar 前于 {@link #onCreate} 中调用，默认为空实现
     */
    protected void onPreInit() {
    }

    /**
     * 供子类修改 statusBar 颜色
     *
     * @return R.color.xxx
     */
    protected int getStatusBarColor() {
        // Returns a color resource id, not a color value. initImmersionBar passes it to
        // ImmersionBar.
        return R.color.white;
    }

    /**
     * 供子类修改 navigationBar 颜色
     *
     * @return R.color.xxx
     */
    protected int getNavigationBarColor() {
        return R.color.white;
    }

    /**
     * 是否通过反射显示 Menu 图标
     *
     * @return 默认 false
     */
    protected boolean shouldShowOptionalIcons() {
        return false;
    }

    /**
     * 销毁沉浸式状态栏
     */
    protected void destroyImmersionBar() {
        if (!isImmersionEnabled()) {
            return;
        }
        ImmersionBar.with(this).destroy();
    }

    protected boolean isPageStatusEnabled() {
        return true;
    }

    /**
     * 错误状态页面可能位于 ViewGroup 或 View 上，供子类选择改变页面状态的目标，默认为整个页面
     *
     * @return target
     */
    protected Object getPageStatusTarget() {
        return this;
    }

    protected void initPageStatus() {
        if (!isPageStatusEnabled()) {
            return;
        }
        // The lambda sends the error page's retry through onPageReload to the overridable
        // onReload. H5BaseMvvmActivity overrides initPageStatus to create its ViewModel right
        // after this, so the ViewModel exists before onPreDataLoad and initData run.
        pageStatusController = new PageStatusController(getPageStatusTarget(), view -> onPageReload(view));
        // Content is shown first, so the page stays visible until an observer or subclass switches
        // it to loading, empty or error.
        pageStatusController.showContent();
    }

    /**
     * 重新加载，用于错误状态页面 “重试” 按钮功能，该方法可被子类重写
     *
     * @param view view
     */
    protected void onReload(View view) {

    }

    /**
     * 解析参数，由 onCreate 与 onNewIntent 调用
     *
     * @param bundle arguments
     */
    protected void parseArguments(Bundle bundle) {
    }

    private void onPageReload(View view) {
        onReload(view);
    }

    protected void finishPage() {
        finish();
    }

    private void onBackClicked(View view) {
        finishPage();
    }

    /**
     * 沉浸式
     */
    protected void initImmersionBar() {
        if (!isImmersionEnabled()) {
            return;
        }
        // fitsSystemWindows(true) keeps the content clear of the status bar.
        // statusBarDarkFont(true, ...) asks for dark status-bar icons to suit the default white
        // bar colors.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(getStatusBarColor())                     // 状态栏颜色
                .navigationBarColor(getNavigationBarColor())                // 导航栏颜色
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    protected void initToolbar() {
        // find toolbar
        toolbar = findViewById(R.id.toolbar);
        // Layouts without an R.id.toolbar view skip the whole setup, and the toolbar field stays
        // null.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            // setSupportActionBar has just run, so getSupportActionBar returns the toolbar's
            // action bar here.
            actionBar.setDisplayHomeAsUpEnabled(isDisplayHomeAsUpEnabled());
            // The up arrow goes through finishPage, so a subclass that overrides finishPage also
            // changes what the arrow does.
            toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
        }
    }

    /**
     * @param fragmentManager fragment manager
     * @param fragmentClass   fragment class
     * @param containerViewId container view id
     */
    protected void addFragment(FragmentManager fragmentManager,
                               Class<? extends H5BaseFragment> fragmentClass, int containerViewId, Bundle bundle) {
        // 生成Fragment标签
        String tag = fragmentClass.getName();
        // The tag is the fully qualified class name, so each manager holds at most one instance
        // per fragment class.
        Log.d(logTag, String.format("add fragment %s", fragmentClass.getSimpleName()));
        Fragment targetFragment;
        // 查找Fragment
        targetFragment = fragmentManager.findFragmentByTag(tag);
        Log.d(logTag, "fragment = " + targetFragment);
        // 配置Fragment
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // There are three cases. If no fragment has the tag, it is created, added and optionally
        // put on the back stack. If it is found and added, it is shown when hidden. If it is found
        // but not added, it is added again.
        if (targetFragment == null) {
            try {
                // 创建Fragment
                targetFragment = fragmentClass.newInstance();
                transaction.add(containerViewId, targetFragment, tag);
                // The back stack entry is named by the tag and is created only when the fragment
                // opts in through isAddToBackStack.
                if (((H5BaseFragment) targetFragment).isAddToBackStack()) {
                    transaction.addToBackStack(tag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (targetFragment.isAdded()) {
                if (targetFragment.isHidden()) {
                    transaction.show(targetFragment);
                }
            } else {
                transaction.add(containerViewId, targetFragment, tag);
            }
        }

        // 重设参数
        if (targetFragment != null) {
            // A new or detached fragment is not added until the transaction runs, so it receives
            // the bundle. A fragment that is already added keeps its earlier arguments, and the
            // bundle is ignored.
            if (!targetFragment.isAdded()) {
                targetFragment.setArguments(bundle);
            }
            hideOtherFragments(fragmentManager, transaction, targetFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This must run before super.onCreate, because Android 8.0 rejects a fixed orientation for
        // translucent or floating activities.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            resetActivityOrientation();
        }
        super.onCreate(savedInstanceState);
        // Arguments are parsed before the layout and every init hook, so parsed fields are ready
        // for them. getExtras can be null, and parseArguments receives it as is.
        parseArguments(getIntent().getExtras());
        setContentView(getLayoutId());
        ActivityStackManager.getInstance().push(this);
        // The order matters. initToolbar must follow setContentView because it calls findViewById.
        // initPageStatus follows initViews. onPreDataLoad runs directly before initData.
        initImmersionBar();
        onPreInit();
        initToolbar();
        initViews();
        initPageStatus();
        onPreDataLoad();
        initData();
        // The analytics page name is the runtime subclass's simple name, not H5BaseActivity.
        AnalyticsUtils.getInstance().startPage(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Keyboard, immersion-bar, stack and permission cleanup all run before super.onDestroy,
        // while the activity is still valid.
        MemoryLeakUtil.clearInputMethodLeak(this);
        EmoticonsKeyboardUtils.releaseKeyboard(this);
        destroyImmersionBar();
        // Pairs with the push in onCreate, so the stack no longer holds this instance.
        ActivityStackManager.getInstance().finishActivity(this);
        PermissionUtils.clearPendingCallback();
        super.onDestroy();
    }

    /**
     * 第二次及其以后的启动会调用这里设置extra
     *
     * @param intent intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent and parseArguments
        // would read stale extras.
        setIntent(intent);
        parseArguments(getIntent().getExtras());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pauseSession here pairs with resumeSession in onResume.
        AnalyticsUtils.getInstance().pauseSession(this);
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {
        if (menu != null && shouldShowOptionalIcons()) {
            // Only an exact MenuBuilder matches; subclasses are skipped. A reflection failure is
            // only logged, and the normal result is still returned.
            if (menu.getClass() == MenuBuilder.class) {
                try {
                    // Calls the hidden setOptionalIconsVisible(true) so overflow menu items show
                    // their icons.
                    Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    method.setAccessible(true);
                    method.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onPrepareOptionsPanel(view, menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.getInstance().resumeSession(this);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Same check as in onCreate. On API 26 with a translucent or floating window the request
        // is only logged and dropped. Everywhere else it passes through to the platform.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            PrettyLogger.d("BASE", "avoid calling setRequestedOrientation when Oreo.");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
}
