/*
 * Reuses the game-list row binding from GameListItemBinder for games shown inside an official
 * album. The only change is the row layout it inflates, album_list_item_collection_game, so data
 * binding and clicks stay with the parent binder.
 */
package com.h4399.gamebox.module.album.detail.official.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.module.game.list.adapter.GameListItemBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * 合集内游戏列表使用的 Item Binder
 */
public class OfficialAlbumGameItemBinder extends GameListItemBinder {

    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.album_list_item_collection_game, parent, false));
    }

}
