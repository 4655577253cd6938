package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng share's image (the share SDK is not served): a thumbnail from a drawable id
 * or an image address.
 */
public class UMImage {

    private final int resId;
    private final String url;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}
