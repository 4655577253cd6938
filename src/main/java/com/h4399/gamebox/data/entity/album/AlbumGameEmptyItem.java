/*
 * Placeholder list item for the screen where games are added to an album; it carries only the
 * album and owner ids set by the second constructor.
 */
package com.h4399.gamebox.data.entity.album;

import com.h4399.gamebox.data.entity.base.DataEntity;

/**
 * Desc: 游戏集添加游戏界面的空白模型
 *
 */

public class AlbumGameEmptyItem extends DataEntity {
    public String albumId;
    public String userId;


    public AlbumGameEmptyItem() {

    }

    public AlbumGameEmptyItem(String albumId, String userId) {
        this.albumId = albumId;
        this.userId = userId;
    }
}
