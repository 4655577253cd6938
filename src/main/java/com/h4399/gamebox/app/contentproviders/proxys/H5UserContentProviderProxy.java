/*
 * Serves login, logout and user-info requests and pushes login state back to the page. Actions run
 * on the calling thread. Login opens the proxy activity, logout goes through H5UserManager, and
 * user info is returned at once as JSON. A forever observer on the user LiveData sends a change
 * notification on the user URI, with an event code, for each new value. forceLogin, set by a login
 * request, picks the code sent when there is no user.
 */
package com.h4399.gamebox.app.contentproviders.proxys;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.utils.AppProvidersUtils;
import com.h4399.robot.tools.GsonUtil;
import com.h4399.robot.tools.logger.PrettyLogger;

/**
 * 处理H5页面的用户登录、登出及用户信息请求
 */
public class H5UserContentProviderProxy extends IContentProviderProxy {

    public static final String TAG = "H5UserContentProviderProxy";

    /**
     * Set only by action_login and cleared after each notification, so it affects just the next
     * user change.
     */
    private boolean forceLogin = false;

    private Uri providerUri;

    public H5UserContentProviderProxy(final Context context) {
        super(context);
        providerUri = AppProvidersUtils.getH5UserUri(context);
        H5UserManager.getInstance().observeUserInfo().observeForever(new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
                int event;

                // 登录成功通知 10000，未登录时按是否强制登录区分
                if (userInfo != null) {
                    event = 10000;
                } else {
                    // A forced login that ends with no user sends 100002, and a plain one sends
                    // 100001. The page reads the code from the last path segment of providerUri.
                    event = forceLogin ? 100002 : 100001;
                }
                context.getContentResolver().notifyChange(Uri.withAppendedPath(
                        providerUri, String.valueOf(event)), null);

                // Reset whatever the outcome, so a later logout is reported without the forced
                // code.
                forceLogin = false;
            }
        });
    }

    @Override
    public Bundle handleAction(@Nullable String action, @Nullable Bundle extras) {
        PrettyLogger.d(TAG, String.format("action=%s", action));

        switch (action) {
            case "action_login":
                // Without key_force the flag keeps its current value. That value is false unless
                // an earlier forced login has not yet produced a notification.
                if (extras != null && extras.containsKey("key_force")) {
                    forceLogin = extras.getBoolean("key_force");
                }
                RouterHelper.startProxyActivity(context, null, null);
                break;

            case "action_logout":
                H5UserManager.getInstance().logout();
                break;

            case "action_user_info":
                Bundle data = new Bundle();
                UserInfo userInfo = H5UserManager.getInstance().getCurrentUser();
                // An empty UserInfo is serialised when nobody is logged in, so extra_user_info is
                // always present.
                userInfo = userInfo == null ? new UserInfo() : userInfo;
                data.putString("extra_user_info", GsonUtil.toJson(userInfo));
                return data;
        }

        // Login, logout and unrecognised actions return null.
        return null;
    }

}
