/*
 * Compound view that inflates a layout holding a WebView and a back button into itself, then
 * configures the WebView. Both constructors run init, which needs ResourceHelper.init and the
 * OperateCenter config to be ready: it resolves layout ids by name and puts the client ID into the
 * user agent. loadUrl loads pages. notifyPageFinished shows a fading back button while the WebView
 * has history, and clicking the button goes back and hides it. removeAllViews destroys the WebView
 * and nulls it, after which loadUrl and reloadPage do nothing.
 */
package cn.m4399.common.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;

import cn.m4399.common.util.ResourceHelper;
import cn.m4399.operate.OperateCenter;

/**
 * 包含一个基本按钮设置的webview
 */

public class BaseWebView extends RelativeLayout {

    private WebView webView;
    private ImageView backButton;

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 初始化
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout and returns this, so the finds below
        // search this view's own children.
        RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(ResourceHelper.getLayoutId("m4399loginsdk_view_base_webview"), this);
        webView = (WebView) layout.findViewById(ResourceHelper.getIdId("webview_base_page"));
        backButton = (ImageView) layout.findViewById(ResourceHelper.getIdId("webview_back_btn"));

        // Needs the webView found above; setBackClickListener likewise needs backButton.
        initSettings();

        setBackClickListener();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        emulateShiftHeld();
    }

    /**
     * 初始化WebView的配置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        WebSettings settings = webView.getSettings();
        // JavaScript, DOM storage and zoom are on, and LOAD_NO_CACHE sends every load to the
        // network.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends ";4399AndroidLoginSDK/<client ID> 4399android" to the platform's default user
        // agent.
        settings.setUserAgentString(settings.getUserAgentString() + ";" + "4399AndroidLoginSDK/" + OperateCenter.getInstance().getConfig().getClientID() + " 4399android");

        // setMixedContentMode exists from API 21, hence the > 20 check.
        if (android.os.Build.VERSION.SDK_INT > 20) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        try {
            // Turns off the WebView's offer to store form passwords; the try guards platforms
            // where this call throws.
            settings.setSavePassword(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新加载页面
     */
    private void reloadPage() {
        if (webView != null) {
            webView.reload();
            webView.requestFocus(View.FOCUS_DOWN);
        }
    }

    /**
     * 反射调用WebView的emulateShiftHeld方法
     */
    private void emulateShiftHeld() {
        try {
            // Invokes emulateShiftHeld through reflection; if the method is missing or the call
            // throws, a shift key-down event is dispatched to the WebView instead.
            Method method = WebView.class.getMethod("emulateShiftHeld");
            method.invoke(webView);
        } catch (Exception e) {
            e.printStackTrace();
            KeyEvent shiftPressEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
            shiftPressEvent.dispatch(webView, getKeyDispatcherState(), webView);
        }
    }

    /**
     * 恢复WebView的定时器
     */
    public void resumeTimers() {
        // There is no null check here, so this must not run after removeAllViews.
        webView.resumeTimers();
    }

    /**
     * 显示回退按钮
     * 已显示则不动画
     */
    public void handleBack() {
        // With no WebView or no history the button is hidden, and hiding it also clears its
        // animation.
        if (webView == null || !webView.canGoBack()) {
            hideBackButton();
        } else {
            backButton.setVisibility(View.VISIBLE);
            // Starts the fade only when no animation is attached, so repeated calls do not restart
            // it; hideBackButton clears the animation so the next show fades again.
            if (backButton.getAnimation() == null) {
                // Fades from opaque to half opacity over 1500 ms, and fillAfter holds the button
                // at half.
                AlphaAnimation animation = new AlphaAnimation(1f, 0.5f);
                animation.setDuration(1500);
                animation.setFillAfter(true);
                backButton.startAnimation(animation);
            }
        }
    }

    /**
     * 隐藏回退按钮
     */
    private void hideBackButton() {
        backButton.clearAnimation();
        backButton.setVisibility(GONE);
    }

    /**
     * 加载指定url
     *
     * @param url 要加载的url
     */
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
            webView.requestFocus(View.FOCUS_DOWN);
        }
    }

    /**
     * 返回WebView
     *
     * @return
     */
    /**
     * A page finished loading: the back button shows while the page can go back.
     */
    public void notifyPageFinished() {
        handleBack();
    }

    /**
     * Returns null once removeAllViews has run.
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * 移除所有内容，并且释放WebView
     */
    @Override
    public void removeAllViews() {
        super.removeAllViews();
        if (webView != null) {
            // destroy releases the WebView; nulling the field makes loadUrl, reloadPage and
            // handleBack skip it.
            webView.destroy();
            webView = null;
        }
    }

    /**
     * 设置回退按钮的回调
     */
    private void setBackClickListener() {
        // The click hides the button and goes back; the button shows again only when handleBack
        // runs and the WebView still has history.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.setVisibility(GONE);
                webView.goBack();
                backButton.clearAnimation();
            }
        });
    }
}
