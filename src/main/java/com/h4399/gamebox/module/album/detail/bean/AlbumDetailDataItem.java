/*
 * Holds an album detail response together with its game-list response so the two can be passed as
 * one value; the constructor just stores both, and the public fields stay mutable.
 */
package com.h4399.gamebox.module.album.detail.bean;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.album.AlbumDetailEntity;
import com.h4399.gamebox.data.entity.album.AlbumGameInfoEntity;
import com.h4399.gamebox.data.entity.base.ResponseListData;

public class AlbumDetailDataItem {
    public ResponseData<AlbumDetailEntity> albumDetail;
    public ResponseListData<AlbumGameInfoEntity> gameList;

    public AlbumDetailDataItem(ResponseData<AlbumDetailEntity> albumDetail, ResponseListData<AlbumGameInfoEntity> gameList) {
        this.albumDetail = albumDetail;
        this.gameList = gameList;
    }
}
