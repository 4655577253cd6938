package com.h4399.gamebox.sdk.multiprocess.actions;

/**
 * The answer of an action run for the web or game process: a result code, the action and its data.
 */
public interface OnWebActionCallback {
    void onResult(int code, String msg, String result);
}
