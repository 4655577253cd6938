/*
 * Binds the ads entry of the square list into a HomeItemModuleBlock created in code: each bind
 * fills the header from the item, lays its list out in two columns through a fresh
 * SquareAdsItemAdapter, and routes grid taps and the header's more link to the handlers below. A
 * grid tap looks up the entry by position and dispatches on its type string. Each handled branch
 * logs a click under square_activity before navigating.
 */
package com.h4399.gamebox.module.square.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.data.entity.square.ActivityAdsEntity;
import com.h4399.gamebox.module.square.main.model.SquareAdsItem;
import com.h4399.gamebox.ui.widget.HomeItemModuleBlock;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * Description : 广场列表-活动item-活动广告
 */
public class SquareAdsBinder extends BaseItemViewBinder<SquareAdsItem, SquareAdsBinder.ViewHolder> {

    public SquareAdsBinder(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(@NonNull SquareAdsBinder.ViewHolder holder, @NonNull SquareAdsItem item) {
        holder.moduleBlock.setHeaderData(item);
        holder.moduleBlock.setNumColumns(2);
        holder.moduleBlock.setHorizontalSpace(ScreenUtils.dp2px(context, 14));
        // A new adapter is built on every bind, so no adapter state carries over from the row's
        // previous item.
        holder.moduleBlock.setAdapter(new SquareAdsItemAdapter(context, item.list));
        holder.moduleBlock.setOnItemClickListener((view, position) -> onAdsItemClick(item, view, position));
        holder.moduleBlock.setOnHeaderMoreClickListener(this::onAdsMoreClick);
    }

    @NonNull
    @Override
    protected SquareAdsBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // No inflation: the block itself is the row view, and inflater and parent go unused.
        HomeItemModuleBlock moduleBlock = new HomeItemModuleBlock(context);
        return new SquareAdsBinder.ViewHolder(moduleBlock);
    }

    private void onAdsItemClick(SquareAdsItem item, View v, int position) {
        // position comes from the grid and indexes item.list directly; the cast expects each entry
        // to be an ActivityAdsEntity.
        ActivityAdsEntity itemEntity = (ActivityAdsEntity) item.list.get(position);
        // Types other than url and info-activity fall through with no statistics and no
        // navigation.
        if ("url".equals(itemEntity.type)) {
            trackClick(v.getContext(), "积分抽奖活动");
            OriginalStatisticsUtils.getInstance().trackUrlOpen(itemEntity.action);
            H5ViewClickUtils.jumpToPage(itemEntity.action);
        } else if ("info-activity".equals(itemEntity.type)) {
            trackClick(v.getContext(), "网游活动专区");
            RouterHelper.Information.openGameInformationAt(2);
        }
    }

    private void onAdsMoreClick(View v) {
        trackClick(v.getContext(), "查看更多");
        RouterHelper.Square.openSquareActivitiesOrigin(false);
    }

    private void trackClick(Context context, String content) {
        StatisticsUtils.trackClick(context, "square_activity", content);
    }

    public static class ViewHolder extends SimpleViewHolder {

        HomeItemModuleBlock moduleBlock;

        public ViewHolder(HomeItemModuleBlock itemView) {
            super(itemView);
            this.moduleBlock = itemView;
        }
    }
}
