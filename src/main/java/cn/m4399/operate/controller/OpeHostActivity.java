/*
 * Concrete host activity for the login, register, offline and foreign-user pages. createFragment
 * turns a schema type into a page, sending types 1 and 3 to a config-loading page until the
 * session's config has succeeded. initContentView picks a dialog theme unless the config asks for
 * full screen, and onResume makes the window visible again after the game-box page hid it.
 */
package cn.m4399.operate.controller;

import android.os.Bundle;
import android.view.WindowManager;

import cn.m4399.common.controller.fragment.BaseFragment;
import cn.m4399.common.controller.host.FragmentSchema;
import cn.m4399.common.util.OauthSupport;
import cn.m4399.common.util.ResourceHelper;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.b.SdkSession;
import cn.m4399.operate.controller.fragment.ForeignUserFragment;
import cn.m4399.operate.controller.fragment.GboxOauthFragment;
import cn.m4399.operate.controller.fragment.NetworkErrorFragment;
import cn.m4399.operate.controller.fragment.RequestConfigFragment;
import cn.m4399.operate.controller.fragment.WebOauthFragment;
import cn.m4399.operate.controller.fragment.WebRegisterFragment;

public class OpeHostActivity extends BaseActivity {
    public static final String KEY_ARGS_PASSTHROUGH = "OpeHostActivity.KEY_ARGS_PASSTHROUGH";

    @Override
    protected BaseFragment createFragment(FragmentSchema schema) {
        // Read once per call, so the page chosen reflects config state at that moment;
        // RequestConfigFragment sets this flag and then routes to the same pages itself.
        boolean configSuccess = SdkSession.getInstance().getConfigManager().isConfigSuccess();
        // Types 1 and 3 differ only when OAuth through the game box is unavailable: 1 opens the
        // web OAuth page, 3 the web register page. Type 4 is what BaseActivity uses offline; any
        // type other than 1, 3, 4 or 5 throws.
        switch (schema.getType()) {
            case 1:
                if (configSuccess) {
                    if (OauthSupport.isOauthLoginSupported()) {
                        return new GboxOauthFragment();
                    } else {
                        return new WebOauthFragment();
                    }
                } else {
                    return new RequestConfigFragment();
                }
            case 3:
                // 若服务初始化未完成，则先展示初始化 fragment
                if (configSuccess) {
                    if (OauthSupport.isOauthLoginSupported()) {
                        return new GboxOauthFragment();
                    } else {
                        return new WebRegisterFragment();
                    }
                } else {
                    return new RequestConfigFragment();
                }
            case 4:
                return new NetworkErrorFragment();
            case 5:
                return new ForeignUserFragment();
            default:
                throw new IllegalArgumentException("Unexpected schmea value: " + schema.getType());
        }
    }

    @Override
    protected void initContentView() {
        // The theme is set before setContentView so the dialog style applies to the inflated
        // layout.
        if (!OperateCenter.getInstance().getConfig().isFullScreen()) {
            setTheme(ResourceHelper.getStyleId("m4399DialogStyle"));
        }
        setContentView(ResourceHelper.getLayoutId("m4399loginsdk_activity_base"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which calls initContentView, so the window resizes for the
        // keyboard from the first layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // GboxOauthFragment hides the activity in onPause and in onActivityResult; showing it here
        // restores the window when the activity comes back.
        this.setVisible(true);
        super.onResume();
    }
}
