/*
 * Runnable posted by AdListenerWrapper that forwards a click to the wrapped listener, doing
 * nothing when that listener is null.
 */
package com.h4399.mads.interstitial;

class ClickNotifier implements Runnable {
    final AdListenerWrapper wrapper;

    ClickNotifier(AdListenerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (wrapper.listener != null) {
            wrapper.listener.onInterstitialClicked();
        }
    }
}
