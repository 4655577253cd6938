/*
 * Opens OpeHostActivity with an OperateSchema of 3 under the "schema" extra, where the login flow
 * passes 1. The intent is built from the session's application context, which must already be set,
 * and is started from the calling activity.
 */
package cn.m4399.operate.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.m4399.common.controller.host.launch.LaunchListener;
import cn.m4399.common.controller.host.launch.LaunchRequest;
import cn.m4399.common.controller.host.launch.Launcher;
import cn.m4399.operate.SDKResult;
import cn.m4399.operate.b.SdkSession;
import cn.m4399.operate.controller.OpeHostActivity;
import cn.m4399.operate.controller.OperateSchema;

public class RegisterLauncher implements Launcher<SDKResult> {
  @Override
  public void launch(Activity context, LaunchRequest<SDKResult> command,
      LaunchListener<SDKResult> listener) {
    final Intent intent = new Intent(SdkSession.getInstance().getContext(), OpeHostActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("schema", new OperateSchema(3));
    intent.putExtras(bundle);
    context.startActivity(intent);
  }
}
