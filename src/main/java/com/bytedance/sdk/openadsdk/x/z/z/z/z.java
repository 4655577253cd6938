/*
 * Adapts a splash ad listener to the Bridge interface. Show, click and close events each read the
 * first object of the incoming value set as a Bridge. Each builds its own wrapper around it before
 * calling the listener, and close also passes an int read from index 1. Unknown codes are ignored,
 * and call always returns null. values() returns the object held in x.c.
 */
package com.bytedance.sdk.openadsdk.x.z.z.z;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 开屏广告回调桥接
 **/
public class z implements Bridge {

  private final CSJSplashAd.SplashAdListener listener;
  private ValueSet valueSet;

  public z(CSJSplashAd.SplashAdListener listener) {
    this.listener = listener;
    valueSet = com.bykv.z.z.z.z.x.c;
  }

  @Override
  public <T> T call(int type, ValueSet valueSet, Class<T> cls) {

    if (listener == null) {
      return null;
    }

    switch (type) {
      case 0x0001B1FD://show
        com.bytedance.sdk.openadsdk.m.z.z.x adBridgeWrapper =
            new com.bytedance.sdk.openadsdk.m.z.z.x(valueSet.objectValue(0, Bridge.class));
        listener.onSplashAdShow(adBridgeWrapper);
        break;
      case 0x0001B1FE://click
        com.bytedance.sdk.openadsdk.m.z.z.x adBridgeWrapper2 =
            new com.bytedance.sdk.openadsdk.m.z.z.x(valueSet.objectValue(0, Bridge.class));
        listener.onSplashAdClick(adBridgeWrapper2);
        break;
      case 0x0001B1FF://close
        com.bytedance.sdk.openadsdk.m.z.z.x adBridgeWrapper3 =
            new com.bytedance.sdk.openadsdk.m.z.z.x(valueSet.objectValue(0, Bridge.class));
        // Index 1 carries the close type, passed through unchanged as the second argument of
        // onSplashAdClose.
        int type2 = valueSet.intValue(1);
        listener.onSplashAdClose(adBridgeWrapper3, type2);
        break;
    }

    return null;
  }

  @Override
  public ValueSet values() {
    return valueSet;
  }
}
