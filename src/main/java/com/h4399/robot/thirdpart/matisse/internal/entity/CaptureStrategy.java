package com.h4399.robot.thirdpart.matisse.internal.entity;

/**
 * Where a photo taken in the picker is stored: public or app storage, the file provider's
 * authority and the folder.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
