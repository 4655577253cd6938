/*
 * Binds one watch list entry into a row of the watch_list_item layout for a multitype RecyclerView
 * adapter. onCreateViewHolder inflates the row, and onBindViewHolder fills the banner, title, hit
 * count, editor name and avatar from the entity. A click on the row records a statistics event and
 * then routes by the entry's type string to either the watch detail screen or a chat group thread.
 */
package com.h4399.gamebox.module.square.watch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.square.WatchInfoEntity;
import com.h4399.gamebox.data.entity.square.WatchInfoThreadEntity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.transformations.CornerType;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

public class WatchListItemBinder extends ItemViewBinder<WatchInfoEntity, SimpleViewHolder> {

    /**
     * Used only to load the editor avatar; row clicks take their context from the clicked view.
     */
    private Context context;
    /**
     * Type values compared in handleItemClick: "1" opens watch detail and "2" opens a chat thread.
     */
    private String squareType = "1";
    private String chatGroupType = "2";

    public WatchListItemBinder(Context context) {
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull WatchInfoEntity item) {
        ImageView ivBg = (ImageView) holder.getView(R.id.iv_bg);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvHits = (TextView) holder.getView(R.id.tv_hits);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        // Both branches set visibility because rows are reused; a null or empty banner hides the
        // image with GONE so the row keeps no space for it.
        if (item.banner != null && !item.banner.equals("")) {
            ivBg.setVisibility(View.VISIBLE);
            ImageUtils.loadImageWithOptions(ivBg, item.banner, 4, 90.0F, 60.0F, CornerType.ALL, R.drawable.icon_placeholder_square);
        }else{
            ivBg.setVisibility(View.GONE);
        }

        tvTitle.setText(item.title);
        tvHits.setText(item.hits);
        tvName.setText(item.editor.nick);
        ImageUtils.loadUserAvatar(context, ivAvatar, item.editor.uid);

        // The listener is set again on every bind so a reused row acts on the item it currently
        // shows.
        holder.itemView.setOnClickListener(view -> {
            handleItemClick(item, view);
        });

    }

    private void handleItemClick(WatchInfoEntity item, View view) {
        StatisticsUtils.trackClick(view.getContext(), "focus", item.title);
        String type = item.type;
        // A null type, or any value other than "1" and "2", falls through both checks, so the
        // click is only tracked and nothing opens.
        if (type != null && type.equals(squareType)){
            RouterHelper.Square.openWatchDetail(item.id, item.isBack);
        } else {
            if (item.type != null && item.type.equals(chatGroupType)){
                WatchInfoThreadEntity threadEntity = item.thread;
                RouterHelper.ChatGroup.openChatThread(threadEntity.threadId, threadEntity.tagId, true);
            }
        }
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.watch_list_item, parent, false));
    }
}
