/*
 * Binds one comment to the detail layout. The row shows the avatar and medal title, which open the
 * writer's user center, an optional star rating, and a like count whose icon comes from
 * CommentStorage's like record. It also shows the text, device, time and optional location. Taps
 * on the like count, the report button and the whole row go to the CommentListener given at
 * construction, as like, report and reply. Whether the user has already liked is read once per
 * bind and captured by the like click handler, so the icon and the click rule agree until the row
 * is bound again.
 */
package com.h4399.gamebox.module.comment.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.storage.CommentStorage;
import com.h4399.gamebox.data.entity.comment.CommentEntity;
import com.h4399.gamebox.module.comment.listener.CommentListener;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;
import com.h4399.gamebox.ui.widget.H5UserAvatarView;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.robot.emotion.view.EmojiTextView;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

public class CommentDetailItemBinder extends ItemViewBinder<CommentEntity, SimpleViewHolder> {
    /**
     * May be null, in which case every click handler does nothing.
     */
    private CommentListener listener;

    public CommentDetailItemBinder(CommentListener listener) {
        super();
        this.listener = listener;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.comment_list_item_detail_content, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull final CommentEntity item) {
        H5UserAvatarView widgetGameCommentHead = holder.findView(R.id.widget_game_comment_head);
        H5MedalTitleItem widgetMedalTitle = holder.findView(R.id.widget_medal_title);
        RatingBar rbCommentStarSmall = holder.findView(R.id.rb_comment_star_small);
        TextView tvPraiseNum = holder.findView(R.id.tv_praise_num);
        EmojiTextView tvCommentContent = holder.findView(R.id.tv_comment_content);
        TextView tvCommentUserAgent = holder.findView(R.id.tv_comment_user_agent);
        TextView tvCommentTime = holder.findView(R.id.tv_comment_time);
        TextView tvCommentLocation = holder.findView(R.id.tv_comment_location);
        Button btnCommentReport = holder.findView(R.id.btn_comment_report);

        widgetGameCommentHead.setUserAndDress(item.userid, item.avatarDress);
        H5ViewClickUtils.bindUserCenterClick(widgetGameCommentHead, item.userid);

        widgetMedalTitle.setTitles(item.userName, item.medal);
        widgetMedalTitle.setHonorTitle(item.honor);
        widgetMedalTitle.setUserId(item.userid);
        H5ViewClickUtils.bindUserCenterClick(widgetMedalTitle, item.userid);

        int score = 0;
        // A blank star field counts as 0, which hides the rating bar; "4" shows the bar with four
        // stars. Any non-blank value goes to Integer.parseInt, so it must be an integer.
        if (!StringUtils.isBlank(item.star)) {
            score = Integer.parseInt(item.star);
        }
        if (score == 0) {
            rbCommentStarSmall.setVisibility(View.GONE);
        } else {
            rbCommentStarSmall.setVisibility(View.VISIBLE);
            rbCommentStarSmall.setRating(score);
        }

        // Looked up by function id and comment id. The result picks the icon here and, in
        // onPraiseClick, decides whether a tap sends a like or only shows the once-only toast.
        boolean hasLiked = CommentStorage.getInstance().hasLiked(item.functionId, item.commentId);
        if (hasLiked) {
            tvPraiseNum.setCompoundDrawables(ResHelper.getDrawable(R.drawable.icon_comment_praise_good), null, null, null);
        } else {
            tvPraiseNum.setCompoundDrawables(ResHelper.getDrawable(R.drawable.icon_comment_praise_default), null, null, null);
        }
        tvPraiseNum.setText(item.goodCount);
        tvPraiseNum.setOnClickListener(view -> CommentDetailItemBinder.this.onPraiseClick(hasLiked, item, view));

        btnCommentReport.setOnClickListener(view -> CommentDetailItemBinder.this.onReportClick(item, view));

        tvCommentContent.setText(item.content);
        // The device name is appended straight after the fixed prefix string, with no separator
        // added.
        tvCommentUserAgent.setText(ResHelper.getString(R.string.txt_user_agent_from) + item.device);
        tvCommentTime.setText(item.time);
        // Both branches set visibility, so a recycled row never keeps an earlier comment's
        // location; a null or empty location hides the row.
        if (!TextUtils.isEmpty(item.location)) {
            tvCommentLocation.setText(item.location);
            tvCommentLocation.setVisibility(View.VISIBLE);
        } else {
            tvCommentLocation.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> CommentDetailItemBinder.this.onItemClick(item, v));
    }

    private void onPraiseClick(boolean hasLiked, CommentEntity item, View view) {
        if (listener != null) {
            // A like is sent only when the row was not liked at bind time.
            if (!hasLiked) {
                listener.onCommentLike(item);
            } else {
                ToastUtils.showShortResToast(R.string.txt_praise_only_once);
            }
        }
    }

    private void onReportClick(CommentEntity item, View view) {
        if (listener != null) {
            listener.onCommentReport(item);
        }
    }

    private void onItemClick(CommentEntity data, View v) {
        if (listener != null) {
            // A tap anywhere on the row starts a reply to this comment.
            listener.onCommentReply(data);
        }
    }
}
