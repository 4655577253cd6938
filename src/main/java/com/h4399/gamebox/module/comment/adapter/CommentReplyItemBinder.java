/*
 * Binds one reply row in a comment list: it shows the reply's time, optional location, author
 * avatar and titles, and reply text, and forwards row and report clicks to the CommentListener
 * passed to the constructor. onCreateViewHolder inflates the row layout, and onBindViewHolder
 * fills it for each CommentEntity. Because holders are reused, every bind sets or clears each
 * view's visibility, enabled state and click listener again, so no state is carried over from the
 * previous item.
 */
package com.h4399.gamebox.module.comment.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.data.entity.comment.CommentEntity;
import com.h4399.gamebox.module.comment.listener.CommentListener;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;
import com.h4399.gamebox.ui.widget.H5UserAvatarView;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.robot.emotion.view.EmojiTextView;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

import java.util.ArrayList;

public class CommentReplyItemBinder extends ItemViewBinder<CommentEntity, SimpleViewHolder> {

  /**
   * May be null; the click handlers check for null and then do nothing.
   */
  private CommentListener listener;

  public CommentReplyItemBinder(final CommentListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onBindViewHolder(@NonNull final SimpleViewHolder holder,
                              @NonNull final CommentEntity item) {
    final H5UserAvatarView userAvatarView = (H5UserAvatarView) holder.getView(R.id.widget_user_avatar);
    final H5MedalTitleItem medalTitleItem = (H5MedalTitleItem) holder.getView(R.id.widget_medal_title);
    final TextView replyTimeView = (TextView) holder.getView(R.id.tv_reply_time);
    final TextView replyLocationView = (TextView) holder.getView(R.id.tv_reply_location);
    final EmojiTextView replyContentView = (EmojiTextView) holder.getView(R.id.tv_reply_content);
    final TextView reportView = (TextView) holder.getView(R.id.tv_report);

    replyTimeView.setText(item.time);
    // An empty or null location hides the view with GONE, so the row closes up instead of leaving
    // a blank gap.
    if (!TextUtils.isEmpty(item.location)) {
      replyLocationView.setText(item.location);
      replyLocationView.setVisibility(View.VISIBLE);
    } else {
      replyLocationView.setVisibility(View.GONE);
    }
    userAvatarView.setUserAndDress(item.userid, item.avatarDress);
    medalTitleItem.setTitles(item.userName, item.medal);
    medalTitleItem.setHonorTitle(item.honor);
    medalTitleItem.setUserId(item.userid);

    // Invalid user ids get disabled views and their listeners removed. Clearing them matters
    // because a reused holder could otherwise still open the previous item's user page.
    if (H5UserManager.getInstance().isInvalidUid(item.userid)) {
      userAvatarView.setEnabled(false);
      medalTitleItem.setEnabled(false);
      userAvatarView.setOnClickListener(null);
      medalTitleItem.setOnClickListener(null);
    } else {
      // 点击跳转
      userAvatarView.setEnabled(true);
      medalTitleItem.setEnabled(true);
      H5ViewClickUtils.bindUserCenterClick(userAvatarView, item.userid);
      H5ViewClickUtils.bindUserCenterClick(medalTitleItem, item.userid);
    }

    // Always empty here; it is passed to setCommentSpans as the list of mentioned users.
    ArrayList<UserInfo> atList = new ArrayList<>();
    StringBuilder builder = new StringBuilder();
    StringBuilder replyBuilder = new StringBuilder("");
    // Any replyUserId other than the string "0" gets a prefix. For example, replyUserName "Tom"
    // and content "hi" give builder = "回复 Tom ：" and the text "回复 Tom ：hi". A blank name leaves
    // only " ：" as the prefix. Content is trimmed only in the no-prefix branch.
    if (!"0".equals(item.replyUserId)) {
      if (!StringUtils.isBlank(item.replyUserName)) {
        builder.append("回复 ");
        builder.append(item.replyUserName);
      }
      builder.append(" ：");
      replyBuilder.append(builder.toString());
      replyBuilder.append(item.content);
    } else {
      replyBuilder.append(item.content.trim());
    }

    // The prefix alone is passed as a separate argument alongside the full text. When replyUserId
    // is "0", that prefix is an empty string.
    H5ViewClickUtils.setCommentSpans(replyContentView, replyBuilder.toString(), atList, builder.toString(), false, true);

    // Tapping anywhere on the row is treated as replying to this reply.
    holder.itemView.setOnClickListener(v -> onReplyClick(item, v));
    reportView.setOnClickListener(v -> onReportClick(item, v));
  }

  @NonNull
  @Override
  protected SimpleViewHolder onCreateViewHolder(@NonNull final LayoutInflater inflater,
                                          @NonNull final ViewGroup parent) {
    return new SimpleViewHolder(inflater.inflate(R.layout.comment_list_item_reply_content, parent, false));
  }

  private void onReplyClick(final CommentEntity item, final View v) {
    if (listener != null) {
      listener.onCommentReply(item);
    }
  }

  private void onReportClick(final CommentEntity item, final View v) {
    if (listener != null) {
      listener.onCommentReport(item);
    }
  }

}
