/*
 * Keeps the signed-in user for the app and drives login, refresh and logout. login() first looks
 * for a user in memory or in preferences. Without one it starts the OperateCenter SDK login, whose
 * validateListener fetches full user info from GBUserService on an IO thread and handles it on the
 * main thread. A received user is encoded by setUserInfo, written to cookies and preferences, and
 * reported to the listener. reloadSession then clears persisted cookies and re-runs the chat-group
 * login check. The singleton holds the shared state: the cached user plus the listener and
 * activity saved by the most recent login call.
 */
package com.h4399.gamebox.manager;

import android.app.Activity;

import cn.m4399.operate.SDKResult;
import cn.m4399.operate.OperateCenter;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.datasource.service.GBUserService;
import com.h4399.gamebox.datasource.service.cookiejar.persistence.SharedPrefsCookiePersistor;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.util.CookieUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.prefs.UserPreferencesUtils;

import java.net.URLEncoder;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户管理类，来负责登录检测
 * Manager class for user, session and cookies.
 */

public class GBUserManager {
    private static final String TAG = GBUserManager.class.getSimpleName();
    /**
     * Result codes from the SDK that the listener treats as a valid login; any other code is
     * reported as LOGIN_FAILED.
     */
    private static final int RESULT_OK = 0;
    private static final int RESULT_NEW_USER = 1;
    private static final int RESULT_LINKED = 2;

    private static GBUserManager instance = null;
    /**
     * Cached user; null after logout and filled lazily from preferences by getUserInfo.
     */
    private GBUserInfo userInfo;

    /**
     * Saved by login and read later by the asynchronous callbacks, so a second login call before
     * the first finishes sends the result to the newer listener and activity.
     */
    private OnLoginListener loginListener;
    private Activity activity;

    private OperateCenter operateCenter = OperateCenter.getInstance();
    private OperateCenter.ValidateListener validateListener = new OperateCenter.ValidateListener() {
        @Override
        public void onValidateFinished(SDKResult sdkResult) {
            // Codes 0, 1 and 2 all fall through to the same user-info request.
            switch (sdkResult.getResultCode()) {
                case RESULT_NEW_USER:
                case RESULT_LINKED:
                case RESULT_OK:
                    // The request runs on Schedulers.io() and its results are observed on the
                    // Android main thread, so the listener and reloadSession are called on the
                    // main thread.
                    GBUserService.getInstance()
                                 .getUserInfo(sdkResult.getAuthCode(), sdkResult.getUID(),
                                              sdkResult.getRefreshToken())
                                 .subscribeOn(Schedulers.io())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .subscribe(new Subscriber<GBUserInfo>() {
                                     @Override
                                     public void onCompleted() {
                                     }

                                     @Override
                                     public void onError(Throwable e) {
                                         // A request error is reported as LOGIN_FAILED with a null
                                         // user.
                                         notifyLoginFailed();
                                     }

                                     @Override
                                     public void onNext(GBUserInfo userInfo) {
                                         handleUserInfo(userInfo);
                                     }

                                     public void handleUserInfo(GBUserInfo userInfo) {
                                         // A null user wipes cookies and stored data through
                                         // logout(null) before failure is reported.
                                         if (userInfo == null) {
                                             logout(null);
                                             notifyLoginFailed();
                                         } else {
                                             // setUserInfo goes first because it rewrites the
                                             // value field; the cookie and storage calls then read
                                             // the encoded copy through
                                             // GBUserManager.this.userInfo.
                                             setUserInfo(userInfo);
                                             CookieUtils.setUserCookies(GBApp.getContext(), GBUserManager.this.userInfo);
                                             storeUserInfo(GBUserManager.this.userInfo);

                                             if (loginListener != null) {
                                                 loginListener.onComplete(OnLoginListener.LOGIN_SUCCESS, GBUserManager.this.userInfo);
                                             }
                                             reloadSession(activity);
                                         }
                                     }
                                 });
                    break;
                default:
                    // Login failed
                    notifyLoginFailed();
                    break;
            }
        }
    };

    /**
     * Splits the value on '|', URL-encodes each part and joins them back, so "a b|c/d" becomes
     * "a+b|c%2Fd". The passed object is changed in place and then cached. The value must be
     * non-null, and String.split drops trailing empty parts, so "a|b||" comes back as "a|b".
     */
    public void setUserInfo(GBUserInfo userInfo) {
        String[] partsValue = userInfo.getValue().split("\\|");
        String encodedValue = joinEncoded(partsValue, "|");
        userInfo.setValue(encodedValue);

        this.userInfo = userInfo;
    }

