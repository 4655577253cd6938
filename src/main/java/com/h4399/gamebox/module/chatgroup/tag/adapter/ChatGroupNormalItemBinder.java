/*
 * Binds a regular thread row in the chat-group list: author avatar and nickname, subject, a
 * whitespace-stripped summary, a nine-cell image grid, relative last-post time and reply count.
 * Avatar and nickname both open the author's home page with the "circles" source tag. A tap on the
 * row or on any grid image records the same click statistic and opens the thread by its thread and
 * tag ids. Every field is set on every bind, so a recycled holder keeps nothing from its previous
 * thread.
 */
package com.h4399.gamebox.module.chatgroup.tag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.chatgroup.ThreadEntity;
import com.h4399.gamebox.ui.adapter.ArticleImageGridAdapter;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.x9u.library.views.ninegridimageview.NineGridImageView;

import java.util.List;

/**
 * 普通item
 */
public class ChatGroupNormalItemBinder extends BaseItemViewBinder<ThreadEntity, ChatGroupNormalItemBinder.ViewHolder> {

    static final class ViewHolder extends SimpleViewHolder {
        ImageView groupImage;
        H5MedalTitleItem medalTitle;
        TextView titleText;
        TextView contentText;
        NineGridImageView imageGrid;
        TextView timeText;
        TextView replyText;

        public ViewHolder(View itemView) {
            super(itemView);
            groupImage = itemView.findViewById(R.id.iv_group_image);
            medalTitle = itemView.findViewById(R.id.widget_medal_title);
            titleText = itemView.findViewById(R.id.tv_group_title);
            contentText = itemView.findViewById(R.id.tv_group_content);
            imageGrid = itemView.findViewById(R.id.grid_images);
            timeText = itemView.findViewById(R.id.tv_group_time);
            replyText = itemView.findViewById(R.id.tv_group_reply);
        }
    }

    public ChatGroupNormalItemBinder(Context context) {
        super(context);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder vh, @NonNull ThreadEntity model) {
        if (vh == null || model == null) return;
        ImageUtils.loadUserAvatar(context, vh.groupImage, model.uId);
        H5ViewClickUtils.bindUserHomeClick(vh.groupImage, model.uId, "circles");
        vh.medalTitle.setTitles(model.userNick, null);
        vh.medalTitle.setUserId(model.uId);
        H5ViewClickUtils.bindUserHomeClick(vh.medalTitle, model.uId, "circles");
        vh.titleText.setText(model.subject);
        // model.summary must be non-null here and again for the image list below.
        vh.contentText.setText(StringUtils.removeWhitespace(model.summary.str));
        // A fresh grid adapter on each bind; the grid then takes its images from summary.images.
        vh.imageGrid.setAdapter(new ArticleImageGridAdapter());
        vh.imageGrid.setImagesData(model.summary.images);
        // Image taps ignore which image was hit and behave like a row tap.
        vh.imageGrid.setItemImageClickListener((context1, imageView, index, list) -> onImageClick(model, context1, imageView, index, list));
        vh.timeText.setText(StringUtils.formatTimeAgo(model.lastPost));
        vh.replyText.setText(StringUtils.emptyIfBlank(model.numReply));
        vh.itemView.setOnClickListener(v -> onItemClick(model, v));
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (inflater == null || parent == null) return null;
        View root = inflater.inflate(R.layout.chatgroup_normal_list_item, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Row taps and image taps record the same statistic, so the data cannot tell them apart.
     */
    private void trackClick(Context context) {
        StatisticsUtils.trackClick(context, "circles", "点击普通话题");
    }

    private void onItemClick(ThreadEntity model, View view) {
        trackClick(view.getContext());
        // Every regular thread passes false as the last argument, and the top-thread binder passes
        // it too.
        RouterHelper.ChatGroup.openChatThread(model.tId, model.tagId, false);
    }

    /**
     * Only the view's context is read; the grid's context, index and image list go unused.
     */
    private void onImageClick(ThreadEntity model, Context context, ImageView view, int position, List datas) {
        trackClick(view.getContext());
        RouterHelper.ChatGroup.openChatThread(model.tId, model.tagId, false);
    }
}
