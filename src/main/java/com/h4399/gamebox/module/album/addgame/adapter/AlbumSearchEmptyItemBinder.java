/*
 * Shows the shared empty page-state layout as a list row when a search has no results. The item
 * carries no data here, so binding does nothing and the inflated layout is shown as is.
 */
package com.h4399.gamebox.module.album.addgame.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.item.CommonSearchEmptyItem;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

/**
 * 专辑添加游戏界面搜索结果为空的页面状态的 Binder 类
 */
public class AlbumSearchEmptyItemBinder extends ItemViewBinder<CommonSearchEmptyItem, SimpleViewHolder> {

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.h5_page_state_empty,
                parent, false));
    }

    /**
     * Nothing to bind; the row's content comes entirely from the layout.
     */
    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull CommonSearchEmptyItem item) {

    }
}
