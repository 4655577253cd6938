package com.h4399.robot.thirdpart.imageloader.listener;

import android.graphics.Bitmap;

/**
 * Gets the bitmap of a preloaded image (null when it failed).
 */
public interface ImageLoadListener {
    void onLoadComplete(Bitmap bitmap);
}
