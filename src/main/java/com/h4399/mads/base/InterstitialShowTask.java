/*
 * A Runnable that shows the current interstitial adapter, or reports "not_ready" as a load failure
 * when no adapter exists.
 */
package com.h4399.mads.base;

import android.app.Activity;

class InterstitialShowTask implements Runnable {

    final InterstitialAdBase adBase;

    final Activity activity;

    InterstitialShowTask(InterstitialAdBase adBase, Activity activity) {
        this.adBase = adBase;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Reads the fields when the task runs rather than when it is posted, so a destroy in
        // between leads to the not_ready path.
        if (adBase.platform != null) {
            adBase.platform.show(activity);
        } else if (adBase.listener != null){
            adBase.listener.onInterstitialLoadFailed("not_ready");
        }
    }
}
