package com.h4399.mads.listener;

/**
 * Rewarded video callbacks: loaded or not, shown, clicked, watched to the end (the reward),
 * errors while playing, closed.
 */
public interface OnVideoAdListener {
    void onAdClose();

    void onAdShow();

    void onLoadFailed(String message);

    void onLoadSuccess();

    void onVideoAdClicked();

    void onVideoCompleted();

    void onVideoError(String message);
}
