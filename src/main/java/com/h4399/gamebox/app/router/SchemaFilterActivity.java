/*
 * Entry activity for incoming deep links. It drops intents with no URI or an unknown scheme, sends
 * the wan4399 launch link to MainActivity, rewrites old paths through RouterCompat and hands
 * everything else to ARouter. It calls finish on every branch.
 */
package com.h4399.gamebox.app.router;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.main.MainActivity;
import com.h4399.robot.tools.ToastUtils;

/**
 * schema 拦截启动
 */
public class SchemaFilterActivity extends Activity {

  private static final String LAUNCH_SCHEME = "wan4399";
  private static final String LAUNCH_PATH = "launch";

  private static final String ROUTER_SCHEME = "h4399";
  private static final String ROUTER_HOST = "app.example";


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Uri uri = getIntent().getData();
    if (uri == null) {
      finish();
      return;
    }
    String sch = uri.getScheme();
    // Only the scheme is checked here, so a link with either scheme and any host goes on.
    if (!LAUNCH_SCHEME.equals(sch) && !ROUTER_SCHEME.equals(sch)) {
      // 其他 scheme 直接拦截
      finish();
      return;
    }
    // Only wan4399 with the path exactly /launch opens the main page. Other wan4399 paths fall
    // through to ARouter like router links.
    if (LAUNCH_SCHEME.equals(sch) && ("/" + LAUNCH_PATH).equals(uri.getPath())) {
      // 仅启动 app，转到主页
      Intent intent = new Intent(SchemaFilterActivity.this, MainActivity.class);
      startActivity(intent);
      finish();
      return;
    }

    String path = uri.getPath();
    // On a match the whole URI is replaced by RouterCompat's HOST-based URI, so the incoming query
    // and host are dropped.
    if (RouterCompat.hasRoute(path)) {
      // 路由兼容列表
      uri = Uri.parse(RouterCompat.resolve(path));
    }

    ARouter.getInstance().build(uri)
      .navigation(this, new NavCallback() {
        @Override
        public void onLost(Postcard postcard) {
          super.onLost(postcard);
          // onLost means ARouter found no route for the URI, so the user sees an invalid-module
          // toast.
          ToastUtils.showShortResToast(R.string.txt_click_home_module_invalid);
        }

        @Override
        public void onArrival(Postcard postcard) {
          finish();
        }
      });

    finish();
  }
}
