/*
 * Binds JavaScript bridge objects to a WebView for the life of a FragmentActivity. The Builder
 * collects the activity, the WebView, an optional title observer, game info and a flag bitmask,
 * which defaults to all four flags. The constructor derives a session id, registers the provider
 * as a lifecycle observer and binds one bridge group per set flag. Bridges call back through the
 * provider for the activity, the WebView and the session id. On ON_DESTROY every bound bridge is
 * released and the router bridge is disposed.
 */
package com.h4399.gamebox.app.js;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.h4399.gamebox.app.js.interfaces.BaseInterfaces;
import com.h4399.gamebox.app.js.interfaces.CommonInterfaces;
import com.h4399.gamebox.app.js.interfaces.GameInterfaces;
import com.h4399.gamebox.app.js.interfaces.GamePlusInterfaces;
import com.h4399.gamebox.app.js.interfaces.H5AdJsInterfaces;
import com.h4399.gamebox.app.js.interfaces.RouterInterfaces;
import com.h4399.gamebox.app.js.interfaces.UserInterfaces;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.utils.WebUtils;
import com.h4399.robot.tools.ObjectUtils;

import java.util.HashSet;

/**
 * JS调用支持提供者。
 * <p>
 * 使用指南：
 * <pre>
 * new JsProvider.Builder(this, webView)
 *      .setTitleObserver(observer)
 *      .addFlags(flags)
 *      .build()
 * </pre>
 * <p>
 * 实现原理：
 * 将服务绑定到 {@link android.webkit.WebView} 上，并把 {@link JsProvider} 注册为 {@link FragmentActivity}
 * 的生命周期观察者，在 {@link Lifecycle.Event#ON_DESTROY} 事件时移除 WebView 上所有服务。
 */
public class JsProvider implements LifecycleObserver {

  /**
   * Bit flags, one per bridge group; they combine with |, and FLAG_ALL is 15.
   */
  public static final int FLAG_USER = 1;
  public static final int FLAG_COMMON = 2;
  public static final int FLAG_GAME = 4;
  public static final int FLAG_GAME_PLUS = 8;
  public static final int FLAG_ALL = FLAG_USER | FLAG_COMMON | FLAG_GAME | FLAG_GAME_PLUS;

  private FragmentActivity activity;
  private WebView webView;

  private Observer<String> titleObserver;
  private SimpleGameInfoEntity gameInfo;

  /**
   * A set, so a second bridge with the same name and type (see BaseInterfaces.equals) is kept and
   * released only once.
   */
  private HashSet<BaseInterfaces> interfaces = new HashSet<>();
  private int flags;
  private String sessionId;

  private RouterInterfaces routerInterfaces;

  /**
   * Order matters: the router bridge must exist before registerInterfaces adds it under FLAG_GAME,
   * and it is built and later disposed even when that flag is absent.
   */
  private JsProvider(Builder builder) {
    this.activity = builder.activity;
    this.webView = builder.webView;
    this.titleObserver = builder.titleObserver;
    this.gameInfo = builder.gameInfo;
    this.flags = builder.flags;
    // The activity's simple name followed by the current millisecond time; bridges pass it to
    // WebUtils so calls reach this page.
    this.sessionId = activity.getClass().getSimpleName() + System.currentTimeMillis();

    // 在 FragmentActivity 释放之前，移除所有 WebView 上绑定的监听服务
    activity.getLifecycle().addObserver(this);
    //添加router接口
    routerInterfaces = new RouterInterfaces(this, activity);
    // 注册 Bridge 接口
    registerInterfaces();
  }

  private void addInterface(BaseInterfaces base) {
    interfaces.add(base);
    if (webView != null) {
      // Bound under the bridge's own name, which becomes the global object name the page calls.
      webView.addJavascriptInterface(base, base.getName());
    }
  }

  private void registerInterfaces() {
    if (hasFlag(FLAG_USER)) {
      addInterface(new UserInterfaces(this));
    }
    if (hasFlag(FLAG_COMMON)) {
      addInterface(new CommonInterfaces(this));
    }
    if (hasFlag(FLAG_GAME)) {
      addInterface(routerInterfaces);
    }
    if (hasFlag(FLAG_GAME_PLUS)) {
      addInterface(new GameInterfaces(this, gameInfo));
      addInterface(new GamePlusInterfaces(this));
      addInterface(new H5AdJsInterfaces(this, gameInfo != null ? gameInfo.rotate : null));
    }
    // The title observer is attached to this session's JS messages only when ObjectUtils.isEmpty
    // reports it as set.
    if (!ObjectUtils.isEmpty(titleObserver)) {
      WebUtils.observeJsMessage(activity, sessionId, titleObserver);
    }
  }

  private boolean hasFlag(int target) {
    // Every bit of target must be set: with flags 5, hasFlag(4) is true and hasFlag(2) is false.
    return (flags & target) == target;
  }

  public String getSessionId() {
    return sessionId;
  }

  public FragmentActivity getActivity() {
    return activity;
  }

  public WebView getWebView() {
    return webView;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    // Releasing unbinds each bridge from the WebView by name; removing the observer stops the
    // lifecycle from keeping this provider.
    for (BaseInterfaces base : interfaces) {
      base.release();
    }
    interfaces.clear();
    if (activity != null) {
      activity.getLifecycle().removeObserver(this);
    }

    if (routerInterfaces != null) {
      routerInterfaces.dispose();
    }
  }

  public static final class Builder {

    private FragmentActivity activity;
    private WebView webView;
    private Observer<String> titleObserver;
    private SimpleGameInfoEntity gameInfo;
    /**
     * Defaults to FLAG_ALL, so addFlags only matters after setFlags or removeFlags; for example,
     * setFlags(FLAG_USER).addFlags(FLAG_COMMON) gives 3, which binds only the User and Common
     * bridges.
     */
    private int flags = FLAG_ALL;

    public Builder(FragmentActivity activity, WebView webView) {
      this.activity = activity;
      this.webView = webView;
    }

    public Builder addFlags(int flag) {
      flags |= flag;
      return this;
    }

    public JsProvider build() {
      return new JsProvider(this);
    }

    public Builder removeFlags(int flag) {
      flags &= ~flag;
      return this;
    }

    public Builder setGameInfo(SimpleGameInfoEntity gameInfo) {
      this.gameInfo = gameInfo;
      return this;
    }

    public Builder setFlags(int flags) {
      this.flags = flags;
      return this;
    }

    public Builder setTitleObserver(Observer<String> observer) {
      this.titleObserver = observer;
      return this;
    }
  }
}
