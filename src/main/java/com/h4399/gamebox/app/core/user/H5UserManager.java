/*
 * Keeps the signed-in user in memory and drives login through the login SDK. startLoginSdk opens
 * the SDK and loginWithAuthParams sends its result map to H5UserRepository. onLoginResult then
 * stores the user, runs the caller's callback and rebinds the push alias. getCurrentUser lazily
 * refills the memory copy from the repository, so clearCache alone lets the stored user come back
 * on the next read, while clearStorage and logout also wipe storage. User changes are broadcast on
 * one LiveDataBus key, which observeUserInfo exposes.
 */
package com.h4399.gamebox.app.core.user;

import android.app.Activity;
import android.content.Context;

import com.h4399.gamebox.app.core.jpush.JPushUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.foundation.net.exception.ApiException;
import com.h4399.robot.sdk.thridpart.login.LoginSdkManager;
import com.h4399.robot.tools.HandlerUtil;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.tools.logger.PrettyLogger;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class H5UserManager {

    public static final String INVALID_USER = "invalid_user";

    private static final String KEY_LOGIN_USER_INFO = "key_login_user_info";
    private static final String UNLOGGED_UID = "0";
    private static final String TAG = "H5UserManager";

    private UserInfo currentUser;

    /**
     * Reading through getCurrentUser here loads any user saved earlier, or null.
     */
    private H5UserManager() {
        currentUser = getCurrentUser();
    }

    public static H5UserManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化登录SDK
     *
     * @param context 用于获取ApplicationContext
     */
    public static void initLoginSdk(final Context context) {
        // The login SDK is initialised in both outcomes: with the fetched map on success, or with
        // null when the request fails.
        H5UserRepository.getInstance().fetchRealNameLevel().subscribe(new SingleObserver<Map<String, String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Map<String, String> value) {
                LoginSdkManager.getInstance().init(context.getApplicationContext(), value);
            }

            @Override
            public void onError(Throwable e) {
                LoginSdkManager.getInstance().init(context.getApplicationContext(), null);
            }
        });
    }

    public void clearStorage() {
        currentUser = null;
        H5UserRepository.getInstance().clear();
    }

    /**
     * Drops only the in-memory copy. The repository's cache and storage are untouched, so the next
     * getCurrentUser returns the same user.
     */
    public void clearCache() {
        currentUser = null;
    }

    public void login(Activity activity) {
        loginWithErrorToast(activity, "");
    }

    public void loginWithErrorToast(Activity activity, String errorMessage) {
        startLoginSdk(activity, new OnH5LoginSyncCallback() {
            @Override
            public void onLoginSynced(UserInfo userInfo) {
                postUserInfo(userInfo);
                // The toast appears only when login yields no user and a non-empty message was
                // given.
                if (userInfo == null && !ObjectUtils.isEmpty(errorMessage)) {
                    ToastUtils.showShortTextToast(errorMessage);
                }
            }
        });
    }

    private void startLoginSdk(Activity activity, final OnH5LoginSyncCallback callback) {
        LoginSdkManager.getInstance().login(activity, loginResultMap -> loginWithAuthParams(callback, loginResultMap));
    }

    private void onLoginResult(OnH5LoginSyncCallback callback, UserInfo userInfo) {
        // currentUser is set before the callback runs, so callbacks that read it, as
        // requestUserInfo does, see the new user.
        currentUser = userInfo;
        if (callback != null) {
            callback.onLoginSynced(userInfo);
        }

        // Runs after every attempt, successful or not. bindUserAlias skips the binding when
        // getCurrentUser returns null.
        JPushUtils.bindUserAlias();
    }

    private void postUserInfo(UserInfo userInfo) {
        LiveDataBus.Observable observable =
                LiveDataBus.get().with(KEY_LOGIN_USER_INFO, UserInfo.class);
        // setValue must run on the main thread, so other threads use postValue, which delivers
        // asynchronously.
        if (HandlerUtil.isMainThread()) {
            observable.setValue(userInfo);
        } else {
            observable.postValue(userInfo);
        }
    }

    /**
     * 尝试使用登录SDK登录后获取用户信息
     * 并保存到当前活动状态
     * <p>
     * 用户信息内的当前活动状态可使用观察者模式跨页面通信
     *
     * @param activity      调用登录的Activity
     * @return 发出用户信息的Single
     */
    public Single<UserInfo> requestUserInfo(final Activity activity) {
        return Single.create(new SingleOnSubscribe<UserInfo>() {
            @Override
            public void subscribe(final SingleEmitter<UserInfo> emitter) throws Exception {
                // When already logged in, the user is emitted at once without opening the SDK.
                // Otherwise the emitter completes from the login callback.
                if (isLoggedIn()) {
                    emitter.onSuccess(currentUser);
                } else {
                    startLoginSdk(activity, new OnH5LoginSyncCallback() {
                        @Override
                        public void onLoginSynced(UserInfo userInfo) {
                            if (userInfo != null) {
                                // Emits currentUser, which onLoginResult set to this same userInfo
                                // just before calling back.
                                emitter.onSuccess(currentUser);
                            } else {
                                ApiException exception = new ApiException(0, "登录失败");
                                emitter.onError(exception);
                            }
                            postUserInfo(userInfo);
                        }
                    });
                }
            }
        });
    }

    private void loginWithAuthParams(final OnH5LoginSyncCallback callback, final Map params) {
        // 无授权参数时视为登录失败
        if (params == null || params.isEmpty()) {
            onLoginResult(callback, null);
            return;
        }

        H5UserRepository.getInstance().loginWithAuth(params).subscribe(new SingleObserver<UserInfo>() {
            private Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onSuccess(UserInfo value) {
                // When the server reports failure, extractUser returns null, and RxJava 2's map
                // turns that into an error. That case therefore arrives in onError, not here.
                PrettyLogger.debug(TAG, value);

                // account_type from the SDK map is copied onto the user before saving, so it is
                // persisted with it.
                String type = (String) params.get("account_type");
                value.setAccountType(type);

                H5UserRepository.getInstance().saveUser(value);
                onLoginResult(callback, value);
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    PrettyLogger.error(TAG, e.getMessage());
                }
                // Every failure, including a rejected response, reports a null user to the
                // callback.
                onLoginResult(callback, null);
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        });
    }

    public String getUserId() {
        UserInfo userInfo = getCurrentUser();
        return userInfo != null ? userInfo.getUserId() : null;
    }

    public String getUid() {
        return getUserId();
    }

    public UserInfo getUser() {
        return getCurrentUser();
    }

    public UserInfo getUserInfo() {
        return getCurrentUser();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * 是否是当前登陆用户的 uid
     */
    public boolean isCurrentUser(String userId) {
        String uid = getUserId();
        return uid != null && uid.equals(userId);
    }

    public boolean isSelf(String userId) {
        return isCurrentUser(userId);
    }

    /**
     * 已登录时发出当前用户，否则先打开登录
     */
    public Single<UserInfo> checkLogin(Activity activity) {
        return requestUserInfo(activity);
    }

    public String getAccount() {
        UserInfo userInfo = getCurrentUser();
        return userInfo != null ? userInfo.getAccount() : null;
    }

    /**
     * 获取当前的用户信息
     */
    public UserInfo getCurrentUser() {
        if (currentUser == null) {
            currentUser = H5UserRepository.getInstance().loadUser();
        }
        return currentUser;
    }

    public boolean isInvalidUid(String uid) {
        // Treats the string "0" and anything StringUtils.isBlank accepts as no user.
        return UNLOGGED_UID.equals(uid) || StringUtils.isBlank(uid);
    }

    /**
     * 是否是当前登陆的用户
     */
    public boolean isCurrentAccount(String account) {
        UserInfo userInfo = getCurrentUser();
        if (userInfo == null) {
            return false;
        }
        return userInfo.getAccount().equals(account);
    }

    public boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public void logout() {
        currentUser = null;
        H5UserRepository.getInstance().clear();

        postUserInfo(null);
    }

    /**
     * 更新用户信息的字段
     */
    public void updateUserField(String field) {
        UserInfo userInfo = getCurrentUser();
        // Precondition: a user must be logged in, since userInfo is used without a null check.
        userInfo.setField(field);
        String fields = userInfo.getJoinedFields();
        String[] array = fields.split("\\|");
        //先解码，保存时会重新编码
        userInfo.setJoinedFields(H5UserRepository.joinDecoded(array, "|"));
        H5UserRepository.getInstance().saveUser(userInfo);
        //发送更新后的当前用户
        postUserInfo(getCurrentUser());
    }

    /**
     * 观察当前用户的LiveData
     */
    public LiveDataBus.Observable<UserInfo> observeUserInfo() {
        return LiveDataBus.get().with(KEY_LOGIN_USER_INFO, UserInfo.class);
    }

    /**
     * The instance is created on the first getInstance call, and class initialisation guarantees
     * there is only one.
     */
    private static class SingletonHolder {
        public static final H5UserManager INSTANCE = new H5UserManager();
    }
}
