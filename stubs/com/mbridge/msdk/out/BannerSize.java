package com.mbridge.msdk.out;

/*
 * Stand-in for the Mintegral ad SDK (com.mbridge.msdk, not served): init succeeds, no ad is ever
 * filled, and every load answers through its listener with a failure.
 */
public class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
