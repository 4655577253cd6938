package com.h4399.robot.thirdpart.imageloader.glide;

/**
 * Hears the download progress of one image url, in percent.
 */
public interface ProgressListener {
    void onProgress(int percentage);
}
