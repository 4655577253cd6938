/*
 * Runnable posted by AdListenerWrapper that forwards a close event to the wrapped listener, doing
 * nothing when that listener is null.
 */
package com.h4399.mads.interstitial;

class ClosedNotifier implements Runnable {
    final AdListenerWrapper wrapper;

    ClosedNotifier(AdListenerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.listener != null) {
            wrapper.listener.onInterstitialClosed();
        }
    }
}
