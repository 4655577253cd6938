package com.h4399.gamebox.app.core.interceptors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.H5UserResultObserver;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.robot.tools.ToastUtils;

/**
 * The relay of login-gated pages: it shows the login prompt, signs the user in through the login
 * SDK and then opens the page under extra_path with the caller's extras; a failed or refused
 * login just closes it.
 */
public class CommonProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int action = intent.getIntExtra(RouterHelper.extraAction, 0);
        final String path = intent.getStringExtra(RouterHelper.extraPath);
        if (action != RouterHelper.actionStartActivity || TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        final Bundle extras = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        extras.remove(RouterHelper.extraAction);
        extras.remove(RouterHelper.extraPath);
        String message = extras.getString(RouterHelper.extraMessage);
        extras.remove(RouterHelper.extraMessage);
        if (!H5UserManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(message)) {
            ToastUtils.showShortTextToast(message);
        }
        H5UserManager.getInstance().requestUserInfo(this).subscribe(new H5UserResultObserver() {
            @Override
            public void onUserInfoReceived(UserInfo userInfo) {
                if (userInfo != null) {
                    ARouter.getInstance().build(path).with(extras).navigation(CommonProxyActivity.this);
                }
                finish();
            }

            @Override
            public void handleError(Throwable error) {
                super.handleError(error);
                finish();
            }
        });
    }
}
