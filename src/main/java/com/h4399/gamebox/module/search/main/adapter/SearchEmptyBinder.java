/*
 * Shows a fixed placeholder row when a search has no results. The layout carries all of its
 * content itself, so the holder only wraps the inflated view and binding ignores the item.
 */
package com.h4399.gamebox.module.search.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.item.CommonSearchEmptyItem;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

public class SearchEmptyBinder extends ItemViewBinder<CommonSearchEmptyItem, SimpleViewHolder> {

    @Override
    @NonNull
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        //通用搜索空页面
        return new SimpleViewHolder(
            inflater.inflate(R.layout.h5_common_list_item_search_empty, parent, false));
    }

    /**
     * Nothing to fill in: the layout reads no data from the empty-result item.
     */
    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull CommonSearchEmptyItem item) {

    }
}
