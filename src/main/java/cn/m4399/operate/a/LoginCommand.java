/*
 * Login request that uses a LoginLauncher. The public constructor also gives the shared session
 * the application context when nothing has yet, because LoginLauncher builds its intent from that
 * session context.
 */
package cn.m4399.operate.a;

import android.content.Context;

import cn.m4399.common.controller.host.launch.LaunchListener;
import cn.m4399.common.controller.host.launch.LaunchRequest;
import cn.m4399.operate.SDKResult;
import cn.m4399.operate.b.SdkSession;

public class LoginCommand extends LaunchRequest<SDKResult> {
  private LoginCommand(LaunchListener<SDKResult> listener) {
    super(listener);
    this.launcher = new LoginLauncher();
  }

  public LoginCommand(Context activity, LaunchListener<SDKResult> listener) {
    this(listener);
    SdkSession session = SdkSession.getInstance();
    // In case account-login not init yet.
    if (session.getContext() == null) session.init(activity.getApplicationContext());
  }
}
