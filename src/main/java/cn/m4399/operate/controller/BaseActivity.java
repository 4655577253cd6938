/*
 * Hosts the SDK's fragment pages in one container and acts as their FragmentController. onCreate
 * checks that OperateCenter has a config, lets the subclass build the content view and resolves
 * the container id. It then picks a first page: the offline page when there is no network,
 * otherwise the page named by the intent's "schema" extra. showFragment commits each page with
 * replace, reading bit flags from mode for stack clearing, animation and back stack. onBackPressed
 * and cancel share currentFragment: a non-cancelable current page blocks back, and cancel clears
 * it while finishing.
 */
package cn.m4399.operate.controller;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.m4399.common.controller.fragment.BaseFragment;
import cn.m4399.common.controller.host.FragmentController;
import cn.m4399.common.controller.host.FragmentSchema;
import cn.m4399.common.util.NetworkUtils;
import cn.m4399.common.util.ResourceHelper;
import cn.m4399.operate.OperateCenter;

import java.util.List;

/**
 * 基础 Activity 类，定义了容器布局加载、出栈操作配置、全屏配置等基础操作。
 */
public abstract class BaseActivity extends FragmentActivity implements FragmentController {
    // 设置该标记时，展示 fragment 前将清空回退栈
    private static final int FLAG_CLEAR_STACK = 0x01;
    // 设置该标记时，fragment 将加入回退栈
    private static final int FLAG_BACK_STACK = 0x02;
    // 设置该标记时，切换 fragment 时会开启切入动画
    private static final int FLAG_ANIMATED = 0x04;
    // fragment 容器 ID
    private static int containerId;
    // 当前 fragment
    private BaseFragment currentFragment;
    // 为 true 时不直接展示 fragment，而是缓存为待展示的 fragment
    private boolean stateSaved;
    // 待展示的 fragment
    private BaseFragment pendingFragment;
    // 配合 pendingFragment，缓存待展示 fragment 的模式
    private int pendingMode;
    private BaseFragment cachedFragment;

    private boolean isConfigReady() {
        return OperateCenter.getInstance().getConfig() != null;
    }

    /**
     * 构建并/或返回 fragment。
     *
     * @param schema fragmetn 构建标志
     * @return fragment
     */
    protected abstract BaseFragment createFragment(FragmentSchema schema);

    protected abstract void initContentView();

    /**
     * Returns null when the intent carries no "schema" extra; onCreate then shows no page when the
     * network is up.
     */
    private FragmentSchema getSchema() {
        return (FragmentSchema) getIntent().getSerializableExtra("schema");
    }

    /**
     * Scans the manager's fragments in list order and returns the first visible one, or null when
     * none is visible, so with several visible it picks the earliest listed.
     */
    private Fragment getVisibleFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return null;
        } else {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible()) {
                    return fragment;
                }
            }
            return null;
        }
    }

    /**
     * currentFragment is set before the early return, so even a cached or null fragment becomes
     * what onBackPressed checks for cancelability. Mode flags combine bitwise: mode 0 is a plain
     * replace with no animation and no back-stack entry, while mode 6 (0x02 | 0x04) animates and
     * adds an entry that back can pop.
     */
    @Override
    public void showFragment(BaseFragment fragment, int mode) {
        currentFragment = fragment;
        if (fragment == null || stateSaved) {
            pendingFragment = fragment;
            pendingMode = mode;
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The page being replaced becomes the new page's parent, which NetworkErrorFragment uses
        // to return to it; the cast expects every visible fragment to be a BaseFragment.
        BaseFragment visibleFragment = (BaseFragment) getVisibleFragment();
        if (visibleFragment != null) {
            fragment.setParentFragment(visibleFragment);
        }

        // 如果 mode 设置了 FLAG_CLEAR_STACK 标记，那么此次操作会完全清空回退栈
        if (hasClearStackFlag(mode)) {
            // popBackStack only queues the pop, so the count stays fixed during the loop and one
            // pop is queued per existing entry.
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                fragmentManager.popBackStack();
            }
        }
        // 创建事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int transit = FragmentTransaction.TRANSIT_NONE;

        // 替唤 container 的显示内容并进行动画配置
        transit = hasAnimatedFlag(mode) ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN : transit;
        transaction.setTransition(transit);
        // The controller is set before the commit so the new page can call back into this activity
        // from its own lifecycle.
        fragment.setController(this);
        transaction.replace(containerId, fragment);
        // 设置当前 fragment 为回退栈栈顶
        if (hasBackStackFlag(mode)) {
            // The entry is named with the current time in milliseconds.
            transaction.addToBackStack(String.valueOf(System.currentTimeMillis()));
        }
        // 提交事务
        try {
            // Allowing state loss lets the commit go through even after the activity state was
            // saved; if committing throws anyway, the stack trace is printed and the activity
            // closes rather than stay with no page.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * A fragment that is not cancelable swallows the back key entirely, so the activity cannot be
     * closed this way. When currentFragment is null (never set by showFragment, or cleared by
     * cancel()), back is handled normally.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment != null && !currentFragment.isCancelable()) {
            return;
        }
        // The visible page is told the login was cancelled before the stack is popped or the
        // activity closes, so a page such as NetworkErrorFragment can report the cancel to the
        // listener.
        Fragment visibleFragment = getVisibleFragment();
        if (visibleFragment != null) {
            ((BaseFragment) visibleFragment).cancelLogin();
        }
        // 判断 fragment 的回退栈
        FragmentManager fragmentManager = getSupportFragmentManager();
        int size = fragmentManager.getBackStackEntryCount();
        if (size > 0) {
            // 退栈
            fragmentManager.popBackStack();
        } else {
            // 关闭 Activity
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 检查配置，若未初始化则结束当前 Activity
        if (!isConfigReady()) {
            // 提示
            if (getApplicationContext() != null) {
                Toast.makeText(this,
                        ResourceHelper.getStringId("m4399loginsdk_null_error"),
                        Toast.LENGTH_SHORT).show();
            }
            // Finishing here means initContentView and the orientation call never run, since both
            // read the config.
            finish();
            return;
        }
        // The content view must exist before the container id is looked up and pages are committed
        // into it.
        initContentView();
        setRequestedOrientation(OperateCenter.getInstance().getConfig().getOrientation());

        containerId = ResourceHelper.getIdId("fragment_container");

        // 显示首页
        if (!NetworkUtils.isNetworkAvailable()) {
            // 网络不可用的情况下
            BaseFragment fragment = createFragment(new OperateSchema(4));
            // Offline, type 4 is used whatever the intent asked for; the intent extras are still
            // passed as arguments.
            fragment.setArguments(getIntent().getExtras());
            showFragment(fragment, 0);
        } else if (getSchema() != null) {
            // With no schema extra no page is committed and the activity stays empty until
            // showFragment is called.
            BaseFragment fragment = createFragment(getSchema());
            fragment.setArguments(getIntent().getExtras());
            showFragment(fragment, 0);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public void cancel() {
        // Clearing currentFragment means a later back press is no longer swallowed by a
        // non-cancelable page.
        finish();
        this.pendingFragment = null;
        this.currentFragment = null;
    }

    private boolean hasClearStackFlag(int mode) {
        // Each flag test masks one bit: mode 5 (0x01 | 0x04) clears the stack and animates but
        // adds no back-stack entry.
        return (mode & FLAG_CLEAR_STACK) > 0;
    }

    private boolean hasAnimatedFlag(int mode) {
        return (mode & FLAG_ANIMATED) > 0;
    }

    private boolean hasBackStackFlag(int mode) {
        return (mode & FLAG_BACK_STACK) > 0;
    }
}
