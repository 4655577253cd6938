/*
 * Posted by TrackingVideoListener.onVideoAdClicked; it forwards the click to the wrapped app
 * listener when it is set.
 */
package com.h4399.mads.common.app.video;

class VideoClickTask implements Runnable {

    final TrackingVideoListener listener;

    VideoClickTask(TrackingVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.listener != null) {
            this.listener.listener.onVideoAdClicked();
        }
    }

}
