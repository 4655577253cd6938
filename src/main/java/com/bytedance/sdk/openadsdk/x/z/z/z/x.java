/*
 * Adapts a splash card listener to the Bridge interface. call maps three event codes to the ready,
 * click and close callbacks and always returns null. For ready, the first object of the incoming
 * value set is wrapped as a Bridge and handed over. values() returns the object held in x.c.
 */
package com.bytedance.sdk.openadsdk.x.z.z.z;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 开屏广告卡片广告桥接
 **/
public class x implements Bridge {

  private final CSJSplashAd.SplashCardListener listener;
  private ValueSet valueSet;

  public x(CSJSplashAd.SplashCardListener listener) {
    this.listener = listener;
    valueSet = com.bykv.z.z.z.z.x.c;
  }

  @Override
  public <T> T call(int type, ValueSet valueSet, Class<T> cls) {

    if (listener == null) {
      return null;
    }

    switch (type) {
      // This code is not next to the click and close codes, so the three cannot be handled as a
      // range.
      case 0x0001D971:
        com.bytedance.sdk.openadsdk.m.z.z.x adBridgeWrapper =
            new com.bytedance.sdk.openadsdk.m.z.z.x(valueSet.objectValue(0, Bridge.class));
        listener.onSplashCardReadyToShow(adBridgeWrapper);
        break;
      case 0x0001B5E6://click
        listener.onSplashCardClick();
        break;
      case 0x0001B5E7://close
        listener.onSplashCardClose();
        break;
    }

    return null;
  }

  @Override
  public ValueSet values() {
    return valueSet;
  }
}
