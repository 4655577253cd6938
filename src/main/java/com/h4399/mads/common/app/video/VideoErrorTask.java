/*
 * Carries the message from TrackingVideoListener.onVideoError through MainThread.post and passes
 * it to the wrapped app listener unless that listener is null.
 */
package com.h4399.mads.common.app.video;

class VideoErrorTask implements Runnable {

    final TrackingVideoListener listener;
    final String message;

    VideoErrorTask(TrackingVideoListener listener, String message) {
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.listener.listener != null) {
            this.listener.listener.onVideoError(message);
        }
    }

}
