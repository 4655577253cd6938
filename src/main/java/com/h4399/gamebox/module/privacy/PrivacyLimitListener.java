/*
 * Callback fired when the user accepts the privacy limit prompt.
 */
package com.h4399.gamebox.module.privacy;

public interface PrivacyLimitListener {
    void onLimitAccepted();
}