    /**
     * Puts cement before every item except the first, using firstLoop to skip the first pass;
     * ["x", "y z"] with "|" gives "x|y+z", and an empty array gives "".
     */
    private static String joinEncoded(String[] strArray, String cement) {
        boolean firstLoop = false;
        StringBuffer sb = new StringBuffer();

        for (String string : strArray) {
            if (!firstLoop) {
                firstLoop = true;
            } else {
                sb.append(cement);
            }
            sb.append(URLEncoder.encode(string));
        }

        return sb.toString();
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static GBUserManager getInstance() {
        if (instance == null) {
            instance = new GBUserManager();
        }
        return instance;
    }

    /**
     * 1.获取新用户信息，再进行分析处理。<br>
     * 2.从缓存中获取用户信息。（主要是auth）<br>
     */
    public void login(Activity activity, OnLoginListener listener) {
        // Listener and activity are stored first because the SDK callback and reloadSession read
        // them from the fields.
        loginListener = listener;
        this.activity = activity;
        // A user found in memory or preferences skips the SDK login and is reported as a success
        // straight away; listener is called here without a null check, so it must be non-null when
        // a user is cached.
        if (getUserInfo() == null) {
            startLogin();
        } else {
            loginListener.onComplete(OnLoginListener.LOGIN_SUCCESS, userInfo);
            reloadSession(this.activity);
        }
    }

    /**
     * 根据本地账号信息刷新用户信息
     */
    public void refreshUser() {
        // Refresh needs a cached user with a non-blank refresh token; without one the local
        // session is cleared by logout.
        GBUserInfo userInfo = getUserInfo();
        if (userInfo != null && !StringUtils.isBlank(userInfo.getRefreshToken())) {
            GBUserService.getInstance()
                         .refreshLogin(userInfo.getUid(), userInfo.getRefreshToken())
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new Subscriber<GBUserInfo>() {
                             @Override
                             public void onCompleted() {
                             }

                             @Override
                             public void onError(Throwable e) {
                                 // Any refresh error logs the user out.
                                 logout(null);
                             }

                             @Override
                             public void onNext(GBUserInfo userInfo) {
                                 handleUserInfo(userInfo);
                             }


                             public void handleUserInfo(GBUserInfo userInfo) {
                                 if (userInfo == null) {
                                     logout(null);
                                 } else {
                                     // Same storage steps as a login success, but no listener is
                                     // notified and the session is not reloaded.
                                     setUserInfo(userInfo);
                                     CookieUtils.setUserCookies(GBApp.getContext(), GBUserManager.this.userInfo);
                                     storeUserInfo(GBUserManager.this.userInfo);
                                 }
                             }
                         });
        } else {
            logout(null);
        }
    }

    /**
     * 清除缓存的用户数据，用户信息和cookies都会被清空
     */
    public void logout(OnLogoutListener listener) {
        // Cookies are cleared while userInfo still holds the old user, before the field is nulled.
        CookieUtils.clearUserCookies(GBApp.getContext(), userInfo);
        clearStoredUser();
        userInfo = null;

        if (listener != null)
            listener.onLogout();
        // Resets the chat-group login check after the user data is gone.
        GBChatGroupManager.getInstance().resetLoginCheck();
    }

    /*===========
     * 数据相关
     *===========*/
    public GBUserInfo getUserInfo() {
        // Falls back to preferences only when nothing is cached; returns null when none is stored
        // either.
        if (userInfo == null) {
            userInfo = readStoredUserInfo();
        }
        return userInfo;
    }

    /**
     * Reads the field directly, so a user must already be loaded through login or getUserInfo. The
     * new name is saved to cookies and preferences, then the session is reloaded and the
     * chat-group check Observable is returned.
     */
    public Observable<Boolean> updateNickname(String nickName, Activity activity) {
        userInfo.setDisplayName(nickName);
        CookieUtils.setUserCookies(GBApp.getContext(), userInfo);
        storeUserInfo(userInfo);
        return reloadSession(activity);
    }

    /*===========
     * 流程相关
     *===========*/
    private void startLogin() {
        // 账号认证
        operateCenter.login(activity, validateListener);
    }

    /**
     * 清除cookies并重新检查登录状态<br>
     */
    private Observable<Boolean> reloadSession(Activity activity) {
        // clear session.
        new SharedPrefsCookiePersistor(GBApp.getContext()).clearCookies();
        // Cookies are cleared and the check reset before checkLogin is called, and checkLogin's
        // Observable is handed back to the caller.
        GBChatGroupManager.getInstance().resetLoginCheck();
        return GBChatGroupManager.getInstance().checkLogin(activity);
    }

    private void notifyLoginFailed() {
        // Does nothing when no listener is registered.
        if (loginListener != null)
            loginListener.onComplete(OnLoginListener.LOGIN_FAILED, null);
    }

    /*===========
     * 缓存数据相关
     *===========*/
    private GBUserInfo readStoredUserInfo() {
        return UserPreferencesUtils.getUserInfo(GBApp.getContext());
    }

    private void storeUserInfo(GBUserInfo userInfo) {
        UserPreferencesUtils.saveUserInfo(GBApp.getContext(), userInfo);
    }

    /**
     * Both the user info and the stored SDK result are removed.
     */
    private void clearStoredUser() {
        UserPreferencesUtils.clearUserInfo(GBApp.getContext());
        UserPreferencesUtils.clearUserSdkResult(GBApp.getContext());
    }


    /*===========
     * 回调相关
     *===========*/
    public interface OnLoginListener {
        /**
         * State values passed to onComplete; the user argument is null with LOGIN_FAILED.
         */
        int LOGIN_SUCCESS = 0;
        int LOGIN_FAILED = 1;

        void onComplete(int state, GBUserInfo userInfo);
    }

    public interface OnLogoutListener {
        void onLogout();
    }
}
