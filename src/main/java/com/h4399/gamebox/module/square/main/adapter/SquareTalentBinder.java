/*
 * Binds the talent entry of the square list into a HomeItemModuleBlock grid with one column per
 * list entry, so all talent cards sit in a single row. Each bind creates a fresh
 * SquareTalentItemAdapter. A grid tap maps the tapped entry's type to a tab index of the talent
 * screen, while the header's more link opens that screen without an index. Both paths log a click
 * under square_expert first.
 */
package com.h4399.gamebox.module.square.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.square.TalentSummaryEntity;
import com.h4399.gamebox.module.square.main.model.SquareTalentItem;
import com.h4399.gamebox.ui.widget.HomeItemModuleBlock;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

/**
 * Description : 广场列表-达人item
 */
public class SquareTalentBinder extends BaseItemViewBinder<SquareTalentItem, SquareTalentBinder.ViewHolder> {

    public SquareTalentBinder(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SquareTalentItem item) {
        holder.moduleBlock.setHeaderData(item);
        // Column count equals the list size: three entries give three columns in one row.
        holder.moduleBlock.setNumColumns(item.list.size());
        // Only bottom padding is given, 28dp in pixels; left, top and right are set to zero.
        holder.moduleBlock.getGridLayout().setPadding(0, 0, 0, ScreenUtils.dp2px(context, 28));
        holder.moduleBlock.setHorizontalSpace(ScreenUtils.dp2px(context, 14));
        holder.moduleBlock.setAdapter(new SquareTalentItemAdapter(context, item.list));
        holder.moduleBlock.setOnItemClickListener((view, position) -> onTalentItemClick(item, view, position));
        holder.moduleBlock.setOnHeaderMoreClickListener(this::onTalentMoreClick);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        HomeItemModuleBlock homeItemModuleBlock = new HomeItemModuleBlock(context);
        return new ViewHolder(homeItemModuleBlock);
    }

    private void onTalentItemClick(SquareTalentItem item, View v, int position) {
        TalentSummaryEntity itemEntity = (TalentSummaryEntity) item.list.get(position);
        // popularity opens index 1 and game opens index 2; any other type, including an unknown
        // one, opens index 0.
        if ("popularity".equals(itemEntity.type)) {
            trackTalentClick(v.getContext(), "进入人气榜");
            RouterHelper.Square.openSquareTalentAt(1);
        } else if ("game".equals(itemEntity.type)) {
            trackTalentClick(v.getContext(), "进入游戏达人榜");
            RouterHelper.Square.openSquareTalentAt(2);
        } else {
            trackTalentClick(v.getContext(), "进入玩家推荐榜");
            RouterHelper.Square.openSquareTalentAt(0);
        }
    }

    private void onTalentMoreClick(View v) {
        trackTalentClick(v.getContext(), "查看更多");
        RouterHelper.Square.openSquareTalent();
    }

    private void trackTalentClick(Context context, String content) {
        StatisticsUtils.trackClick(context, "square_expert", content);
    }

    static class ViewHolder extends SimpleViewHolder {

        HomeItemModuleBlock moduleBlock;

        public ViewHolder(HomeItemModuleBlock itemView) {
            super(itemView);
            this.moduleBlock = itemView;
        }
    }
}
