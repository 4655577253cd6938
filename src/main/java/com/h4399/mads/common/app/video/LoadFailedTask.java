/*
 * Carries the message from TrackingVideoListener.onLoadFailed through MainThread.post and delivers
 * it to the wrapped app listener unless that listener is null.
 */
package com.h4399.mads.common.app.video;

class LoadFailedTask implements Runnable {

    final TrackingVideoListener listener;
    final String message;

    LoadFailedTask(TrackingVideoListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.listener.listener != null) {
            this.listener.listener.onLoadFailed(message);
        }
    }

}
