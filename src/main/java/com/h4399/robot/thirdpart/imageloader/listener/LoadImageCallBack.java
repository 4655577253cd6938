package com.h4399.robot.thirdpart.imageloader.listener;

/**
 * Hears the progress and the end of an image download.
 */
public interface LoadImageCallBack {
    void onProgress(int percentage);

    void onSuccess(String path);

    void onFailure();
}
