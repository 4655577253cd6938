/*
 * Passes the user or the error to subclass code on the main thread, calling inline when already
 * there and posting otherwise. handleError by default shows errorMessage as a toast only when
 * showErrorToast is set. After either outcome the subscription is disposed if it is still active.
 */
package com.h4399.gamebox.app.core.user;

import com.h4399.robot.tools.HandlerUtil;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * 统一处理用户信息的观察者
 * 对外只要实现onUserInfoReceived方法接收用户信息
 * 可选实现handleError方法处理用户信息获取错误
 * 内部自行包装以判断是否使用主线程异步处理观察回调的用户信息
 */
public abstract class H5UserResultObserver implements SingleObserver<UserInfo> {

    protected Disposable disposable;

    protected String errorMessage;

    /**
     * Defaults to false, so with the default handleError the no-argument and message-only
     * constructors show no toast.
     */
    protected boolean showErrorToast = false;

    public H5UserResultObserver() {
    }

    /**
     * 最简使用方式，直接一个错误信息即可
     */
    public H5UserResultObserver(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * @param showErrorToast true则显示错误信息
     */
    public H5UserResultObserver(boolean showErrorToast, String errorMessage) {
        this.showErrorToast = showErrorToast;
        this.errorMessage = errorMessage;
    }

    /**
     * @param showErrorToast true则显示错误信息
     * @param errorResId     错误提示信息的资源id
     */
    public H5UserResultObserver(boolean showErrorToast, int errorResId) {
        this.showErrorToast = showErrorToast;
        // The resource string is resolved once, at construction.
        this.errorMessage = ResHelper.getString(errorResId);
    }

    public abstract void onUserInfoReceived(UserInfo userInfo);

    public void handleError(Throwable error) {
        if (showErrorToast) {
            ToastUtils.showShortTextToast(errorMessage);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onSuccess(final UserInfo userInfo) {
        if (HandlerUtil.isMainThread()) {
            onUserInfoReceived(userInfo);
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onUserInfoReceived(userInfo);
                }
            });
        }
        // Disposal runs right after posting, so it can happen before the posted callback runs; the
        // callback still receives the user.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onError(final Throwable error) {
        if (HandlerUtil.isMainThread()) {
            handleError(error);
        } else {
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handleError(error);
                }
            });
        }
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
