/*
 * Base for the WebView bridge objects bound by JsProvider. Each bridge has a name, under which it
 * is bound and later unbound, and an int type; equality and hash use both, so JsProvider's set
 * treats bridges with the same name and type as one. Subclasses reach the page through WebUtils
 * calls keyed by the provider's session id. Requests go out through H5WebBinderDispatcher, and the
 * replies come back to onBinderCallback on the UI thread.
 */
package com.h4399.gamebox.app.js.interfaces;

import android.content.Context;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.app.js.JsProvider;
import com.h4399.gamebox.sdk.multiprocess.H5WebBinderDispatcher;
import com.h4399.gamebox.sdk.multiprocess.IWebBinderCallback;
import com.h4399.gamebox.utils.WebUtils;
import com.h4399.robot.tools.HandlerUtil;

public abstract class BaseInterfaces {

  protected JsProvider provider;
  protected String name;
  protected int type;
  protected Context context;

  public BaseInterfaces(JsProvider provider, String name, int type) {
    this.provider = provider;
    this.name = name;
    this.type = type;
    // Needs a provider whose activity is non-null; keeping the application context means the
    // bridge holds no extra reference to the activity.
    this.context = provider.getActivity().getApplicationContext();
  }

  protected void callJsMethod(@NonNull String jsMethod) {
    if (provider != null) {
      WebUtils.callJsMethod(provider.getSessionId(), jsMethod);
    }
  }

  protected void callJsFunction(@NonNull String method, String... params) {
    if (provider != null) {
      WebUtils.callJsMethodRaw(provider.getSessionId(), method, params);
    }
  }

  protected void sendMessage(int type, String method) {
    dispatchBinderCall(type, method, null);
  }

  /**
   * Creates a fresh callback stub for each call. onResult may arrive off the main thread, so it is
   * re-posted to the UI thread; only msg and code are passed on, in that order, and result is
   * dropped.
   */
  protected void dispatchBinderCall(int type, String method, Bundle bundle) {
    H5WebBinderDispatcher.getInstance()
        .dispatchWithCallback(type, method, bundle, new IWebBinderCallback.Stub() {
          private void dispatchCallback(final String msg, final int code) {
            onBinderCallback(msg, code);
          }

          @Override
          public void onResult(int code, String msg, String result) {
            HandlerUtil.runOnUiThread(() -> dispatchCallback(msg, code));
          }
        });
  }

  /**
   * 处理Binder回调，由子类实现
   *
   * @param msg  回调消息内容
   * @param code 回调状态码
   */
  protected abstract void onBinderCallback(String msg, int code);

  /**
   * Uses this bridge's own type, unlike sendMessage, which takes the type as an argument.
   */
  protected void sendRequest(String method) {
    dispatchBinderCall(this.type, method, null);
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof BaseInterfaces)) {
      return false;
    }
    BaseInterfaces that = (BaseInterfaces) obj;
    return that.name.equals(this.name) && that.type == this.type;
  }

  protected void sendRequestWithArgs(String method, Bundle args) {
    dispatchBinderCall(type, method, args);
  }

  public FragmentActivity getActivity() {
    return provider.getActivity();
  }

  @JavascriptInterface
  public String getName() {
    return name;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + name.hashCode();
    result = 31 * result + type;
    return result;
  }

  public void release() {
    if (provider != null) {
      provider.getWebView().removeJavascriptInterface(name);
    }
  }
}
