/*
 * Callback given to Mintegral SDK init. It only writes the failure message or success to the
 * Android log under MintegralAdapter's tag. owner is stored but never read.
 */
package com.h4399.mads.platform;

import android.util.Log;

import com.mbridge.msdk.out.SDKInitStatusListener;

class SdkInitListener implements SDKInitStatusListener {
    final MintegralAdapter owner;

    SdkInitListener(MintegralAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onInitFail(String s) {
        Log.i(MintegralAdapter.TAG, "onInitFail - s:" + s);
    }

    @Override
    public void onInitSuccess() {
        Log.i(MintegralAdapter.TAG, "onInitSuccess");
    }
}
