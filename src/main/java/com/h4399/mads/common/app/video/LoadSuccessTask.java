/*
 * Posted by TrackingVideoListener.onLoadSuccess; it calls onLoadSuccess on the wrapped app
 * listener when one exists.
 */
package com.h4399.mads.common.app.video;

class LoadSuccessTask implements Runnable {

    final TrackingVideoListener listener;

    LoadSuccessTask(TrackingVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.listener != null) {
            this.listener.listener.onLoadSuccess();
        }
    }
}
