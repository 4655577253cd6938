/*
 * Renders CommonHeadItem entries in the recommendation list as title rows, using the timeline date
 * layout.
 */
package com.h4399.gamebox.module.game.recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.item.CommonHeadItem;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

/**
 * 自定义新游推荐条目标题
 */
public class NewestRecommendItemTitleBinder extends ItemViewBinder<CommonHeadItem, SimpleViewHolder> {
    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.game_newest_list_item_timeline_date, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull CommonHeadItem item) {
        // Only the title text is bound, so any other view in the layout keeps its inflated state.
        holder.setText(R.id.tv_timeline_title, item.title);
    }
}
