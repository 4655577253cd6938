package com.h4399.robot.sdk.thridpart.login;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateConfig;
import cn.m4399.operate.SDKResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the login SDK and signs the user in through it; the result goes back as the map of
 * parameters that the app's own server login takes (uid, refresh_token, tp_nick, auth_code,
 * account_type), or an empty map when the sign-in failed or was cancelled.
 */
public class LoginSdkManager {

    public interface OnLoginResultListener {
        void onLoginResult(Map<String, String> params);
    }

    private static final String CLIENT_ID = "gamebox";
    private static final String GAME_ID = "gamebox";
    private static final String REDIRECT_URL = "https://www.gamebox.example/login/callback";

    private static final LoginSdkManager INSTANCE = new LoginSdkManager();

    public static LoginSdkManager getInstance() {
        return INSTANCE;
    }

    /** Starts the SDK; the real-name levels (may be null) go with its configuration. */
    public void init(Context context, Map<String, String> realNameLevel) {
        OperateConfig config = new OperateConfig.Builder()
                .setClientID(CLIENT_ID)
                .setGameID(GAME_ID)
                .setRedirectUrl(REDIRECT_URL)
                .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .setFullScreen(true)
                .setExtra(realNameLevel)
                .build();
        OperateCenter.getInstance().init(context, config, null);
    }

    public void login(Activity activity, final OnLoginResultListener listener) {
        OperateCenter.getInstance().login(activity, new OperateCenter.ValidateListener() {
            @Override
            public void onValidateFinished(SDKResult result) {
                Map<String, String> params = new HashMap<>();
                int code = result == null ? -1 : result.getResultCode();
                if (code >= 0 && code <= 2) {
                    params.put("uid", result.getUID());
                    params.put("refresh_token", result.getRefreshToken());
                    params.put("tp_nick", result.getExtNick());
                    params.put("auth_code", result.getAuthCode());
                    params.put("account_type", result.getAccountType());
                }
                if (listener != null) {
                    listener.onLoginResult(params);
                }
            }
        });
    }
}
