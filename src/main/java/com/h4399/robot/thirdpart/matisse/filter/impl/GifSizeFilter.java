package com.h4399.robot.thirdpart.matisse.filter.impl;

import com.h4399.robot.thirdpart.matisse.filter.Filter;

/**
 * A GIF must be at least minWidth x minHeight pixels and at most maxSize bytes.
 */
public class GifSizeFilter extends Filter {

    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }
}
