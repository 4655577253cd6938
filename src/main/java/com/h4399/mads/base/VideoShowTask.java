/*
 * A Runnable that shows the current video adapter, or reports "not_ready" through onLoadFailed
 * when no adapter exists.
 */
package com.h4399.mads.base;

import android.app.Activity;

class VideoShowTask implements Runnable {

    final VideoAdBase adBase;

    final Activity activity;

    VideoShowTask(VideoAdBase adBase, Activity activity) {
        this.adBase = adBase;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The fields are read when the task runs, so a destroy before then takes the fallback
        // branch.
        if (adBase.platform != null) {
            adBase.platform.show(activity);
        } else if (adBase.listener != null) {
            // The proxy handles this call, so it can trigger a reload retry.
            adBase.listener.onLoadFailed("not_ready");
        }
    }
}
