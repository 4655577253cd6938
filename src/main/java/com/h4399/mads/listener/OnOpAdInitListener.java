/*
 * Callbacks reporting whether ad initialization succeeded or failed with a message.
 */
package com.h4399.mads.listener;

public interface OnOpAdInitListener {
    void onSucceed();

    void onFailed(String message);
}
