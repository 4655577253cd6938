/*
 * Binds a row of recommendation posters: a grid fed by a new CategoryPosterAdapter with the item's
 * ads. Tapping an entry tracks its title under "sort_recommend" and then jumps to the page given
 * by that entry's action. A new adapter and listener are attached on each bind, so recycled rows
 * show the current item.
 */
package com.h4399.gamebox.module.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.home.RecAdEntity;
import com.h4399.gamebox.module.category.model.CategoryPosterItem;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.layout.GridLayout;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

public class CategoryPosterItemBinder extends ItemViewBinder<CategoryPosterItem, SimpleViewHolder> {
    /**
     * 绑定数据
     */
    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull CategoryPosterItem item) {
        GridLayout posterGrid = holder.getView(R.id.gv_poster);
        final SimpleBaseAdapter<RecAdEntity> adapter = new CategoryPosterAdapter(posterGrid.getContext());
        posterGrid.setAdapter(adapter);
        adapter.setData(item.getAds());
        // The click indexes the item's ad list directly, so it relies on grid positions matching
        // that list's order.
        posterGrid.setOnItemClickListener((view, position) -> onPosterClick(posterGrid, item, view, position));
    }

    private static void onPosterClick(GridLayout posterGrid, CategoryPosterItem item, View view, int position) {
        StatisticsUtils.trackClick(posterGrid.getContext(), "sort_recommend", item.getAds().get(position).title);
        // The same position is read twice, first for the tracked title and then for the action to
        // open.
        H5ViewClickUtils.jumpToPage(item.getAds().get(position).action);
    }

    /**
     * 构造ViewHolder
     */
    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.category_list_item_poster, parent, false));
    }
}
