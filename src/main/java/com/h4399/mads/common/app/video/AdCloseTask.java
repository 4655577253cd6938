/*
 * Runnable posted via MainThread.post by TrackingVideoListener.onAdClose; it forwards the close to
 * the wrapped app listener when one is set.
 */
package com.h4399.mads.common.app.video;

class AdCloseTask implements Runnable {

    final TrackingVideoListener listener;

    AdCloseTask(TrackingVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.listener != null) {
            this.listener.listener.onAdClose();
        }
    }

}
