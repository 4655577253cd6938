/*
 * Callbacks for the two outcomes of the privacy consent dialog.
 */
package com.h4399.gamebox.module.privacy;

public interface PrivacyListener {
    void onPrivacyRejected();

    void onPrivacyAgreed();
}
