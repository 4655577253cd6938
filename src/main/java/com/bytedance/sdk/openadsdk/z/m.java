/*
 * Process-wide Bridge singleton, created lazily with double-checked locking on a volatile field.
 * call dispatches by code: 2 returns the singleton and 3 the app context held by
 * TTAppContextHolder. Codes 4 to 8 go to Caller number 4 of the registered handler, 9 registers an
 * EventListener, and 10 returns the Caller with the given number. Codes 4 to 8 and 10 do nothing
 * until a handler is set through z(x). EventListener events fire only after the object from x()
 * has been registered as activity lifecycle callbacks.
 */
package com.bytedance.sdk.openadsdk.z;

import android.app.Application;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

/**
 * 运行环境桥接（单例）
 **/
public final class m implements Bridge {

  /**
   * volatile makes the fully built instance visible to threads that skip the lock.
   */
  private static volatile m instance;
  private z lifecycleCallbacks;
  private x eventHandler;

  public static m z() {
    if (instance == null) {
      synchronized (m.class) {
        if (instance == null) {
          instance = new m();
        }
      }
    }
    return instance;
  }

  private m() {
    lifecycleCallbacks = new z();
  }

  @Override
  public <T> T call(int type, ValueSet valueSet, Class<T> cls) {
    switch (type) {
      case 0x00000002:
        return (T) m.z();
      case 0x00000003:
        return (T) TTAppContextHolder.getContext();
      case 0x00000004://转交给4号Caller处理
      case 0x00000005:
      case 0x00000006:
      case 0x00000007:
      case 0x00000008:
        if (eventHandler != null) {
          Caller caller = eventHandler.z(4);
          if (caller != null) {
            return caller.call(type, valueSet, cls);
          }
        }
        // Without a handler or Caller 4, these codes return null.
        break;
      case 0x00000009://注册宿主环境事件监听器
        Object obj = valueSet.objectValue(0, Object.class);
        if (obj instanceof EventListener) {
          // The callbacks object holds one listener, so each registration replaces the previous
          // one. A foreground change is reported as event 1 and a background change as event 0.
          registerEventListener((EventListener) obj);
        }
        break;
      case 0x0000000a://按编号获取Caller
        if (eventHandler == null) {
          return null;
        }
        Caller caller = eventHandler.z(valueSet.intValue(0));
        // May be null when the handler has no Caller under that number.
        return (T) caller;
    }
    return null;
  }

  @Override
  public ValueSet values() {
    return com.bykv.z.z.z.z.x.b().f(10000, 5).a();
  }

  public Application.ActivityLifecycleCallbacks x() {
    return lifecycleCallbacks;
  }

  public void z(x eventHandler) {
    this.eventHandler = eventHandler;
  }

  //注册宿主环境事件的监听器
  private void registerEventListener(final EventListener eventListener) {
    lifecycleCallbacks.z(new z.z_2() {
      @Override
      public void x() {
        eventListener.onEvent(0x00000001, null);
      }

      @Override
      public void z() {
        eventListener.onEvent(0x00000000, null);
      }
    });
  }
}
