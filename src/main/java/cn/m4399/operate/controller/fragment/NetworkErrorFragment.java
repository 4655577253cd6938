/*
 * Shows a network problem page with three states taken from the "error_type" argument: no network
 * (the default), timeout, and a proxy error for registration. Tapping the error view retries, the
 * check button opens system settings, and on resume an online device in the default state moves
 * on. Moving on reuses the parent page when it is a WebViewFragment, and otherwise opens
 * RequestConfigFragment to load the config again; both get this page's arguments. Back or close
 * reports a cancelled login through cancelLogin.
 */
package cn.m4399.operate.controller.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.m4399.common.controller.fragment.BaseFragment;
import cn.m4399.common.controller.fragment.WebViewFragment;
import cn.m4399.common.util.NetworkUtils;
import cn.m4399.common.util.ResourceHelper;
import cn.m4399.common.view.widget.NavigationBarView;
import cn.m4399.common.view.widget.NetworkErrorView;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.b.LoginResult;
import cn.m4399.operate.b.SdkSession;
import cn.m4399.operate.controller.OperateSchema;

/**
 * 请求网络配置错误页面及网络不可用页面
 */
public class NetworkErrorFragment extends BaseFragment {
    /**
     * Values for errorState, matched against the "error_type" argument.
     */
    public static final int STATE_NORMAL = 1;
    public static final int STATE_OFFLINE = 2;
    public static final int STATE_REGISTER = 3;

    private NetworkErrorView errorView;
    private Toast toast;
    private int errorState = STATE_NORMAL;


    /**
     * The register state never leaves this page on retry; the others move on only when the network
     * is back, and otherwise show the no-network view with a toast.
     */
    private void onRetryClicked() {
        if (errorState == STATE_REGISTER) {
            errorView.showProxyError();
        } else if (NetworkUtils.isNetworkAvailable()) {
            openNextPage();
        } else {
            errorView.showNoNetwork();
            toast.show();
        }
    }

    private void openNextPage() {
        // parentFragment is the page that was visible when BaseActivity showed this one; a web
        // page is shown again with this page's arguments instead of being rebuilt.
        if (parentFragment instanceof WebViewFragment) {
            parentFragment.setArguments(args);
            // Mode 0 replaces this page without animation or a back-stack entry.
            controller.showFragment(parentFragment, 0);
        } else {
            // 需要重新配置数据
            RequestConfigFragment fragment = new RequestConfigFragment();
            fragment.setArguments(args);
            controller.showFragment(fragment, 0);
        }
    }

    private void refreshErrorView() {
        if (errorState == STATE_REGISTER) {
            errorView.showProxyError();
        } else if (errorState == STATE_OFFLINE) {
            // Error type 2: the page timed out while online.
            errorView.showTimeout();
        } else {
            // Opened with no network (BaseActivity passes no error type).
            errorView.showNoNetwork();
            toast.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceHelper.getLayoutId("m4399loginsdk_fragment_network_error"), container, false);
        NavigationBarView navBar = rootView.findViewById(ResourceHelper.getIdId("webview_navigation_bar"));
        navBar.setTitle(ResourceHelper.getStringByName("m4399loginsdk_login_network_error"));
        navBar.setNavigationListener(new NavigationBarView.NavigationListener() {
            @Override
            public void onClose() {
                if (controller != null) {
                    // Goes through BaseActivity.onBackPressed, which calls cancelLogin on the
                    // visible page and then pops the stack or finishes.
                    controller.onBackPressed();
                }
            }
        });
        errorView = rootView.findViewById(ResourceHelper.getIdId("webview_network_error"));
        errorView.setCheckBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNetworkSettings(NetworkErrorFragment.this);
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                onRetryClicked();
            }
        });
        // The toast is built once and reused, so repeated retries show the same toast and onPause
        // can cancel it.
        toast = Toast.makeText(getActivity(), ResourceHelper.getStringByName("m4399loginsdk_please_check_network"), Toast.LENGTH_SHORT);
        // Needs errorView and toast to exist, so it comes after both are set.
        refreshErrorView();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (toast != null) {
            // Cancelling hides a pending toast when the user leaves, for example to open settings.
            toast.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches the return from system settings: in the default state with the network back, the
        // next page opens without a tap, while the timeout and register states wait for a retry.
        if (NetworkUtils.isNetworkAvailable() && errorState == STATE_NORMAL) {
            openNextPage();
        }
    }

    private void notifyLoginCancelled() {
        OperateCenter.ValidateListener mListener = SdkSession.getInstance().getListener();
        // For schemaType 3 the login message is replaced by the register one; both carry
        // CODE_ERROR_260.
        LoginResult result = new LoginResult(LoginResult.CODE_ERROR_260,
                ResourceHelper.getStringResource("m4399loginsdk_login_cancled"));
        if (schemaType == 3) {
            result = new LoginResult(LoginResult.CODE_ERROR_260,
                    ResourceHelper.getStringResource("m4399loginsdk_login_cancled_register"));
        }
        if (mListener != null) {
            mListener.onValidateFinished(result);
        }
    }

    /**
     * Kept from initArguments and passed on unchanged to the next page.
     */
    private Bundle args;

    @Override
    protected void initArguments() {
        args = getArguments();
        if (args != null) {
            // A missing "error_type" gives STATE_NORMAL, as when BaseActivity opens this page
            // offline.
            errorState = args.getInt("error_type", STATE_NORMAL);
            OperateSchema operateSchema = (OperateSchema) args.getSerializable("schema");
            // Expects a schema whenever arguments are present.
            schemaType = operateSchema.getType();
        }
    }

    private void openNetworkSettings(Fragment fgm) {
        // Open the system settings page.
        String action;
        // API levels above 10 open the general settings page; older ones open the wireless
        // settings page.
        if (Build.VERSION.SDK_INT > 10) {
            action = Settings.ACTION_SETTINGS;
        } else {
            action = Settings.ACTION_WIRELESS_SETTINGS;
        }
        fgm.startActivity(new Intent(action));
    }

    @Override
    public void cancelLogin() {
        notifyLoginCancelled();
    }
}
