/*
 * Wraps the caller's interstitial listener, adding automatic reloads on load failure. The retry
 * state lives on the owning InterstitialAdBase and is shared with that ad's later loads. Other
 * callbacks are forwarded only when a listener exists.
 */
package com.h4399.mads.base;

import android.app.Activity;

import com.h4399.mads.common.cache.OpLog;
import com.h4399.mads.listener.OnInterstitialAdListener;

class InterstitialListenerProxy implements OnInterstitialAdListener {

    final InterstitialAdBase adBase;

    final OnInterstitialAdListener listener;

    final Activity activity;

    InterstitialListenerProxy(InterstitialAdBase inner, OnInterstitialAdListener out, Activity context) {
        this.adBase = inner;
        this.listener = out;
        this.activity = context;
    }

    @Override
    public void onInterstitialClicked() {
        if (null != listener) {
            listener.onInterstitialClicked();
        }
    }

    @Override
    public void onInterstitialClosed() {
        if (null != listener) {
            listener.onInterstitialClosed();
        }
    }

    @Override
    public void onInterstitialLoadFailed(String error) {
        // With retryLimit 1: the first failure sees count 0, raises it to 1 and reloads; a second
        // failure sees 1 < 1 as false, resets the count to 0 and forwards the error, so the caller
        // sees one failure after two attempts.
        if (adBase.retryCount.get() < adBase.retryLimit) {
            OpLog.info(InterstitialAdBase.TAG, "广告加载失败，开始重试,次数:" + adBase.retryCount.incrementAndGet());
            adBase.retryLoad(activity);
        } else {
            // The reset lets the next load round retry afresh.
            adBase.retryCount.set(0);
            if (null != listener) {
                listener.onInterstitialLoadFailed(error);
            }
        }
    }

    @Override
    public void onInterstitialLoaded() {
        // Any success clears earlier failures, so later failures get the full number of retries
        // again.
        adBase.retryCount.set(0);
        if (null != listener) {
            listener.onInterstitialLoaded();
        }
    }
}
