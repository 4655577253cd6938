/*
 * Serves login and logout requests from the web side and reports login results asynchronously. The
 * constructor subscribes permanently to the user-info stream. Each change is reported to the
 * callback saved by the latest handleAction call, together with the forceLogin flag that call set.
 * login only posts a proxy-activity launch; the outcome arrives later through that subscription.
 */
package com.h4399.gamebox.app.web;

import android.os.Bundle;

import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.sdk.multiprocess.actions.IWebInterfaceAction;
import com.h4399.gamebox.sdk.multiprocess.actions.OnWebActionCallback;
import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.HandlerUtil;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.logger.PrettyLogger;

/**
 * Desc: 用户相关接口
 *
 */

public class UserBinderAction implements IWebInterfaceAction {

    private static final String TAG = "UserBinderAction";
    /**
     * 是否需要强制登录
     */
    protected boolean forceLogin = false;
    /**
     * Set by handleAction and read when the login state changes. It stays null until the first
     * request, so changes before then are not reported.
     */
    private OnWebActionCallback callback;


    public UserBinderAction() {
        // 监听登录状态
        H5UserManager.getInstance().observeUserInfo().observeForever(info -> onLoginStateChanged(info));
    }

    /**
     * 监听登录状态
     *
     * @param userInfo 当前用户信息，未登录时为 null
     */
    private void onLoginStateChanged(UserInfo userInfo) {

        // Every login state change reaches the saved callback as an "action_login" result,
        // including a change caused by logout.
        if (callback != null) {
            int resultCode;
            if (userInfo != null) {
                resultCode = 10000;
            } else {
                // Without a user, a forced login reports 100002 and an ordinary one reports
                // 100001; 10000 means a user is present.
                resultCode = forceLogin ? 100002 : 100001;
            }
            callback.onResult(resultCode, "action_login",  null);
        }
    }

    @Override
    public void handleAction(String action, Bundle arguments, OnWebActionCallback callback) {
        this.callback = callback;
        // Reset on every request so that a forced flag from an earlier login does not carry over
        // to later requests.
        forceLogin = false;
        switch (action) {
            case "action_login": //登录
                // Missing or empty arguments leave forceLogin false.
                if (!ObjectUtils.isEmpty(arguments)) {
                    forceLogin = arguments.getBoolean("key_force", false);
                }
                login();
                break;

            case "action_logout": // 注销
                logout();
                break;

            default:
                break;
        }
    }

    public void login() {
        // The proxy-activity launch is posted through HandlerUtil, with both extra arguments
        // passed as null.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                PrettyLogger.d(TAG, "调用了dologin");
                RouterHelper.startProxyActivity(AppProxyUtils.getContext().getApplicationContext(), null, null);
            }
        });
    }

    public void logout() {
        H5UserManager.getInstance().logout();
    }
}
