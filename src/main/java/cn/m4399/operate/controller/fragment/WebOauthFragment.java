package cn.m4399.operate.controller.fragment;

import android.webkit.WebView;

import cn.m4399.common.controller.fragment.WebViewFragment;
import cn.m4399.common.util.ResourceHelper;
import cn.m4399.common.view.webview.PageInterceptor;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateConfig;
import cn.m4399.operate.b.LoginResult;
import cn.m4399.operate.b.SdkSession;

/**
 * The web sign-in page (OAuth authorize page of the login server). When the page redirects to the
 * app's redirect URL, the user in that URL (uid, refresh token) goes to the ValidateListener and
 * the host closes.
 */
public class WebOauthFragment extends WebViewFragment {

    protected String authAction() {
        return "login";
    }

    protected String titleName() {
        return "m4399loginsdk_login_account_login";
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        setTitle(ResourceHelper.getStringByName(titleName()));
    }

    @Override
    protected void initViews() {
        final String redirectUrl = OperateCenter.getInstance().getConfig().getRedirectUrl();
        addInterceptor(redirectUrl, new PageInterceptor() {
            @Override
            public void onPageStarted(WebView webView, String url) {
                webView.stopLoading();
                LoginResult result = new LoginResult(LoginResult.CODE_OK, "");
                if (!result.parseCallbackUrl(url)) {
                    result = new LoginResult(LoginResult.CODE_ERROR_259, url);
                }
                OperateCenter.ValidateListener listener = SdkSession.getInstance().getListener();
                if (listener != null) {
                    listener.onValidateFinished(result);
                }
                if (controller != null) {
                    controller.cancel();
                }
            }

            @Override
            public void onInterceptUrl(WebView webView, String url) {
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
            }
        });
    }

    @Override
    protected void loadUrl() {
        OperateConfig config = OperateCenter.getInstance().getConfig();
        String loginUrl = SdkSession.getInstance().getConfigManager().getLoginUrl();
        if (loginUrl == null) {
            loginUrl = SdkSession.getInstance().getConfigManager().buildAuthorizeUrl();
        }
        webViewContainer.loadUrl(String.format(loginUrl, config.getClientID(),
                config.getRedirectUrl(), "TOKEN", authAction()));
    }
}
