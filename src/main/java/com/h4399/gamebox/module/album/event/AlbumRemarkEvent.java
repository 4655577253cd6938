/*
 * Carries an album id and its remark text as two public fields set by the constructor.
 */
package com.h4399.gamebox.module.album.event;

public class AlbumRemarkEvent {
    public String albumId;
    public String remark;

    public AlbumRemarkEvent(String albumId, String remark) {
        this.albumId = albumId;
        this.remark = remark;
    }
}
