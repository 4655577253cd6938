/*
 * Wraps the caller's video listener, reloading through the owning VideoAdBase when a load fails
 * and forwarding every other callback when a listener exists. The retry counter and limit are read
 * from the owning ad, so they span that ad's successive loads.
 */
package com.h4399.mads.base;

import android.app.Activity;

import com.h4399.mads.common.cache.OpLog;
import com.h4399.mads.listener.OnVideoAdListener;

class VideoListenerProxy implements OnVideoAdListener {

    final VideoAdBase adBase;

    final OnVideoAdListener listener;

    final Activity activity;

    VideoListenerProxy(VideoAdBase self, OnVideoAdListener out, Activity context) {
        this.adBase = self;
        this.listener = out;
        this.activity = context;
    }

    @Override
    public void onAdClose() {
        if (null != listener) {
            listener.onAdClose();
        }
    }

    @Override
    public void onAdShow() {
        if (null != listener) {
            listener.onAdShow();
        }
    }

    @Override
    public void onLoadFailed(String error) {
        // With retryLimit 2, failures one and two raise the count to 1 and 2 and each trigger a
        // reload; the third failure finds 2 < 2 false, resets the count and forwards the error
        // after three attempts.
        if (adBase.retryCount.get() < adBase.retryLimit) {
            OpLog.info(VideoAdBase.TAG, "广告加载失败，开始重试,次数:" + adBase.retryCount.incrementAndGet());
            adBase.retryLoad(activity);
        } else {
            // Resetting here gives the next load round its full retry allowance.
            adBase.retryCount.set(0);
            if (null != listener) {
                listener.onLoadFailed(error);
            }
        }
    }

    @Override
    public void onLoadSuccess() {
        // A success clears any earlier failure count.
        adBase.retryCount.set(0);
        if (null != listener) {
            listener.onLoadSuccess();
        }
    }

    @Override
    public void onVideoAdClicked() {
        if (null != listener) {
            listener.onVideoAdClicked();
        }
    }

    @Override
    public void onVideoCompleted() {
        if (null != listener) {
            listener.onVideoCompleted();
        }
    }

    /**
     * Playback errors are forwarded without any retry, unlike load failures.
     */
    @Override
    public void onVideoError(String error) {
        if (null != listener) {
            listener.onVideoError(error);
        }
    }
}
