package com.h4399.mads.internal.platform.model;

/**
 * Size of a banner slot, in dp.
 */
public class BannerSize {
    private final int width;
    private final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
