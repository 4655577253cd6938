/*
 * Value type for page states: an int status code plus an optional message, built through static
 * factories for loading, content, empty, error and network error.
 */
package com.h4399.gamebox.library.arch.mvvm.viewstate;

import com.h4399.robot.foundation.net.exception.ApiException;
import com.h4399.robot.tools.NetworkUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * MVVM中视图的各种状态,包括
 * 加载中
 * 成功获取到数据，显示视图
 * 获取到空数据，显示空界面
 * 获取数据时出现错误，显示错误界面
 */
public class LoadStatus {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_CONTENT = 2;
    public static final int STATUS_EMPTY = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_NETWORK_ERROR = 5;

    public int status;
    public String message;

    public LoadStatus(int status) {
        this.status = status;
    }

    public LoadStatus(int status, String message) {
        this.status = status;
        this.message = message;
    }

    //生成“空”状态
    public static LoadStatus empty(String message) {
        return new LoadStatus(STATUS_EMPTY, message);
    }

    /**
     * 根据获得的出错类型，生成出错状态
     * 错误类型包括 网络异常
     *
     * @param e 获取到的报错实例
     * @return 生成的出错状态实例
     */
    public static LoadStatus error(Throwable e) {
        // The default text stays unless the throwable is none of the four connection or timeout
        // types, the device is connected, and it is an ApiException, which then supplies its own
        // message. For example, an ApiException while online shows its own message, but the same
        // exception offline, or a NullPointerException online, shows the default.
        String errorMsg = "网络异常,请检查网络";
        if (!(e instanceof UnknownHostException)
            && !(e instanceof SocketTimeoutException)
            && !(e instanceof ConnectException)
            && !(e instanceof TimeoutException)
            && NetworkUtils.isConnected()) {
            if (e instanceof ApiException) {
                errorMsg = e.getMessage();
            }
        }
        // error() always yields STATUS_ERROR; STATUS_NETWORK_ERROR comes only from networkError(),
        // which carries no message.
        return new LoadStatus(STATUS_ERROR, errorMsg);
    }

    //生成“内容”状态
    public static LoadStatus content() {
        return new LoadStatus(STATUS_CONTENT);
    }

    public static LoadStatus networkError() {
        return new LoadStatus(STATUS_NETWORK_ERROR);
    }

    //生成“加载中”状态
    public static LoadStatus loading() {
        return new LoadStatus(STATUS_LOADING);
    }
}
