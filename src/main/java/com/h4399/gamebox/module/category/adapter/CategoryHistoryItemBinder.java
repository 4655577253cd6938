/*
 * Binds a collapsible row of recently viewed topics. The header icon switches between the show and
 * hide images as the layout expands or collapses, and the content grid lists the item's topics
 * through a CategoryHistoryAdapter. Tapping a topic opens its category detail by topic id and
 * records a statistics event with the topic title. Each bind creates a new adapter and new
 * listeners, so a recycled row reflects the item bound to it last.
 */
package com.h4399.gamebox.module.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.gamebox.module.category.model.CategoryHistoryItem;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;
import com.h4399.robot.uiframework.layout.GridLayout;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.widget.CollapseLayout;

public class CategoryHistoryItemBinder extends ItemViewBinder<CategoryHistoryItem, SimpleViewHolder> {
    /**
     * 绑定数据
     */
    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull CategoryHistoryItem item) {
        CollapseLayout collapseLayout = holder.getView(R.id.collapse_layout);
        ImageView stateIcon = collapseLayout.getHeaderView().findViewById(R.id.iv_state);
        GridLayout recordGrid = collapseLayout.getContentView().findViewById(R.id.grid_record);
        // The 30 dp target height is converted to pixels for the current screen density before
        // being handed to the collapse layout.
        collapseLayout.setTargetHeight(ScreenUtil.dp2px(collapseLayout.getContext(), 30));
        collapseLayout.setCollapseListener(new CollapseLayout.OnCollapseListener() {
            @Override
            public void onStateChanged(boolean isExpanded) {
                // Expanded shows the hide icon and collapsed shows the show icon, so the icon
                // always points at the action the next tap would take.
                if (isExpanded) {
                    stateIcon.setImageResource(R.drawable.icon_game_record_hide);
                } else {
                    stateIcon.setImageResource(R.drawable.icon_game_record_show);
                }
            }
        });

        final SimpleBaseAdapter<TopicEntity> adapter = new CategoryHistoryAdapter(recordGrid.getContext());
        recordGrid.setVisibility(View.VISIBLE);
        recordGrid.setAdapter(adapter);
        adapter.setData(item.getTopics());
        // The click looks the topic up in the item's list by grid position, so the grid must show
        // that list in the order given to the adapter.
        recordGrid.setOnItemClickListener((view, position) -> onTopicClick(item, recordGrid, view, position));
    }

    private static void onTopicClick(CategoryHistoryItem item, GridLayout recordGrid, View view, int position) {
        TopicEntity entity = item.getTopics().get(position);
        // No source category is passed and the index is 0; the type "topic" together with the id
        // string picks the detail to open.
        RouterHelper.Game.openCategoryDetail(null, "topic", String.valueOf(entity.id), 0, entity.title);
        // Here the event is tracked after navigation has been started.
        StatisticsUtils.trackClick(recordGrid.getContext(), "sort_viewed", entity.title);
    }

    /**
     * 构造ViewHolder
     */
    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.category_list_item_history, parent, false));
    }
}
