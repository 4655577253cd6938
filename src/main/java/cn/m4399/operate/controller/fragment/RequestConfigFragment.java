/*
 * Shows a spinning progress page while the session's ConfigManager requests the config, then
 * routes by schemaType. On success it marks the config as loaded and replaces itself with the box
 * OAuth page when supported, otherwise with the web login page for type 1 or the web register page
 * for type 3. On failure it shows a toast, reports CODE_ERROR_259 to the listener and cancels the
 * host. onDestroy cancels the config request, and closing from the navigation bar cancels the host
 * directly.
 */
package cn.m4399.operate.controller.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.m4399.common.Logger;
import cn.m4399.common.controller.fragment.BaseFragment;
import cn.m4399.common.util.OauthSupport;
import cn.m4399.common.util.ResourceHelper;
import cn.m4399.common.util.ToastUtils;
import cn.m4399.common.view.widget.NavigationBarView;
import cn.m4399.operate.b.ConfigManager;
import cn.m4399.operate.b.LoginResult;
import cn.m4399.operate.b.SdkSession;
import cn.m4399.operate.controller.OperateSchema;

public class RequestConfigFragment extends BaseFragment {

    private ImageView ringView;
    private AnimationDrawable ringAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(ResourceHelper.getLayoutId("m4399loginsdk_com_dialog_progress"), container, false);

        // Start the animation before the ring is drawn.
        ringView = rootView.findViewById(ResourceHelper.getIdId("com_pgd_ring"));
        // The listener removes itself on its first call, so the animation starts once;
        // ringAnimation is kept so onConfigReady can stop it.
        ringView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ringView.getViewTreeObserver().removeOnPreDrawListener(this);
                ringAnimation = (AnimationDrawable) ringView.getDrawable();
                ringAnimation.start();
                return true;
            }
        });
        // Fills the host window, which may use the dialog theme chosen in OpeHostActivity.
        getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        NavigationBarView navigationBarView = rootView.findViewById(ResourceHelper.getIdId("webview_navigation_bar"));
        navigationBarView.setNavigationListener(new NavigationBarView.NavigationListener() {
            @Override
            public void onClose() {
                // Closing finishes the host without reporting a result to the listener.
                controller.cancel();
            }
        });

        // 初始化登陆
        ConfigManager configManager = SdkSession
                .getInstance()
                .getConfigManager();
        // Both outcomes record themselves through setConfigSuccess, which
        // OpeHostActivity.createFragment reads the next time it picks a page for type 1 or 3.
        configManager.requestConfig(new ConfigManager.ConfigCallback() {
            @Override
            public void onConfigFinished(boolean isSuccess) {
                Logger.print("config finished");
                if (isSuccess) {
                    SdkSession.getInstance().getConfigManager().setConfigSuccess(true);
                    onConfigReady();
                } else {
                    SdkSession.getInstance().getConfigManager().setConfigSuccess(false);
                    ToastUtils.showToast(getActivity(), ResourceHelper.getStringResource("m4399loginsdk_config_error"));
                    // The login ends here: the listener is told, as the other pages tell it.
                    SdkSession.getInstance().getListener().onValidateFinished(new LoginResult(
                            LoginResult.CODE_ERROR_259, ResourceHelper.getStringResource("m4399loginsdk_config_error")));
                    if (controller != null) {
                        controller.cancel();
                    }
                }
            }
        });

        // Types other than 1 and 3 keep the title from the layout.
        if (schemaType == 1) {
            navigationBarView.setTitle(ResourceHelper.getStringByName("m4399loginsdk_login_account_login"));
        } else if (schemaType == 3) {
            navigationBarView.setTitle(ResourceHelper.getStringByName("m4399loginsdk_login_account_register"));
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The config request started in onCreateView is cancelled when this page is destroyed.
        SdkSession.getInstance().getConfigManager().getConfigRequest().cancel();
    }

    /**
     * Makes the same choice OpeHostActivity.createFragment makes for type 1; the received
     * arguments, including the schema, pass on so GboxOauthFragment reads the same type.
     */
    private void startLogin() {
        // 判断是否使用独立 box
        if (OauthSupport.isOauthLoginSupported()) {
            // 独立 box。
            GboxOauthFragment fragment = new GboxOauthFragment();
            fragment.setArguments(arguments);
            controller.showFragment(fragment, 0);
        } else {
            // web oauth
            WebOauthFragment fragment = new WebOauthFragment();
            fragment.setArguments(arguments);
            controller.showFragment(fragment, 0);
        }
    }

    /**
     * Matches createFragment type 3: the box page when supported, otherwise the web register page.
     */
    private void startRegister() {
        // 判断我是否使用独立 box
        if (OauthSupport.isOauthLoginSupported()) {
            // 独立 box 登陆。
            GboxOauthFragment fragment = new GboxOauthFragment();
            fragment.setArguments(arguments);
            controller.showFragment(fragment, 0);
        } else {
            WebRegisterFragment fragment = new WebRegisterFragment();
            fragment.setArguments(arguments);
            controller.showFragment(fragment, 0);
        }
    }

    private void onConfigReady() {
        // Without a controller there is no host to route into, so the result is dropped.
        if (controller == null) {
            return;
        }
        if (ringAnimation != null && ringAnimation.isRunning()) {
            ringAnimation.stop();
        }
        // Only types 1 and 3 are routed; any other type leaves this page showing with the ring
        // stopped.
        switch (schemaType) {
            case 1:
                startLogin();
                break;
            case 3:
                startRegister();
                break;
            default:
                // never happens.
                break;
        }
    }

    @Override
    protected void initArguments() {
        // Stored in the inherited arguments field, which startLogin and startRegister pass on.
        arguments = getArguments();
        if (arguments != null) {
            OperateSchema operateSchema = (OperateSchema) arguments.getSerializable("schema");
            if (operateSchema != null) {
                schemaType = operateSchema.getType();
            }
        }
    }
}
