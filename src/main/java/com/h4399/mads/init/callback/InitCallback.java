/*
 * Reports the outcome of a configuration request as either success or a failure message.
 */
package com.h4399.mads.init.callback;

public interface InitCallback {

    void onSucceed();

    void onFailed(String message);
}
