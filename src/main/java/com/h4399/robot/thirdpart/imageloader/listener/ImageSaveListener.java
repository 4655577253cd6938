package com.h4399.robot.thirdpart.imageloader.listener;

/**
 * Hears whether an image was saved, and where.
 */
public interface ImageSaveListener {
    void onSuccess(String path);

    void onFailure();
}
