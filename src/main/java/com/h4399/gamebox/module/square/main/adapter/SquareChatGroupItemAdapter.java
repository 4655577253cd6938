/*
 * Fills each chat thread card in the horizontal list of the chat group entry. bindItem sets the
 * tag icon as a circle, the tag name, a relative time from dataline, the subject and the summary.
 * It also wires a click that logs the subject under square_chatbar and opens the thread by its tId
 * and tagId.
 */
package com.h4399.gamebox.module.square.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.chatgroup.RecommendEntity;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

import java.util.List;

/**
 * @description : 活动中心-聊天群item的子item列表
 */
public class SquareChatGroupItemAdapter extends SimpleRecyclerAdapter<RecommendEntity> {

    /**
     * Constructor.
     *
     * @param context 上下文
     * @param list    数据列表
     */
    public SquareChatGroupItemAdapter(Context context, List<RecommendEntity> list) {
        // list may be null, as the chat group holder passes it; items are supplied later.
        super(context, list);
    }

    @Override
    public void bindItem(SimpleViewHolder holder, RecommendEntity entity) {
        ImageView tagIconView = holder.findView(R.id.iv_tag_icon);
        TextView tagNameView = holder.findView(R.id.tv_tag_name);
        TextView timeView = holder.findView(R.id.tv_time);
        TextView titleView = holder.findView(R.id.tv_title);
        TextView summaryView = holder.findView(R.id.tv_summary);
        ImageLoaderManager.getInstance().displayCircle(context, tagIconView, entity.tagIcon,
                R.drawable.icon_placeholder_square);
        tagNameView.setText(entity.tagName);
        // dataline is turned into time-ago text rather than shown raw.
        timeView.setText(StringUtils.formatTimeAgo(entity.dataline));
        titleView.setText(entity.subject);
        // summary is read only when it is not empty, and then its str field is shown; otherwise
        // the view is cleared.
        if (!ObjectUtils.isEmpty(entity.summary)) {
            summaryView.setText(entity.summary.str);
        } else {
            summaryView.setText("");
        }
        // Replaced on each bind and capturing this entity, so a reused view opens the thread it
        // now shows.
        holder.itemView.setOnClickListener(view -> onItemClick(entity, view));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.square_list_item_chat_group;
    }

    private static void onItemClick(RecommendEntity entity, View view) {
        StatisticsUtils.trackClick(view.getContext(), "square_chatbar", entity.subject);
        // The third argument is true for every thread opened from this list.
        RouterHelper.ChatGroup.openChatThread(entity.tId, entity.tagId, true);
    }
}
