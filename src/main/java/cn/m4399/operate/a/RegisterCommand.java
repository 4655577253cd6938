/*
 * Register request that uses a RegisterLauncher. Unlike LoginCommand it does not fill the session
 * context, so SdkSession must already hold one.
 */
package cn.m4399.operate.a;

import android.content.Context;

import cn.m4399.common.controller.host.launch.LaunchListener;
import cn.m4399.common.controller.host.launch.LaunchRequest;
import cn.m4399.operate.SDKResult;

public class RegisterCommand extends LaunchRequest<SDKResult> {
  private RegisterCommand(LaunchListener<SDKResult> listener) {
    super(listener);
    this.launcher = new RegisterLauncher();
  }

  public RegisterCommand(Context activity, LaunchListener<SDKResult> listener) {
    this(listener);
  }
}
