/*
 * Adapts a splash click-eye listener to the Bridge interface. call maps three event codes to the
 * ready, click and close callbacks and always returns null. For the ready event, the first object
 * of the incoming value set is read as a Bridge and wrapped before being passed on. values()
 * returns the object held in x.c, captured at construction.
 */
package com.bytedance.sdk.openadsdk.x.z.z.z;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 开屏广告点睛广告回调桥接
 **/
public class m implements Bridge {

  private final CSJSplashAd.SplashClickEyeListener listener;
  private ValueSet valueSet;

  public m(CSJSplashAd.SplashClickEyeListener listener) {
    this.listener = listener;
    valueSet = com.bykv.z.z.z.z.x.c;
  }

  @Override
  public <T> T call(int type, ValueSet valueSet, Class<T> cls) {

    if (listener == null) {
      return null;
    }

    switch (type) {
      // Only this case reads the incoming valueSet, so a null value set fails here alone.
      case 0x0001B9CD:
        com.bytedance.sdk.openadsdk.m.z.z.x adBridgeWrapper =
            new com.bytedance.sdk.openadsdk.m.z.z.x(valueSet.objectValue(0, Bridge.class));
        listener.onSplashClickEyeReadyToShow(adBridgeWrapper);
        break;
      case 0x0001B9CE://click
        listener.onSplashClickEyeClick();
        break;
      case 0x0001B9CF://close
        listener.onSplashClickEyeClose();
        break;
    }

    return null;
  }

  @Override
  public ValueSet values() {
    return valueSet;
  }
}
