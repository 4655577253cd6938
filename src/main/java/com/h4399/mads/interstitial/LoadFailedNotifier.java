/*
 * Runnable posted by AdListenerWrapper. It forwards the failure message, captured when posted, to
 * the wrapped listener when that listener is non-null.
 */
package com.h4399.mads.interstitial;

class LoadFailedNotifier implements Runnable {
    final AdListenerWrapper wrapper;
    final String message;

    LoadFailedNotifier(AdListenerWrapper wrapper, String message) {
        this.wrapper = wrapper;
        this.message = message;
    }

    @Override
    public void run() {
        if (wrapper.listener != null) {
            wrapper.listener.onInterstitialLoadFailed(message);
        }
    }
}
