/*
 * Posted via MainThread.post by TrackingVideoListener.onAdShow; it passes the show to the wrapped
 * app listener, skipped when that is null.
 */
package com.h4399.mads.common.app.video;

class AdShowTask implements Runnable {

    final TrackingVideoListener listener;

    AdShowTask(TrackingVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.listener != null) {
            this.listener.listener.onAdShow();
        }
    }

}
