/*
 * Adapts a full-screen video ad listener to the Bridge interface. call maps each known event code
 * to one listener callback, ignores unknown codes and the incoming value set, and always returns
 * null. values() returns the object held in x.c, captured at construction.
 */
package com.bytedance.sdk.openadsdk.wi.z.z.z;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bykv.z.z.z.z.x;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * 全屏广告回调桥接
 **/
public class z implements Bridge {

  private final TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener;
  /**
   * Shadowed by the valueSet parameter of call; only values() reads this field.
   */
  private ValueSet valueSet;

  public z(TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
    this.listener = listener;
    valueSet = x.c;
  }

  @Override
  public <T> T call(int type, ValueSet valueSet, Class<T> cls) {

    // With no listener every event is dropped.
    if (listener == null) {
      return null;
    }

    switch (type) {
      case 0x0002001d://show
        listener.onAdShow();
        break;
      case 0x0002001e://click
        listener.onAdVideoBarClick();
        break;
      case 0x0002001f://close
        listener.onAdClose();
        break;
      case 0x00020020://complete
        listener.onVideoComplete();
        break;
      case 0x00020021://skip
        listener.onSkippedVideo();
        break;
    }

    return null;
  }

  @Override
  public ValueSet values() {
    return valueSet;
  }
}
