/*
 * Couples the official album detail response with its first page of games;
 * OfficialAlbumDetailViewModel.loadDetail builds one from two zipped requests, then reads both
 * fields to fill the header and the game list.
 */
package com.h4399.gamebox.module.album.detail.bean;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.album.OfficialAlbumDetailEntity;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;

/**
 * 官方合集页合集详情 实体
 */
public class OfficialAlbumDetailDataItem {
    public ResponseData<OfficialAlbumDetailEntity> albumDetail;
    public ResponseListData<GameInfoEntity> gameList;

    public OfficialAlbumDetailDataItem(ResponseData<OfficialAlbumDetailEntity> albumDetail, ResponseListData<GameInfoEntity> gameList) {
        this.albumDetail = albumDetail;
        this.gameList = gameList;
    }
}
