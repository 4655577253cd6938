/*
 * Handles click report replies by writing the response or error text to the info log and doing
 * nothing else.
 */
package com.h4399.mads.init.callback;

import android.util.Log;

import com.h4399.mads.common.cache.HttpClient;

class ClickLogCallback implements HttpClient.ResponseCallback {

    @Override
    public void onSuccess(String response) {
        Log.i("--test-->", response);
    }

    @Override
    public void onFailure(String errorMsg) {
        Log.i("--test-->", errorMsg);
    }
}
