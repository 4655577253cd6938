/*
 * Posted by TrackingVideoListener.onVideoCompleted; it calls onVideoCompleted on the wrapped app
 * listener, skipping a null listener.
 */
package com.h4399.mads.common.app.video;

class VideoCompleteTask implements Runnable {

    final TrackingVideoListener listener;

    VideoCompleteTask(TrackingVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.listener != null) {
            this.listener.listener.onVideoCompleted();
        }
    }

}
