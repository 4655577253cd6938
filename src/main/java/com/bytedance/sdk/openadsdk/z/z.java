/*
 * Tracks whether the app is in the foreground by counting activities that are started but not yet
 * stopped. Every start marks the app foreground and notifies the listener. A stop that brings the
 * count to zero marks it background and notifies too. The flag is static and shared by all
 * instances.
 */
package com.bytedance.sdk.openadsdk.z;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用前后台状态监听
 **/
class z implements Application.ActivityLifecycleCallbacks {

  private int activityCount = 0;
  private static volatile boolean background;
  private z_2 listener;

  z() {
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {

  }

  @Override
  public void onActivityStarted(Activity activity) {
    // Fires on every start, not only the first, so the foreground callback can repeat while
    // already in the foreground.
    activityCount++;
    background = false;
    if (listener != null) {
      listener.x();
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {

  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {
    activityCount--;
    // Example: A starts (1), B starts (2), A stops (1) with no event, B stops (0) and the
    // background callback fires.
    if (activityCount == 0) {
      background = true;
      if (listener != null) {
        listener.z();
      }
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {

  }

  public Boolean z() {
    return background;
  }

  public void z(z_2 listener) {
    this.listener = listener;
  }

  public interface z_2 {

    //进入前台
    void x();

    //进入后台
    void z();
  }
}
