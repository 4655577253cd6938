/*
 * Shows one web page in a WebView. Its URL and title arrive as routed intent extras, which are
 * injected in onCreate before the base class runs; initView then applies the title, configures the
 * WebView and loads the URL. Both the back key and finishPage first step back through the
 * WebView's history and leave the screen only when there is none. The activity itself is exposed
 * to page scripts under the name "User", and the WebView is torn down in onDestroy.
 */
package com.h4399.gamebox.module.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseActivity;
import com.h4399.gamebox.ui.webkit.SimpleWebSettings;
import com.h4399.robot.tools.WebViewUtils;

@Route(path = "/app/url/simple")
public class H5SimpleActivity extends H5BaseActivity {

	@Autowired(name = "key_url")
	String mKeyUrl;
	@Autowired(name = "key_title")
	String mKeyTitle;

	WebView webView;

	@Override
	protected void initData() {
	}

	@Override
	@SuppressLint("JavascriptInterface")
	protected void initView() {
		// mKeyTitle and mKeyUrl must already be injected here; if the intent lacked those extras,
		// they are still null.
		setTitle(mKeyTitle);
		webView = findViewById(R.id.layout_web_browser);
		new SimpleWebSettings().applyTo(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView webView, String url, Bitmap favicon) {
				super.onPageStarted(webView, url, favicon);
			}

			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
				sslErrorHandler.cancel();//证书无效时不继续加载
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		// The exposed object is this activity, so page scripts under the name "User" reach its
		// methods annotated with @JavascriptInterface, such as getUserInfo.
		webView.addJavascriptInterface(this, "User");
		webView.loadUrl(mKeyUrl);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_simple_browser;
	}

	@Override
	protected boolean isPageStatusEnabled() {
		return false;
	}

	@Override
	protected void finishPage() {
		// Same history-first rule as onBackPressed, so pages that close through finishPage also
		// step back within the WebView before the activity finishes.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.finishPage();
		}
	}

	/**
	 * Returns a fixed JSON object literal and reads no state, so every call from the page yields
	 * the same text.
	 */
	@JavascriptInterface
	public synchronized String getUserInfo() { //提供给h5调用
		return "{\"accessToken\":\"\",\"authKey\":\"\",\"authValue\":\"\",\"cert\":0,\"displayName\":\"\",\"refreshToken\":\"\",\"uid\":\"\",\"userName\":\"\"}";
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Injection runs before super.onCreate so the extras are already in the fields before any
		// lifecycle work the base class performs.
		ARouter.getInstance().inject(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// webView is only assigned in initView, so it can still be null here if the view was never
		// set up.
		if (webView != null) {
			WebViewUtils.destroyWebView(webView);
		}
		super.onDestroy();
	}
}
