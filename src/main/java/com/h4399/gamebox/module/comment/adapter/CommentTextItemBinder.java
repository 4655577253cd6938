/*
 * Binds a top-level comment row with author info, pinned icon, star rating, like state, reply and
 * report actions, device/time/location details, and an inline preview of its replies. Clicks go to
 * the CommentListener for like, reply and report. Row, show-more and footer clicks open the
 * comment detail screen through RouterHelper, after a privacy check. Comments under review
 * (isCheck) still display their content, but the row, show-more and like actions return early and
 * the reply and report buttons are hidden. The reply preview shows at most three replies, with a
 * footer that opens the full detail when there are more.
 */
package com.h4399.gamebox.module.comment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.app.storage.CommentStorage;
import com.h4399.gamebox.data.entity.comment.CommentEntity;
import com.h4399.gamebox.module.comment.listener.CommentListener;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.ui.widget.H5CommentView;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;
import com.h4399.gamebox.ui.widget.H5UserAvatarView;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.LinearListView;

import java.util.List;

public class CommentTextItemBinder extends ItemViewBinder<CommentEntity, SimpleViewHolder> {

  private CommentListener listener;
  /**
   * Shared across all rows: each bindReplyList call replaces these with the adapter and footer of
   * the row just bound.
   */
  private CommentReplyAdapter replyAdapter;
  private View replyFooter;

  public CommentTextItemBinder(final CommentListener listener) {
    this.listener = listener;
  }

  @Override
  protected void onBindViewHolder(@NonNull final SimpleViewHolder holder,
                              @NonNull final CommentEntity item) {
    final H5UserAvatarView userAvatarView = (H5UserAvatarView) holder.getView(R.id.widget_game_comment_head);
    final H5MedalTitleItem medalTitleItem = (H5MedalTitleItem) holder.getView(R.id.widget_medal_title);
    final RatingBar ratingBar = (RatingBar) holder.getView(R.id.rb_comment_star_small);
    final ImageView topIcon = (ImageView) holder.getView(R.id.iv_comment_good);
    final LinearLayout praiseLayout = (LinearLayout) holder.getView(R.id.ll_praise);
    final ImageView imageViewPraise = (ImageView) holder.getView(R.id.iv_praise);
    final TextView praiseNum = (TextView) holder.getView(R.id.tv_praise_num);
    final ImageView reply = (ImageView) holder.getView(R.id.iv_comment_reply);
    final Button report = (Button) holder.getView(R.id.btn_comment_report);
    final H5CommentView commentView = (H5CommentView) holder.getView(R.id.widget_comment_content);
    final TextView commentCheckMsg = (TextView) holder.getView(R.id.tv_check_msg);
    final TextView commentAgent = (TextView) holder.getView(R.id.tv_comment_user_agent);
    final TextView commentTime = (TextView) holder.getView(R.id.tv_comment_time);
    final TextView commentLocation = (TextView) holder.getView(R.id.tv_comment_location);
    final LinearListView replyContent = (LinearListView) holder.getView(R.id.widget_comment_reply);


    // userinfo
    userAvatarView.setUserAndDress(item.userid, item.avatarDress);
    medalTitleItem.setTitles(item.userName, item.medal);
    medalTitleItem.setHonorTitle(item.honor);
    medalTitleItem.setUserId(item.userid);

    // Same invalid-user handling as the reply rows, but valid users open the user home page tagged
    // with the "gamedetails_comments" source.
    if (H5UserManager.getInstance().isInvalidUid(item.userid)) {
      userAvatarView.setEnabled(false);
      medalTitleItem.setEnabled(false);
      userAvatarView.setOnClickListener(null);
      medalTitleItem.setOnClickListener(null);
    } else {
      userAvatarView.setEnabled(true);
      medalTitleItem.setEnabled(true);
      H5ViewClickUtils.bindUserHomeClick(userAvatarView, item.userid, "gamedetails_comments");
      H5ViewClickUtils.bindUserHomeClick(medalTitleItem, item.userid, "gamedetails_comments");
    }

    // top
    if (item.top == 1) {
      topIcon.setVisibility(View.VISIBLE);
    } else {
      topIcon.setVisibility(View.GONE);
    }

    // Rating
    int starLevel = Integer.parseInt(item.star);
    if (starLevel == 0) {
      ratingBar.setVisibility(View.GONE);
    } else {
      ratingBar.setVisibility(View.VISIBLE);
      ratingBar.setRating(starLevel);
    }

    // 点赞
    boolean isPraised = CommentStorage.getInstance().hasLiked(
        item.functionId, item.commentId);

    // The liked state comes from local CommentStorage at bind time. The lambda below captures this
    // value, so it changes only when the row is bound again.
    if (isPraised) {
      imageViewPraise.setImageResource(R.drawable.icon_comment_praise_good);
    } else {
      imageViewPraise.setImageResource(R.drawable.icon_comment_praise_default);
    }
    praiseNum.setText(item.goodCount);

    praiseLayout.setOnClickListener(v -> onPraiseClick(item, isPraised, v));

    // 回复，举报
    if (item.isCheck) {
      // 待审核
      commentCheckMsg.setVisibility(View.VISIBLE);
      // 隐藏回复、举报
      reply.setClickable(false);
      reply.setFocusable(false);
      // Listeners are cleared, not just disabled, so a reused holder cannot still trigger reply or
      // report for an earlier item.
      reply.setOnClickListener(null);

      report.setClickable(false);
      report.setFocusable(false);
      report.setOnClickListener(null);

      // 隐藏点赞
      imageViewPraise.setVisibility(View.INVISIBLE);
      // INVISIBLE rather than GONE keeps the space for these views, so a pending comment's row
      // keeps the same layout.
      praiseNum.setVisibility(View.INVISIBLE);

      reply.setVisibility(View.INVISIBLE);
      report.setVisibility(View.INVISIBLE);

      // The second argument is true for pending comments and false otherwise. No show-more
      // listener is set in this branch.
      commentView.setText(item.content.trim(), true);
    } else {
      commentCheckMsg.setVisibility(View.GONE);

      // 设置回复
      reply.setClickable(true);
      // Clickable and visibility are restored explicitly because the holder may last have shown a
      // pending comment.
      reply.setFocusable(true);

      imageViewPraise.setVisibility(View.VISIBLE);
      praiseNum.setVisibility(View.VISIBLE);
      reply.setVisibility(View.VISIBLE);
      report.setVisibility(View.VISIBLE);

      reply.setOnClickListener(v -> onReplyClick(item, v));

      // 设置举报
      report.setClickable(true);
      report.setFocusable(true);

      report.setOnClickListener(v -> onReportClick(item, v));

      commentView.setText(item.content.trim(), false);
      // The show-more action opens the comment detail, the same target as tapping the row.
      commentView.setShowMoreListener(() -> onContentMoreClick(item, commentView));
    }

    // 评论相关信息
    commentAgent.setText(ResHelper.getString(R.string.txt_user_agent_from) + item.device);
    commentTime.setText(item.time);
    if (!TextUtils.isEmpty(item.location)) {
      commentLocation.setText(item.location);
      commentLocation.setVisibility(View.VISIBLE);
    } else {
      commentLocation.setVisibility(View.GONE);
    }

    // 回复
    bindReplyList(item, replyContent);

    // Tapping the row logs a statistics event and then opens the detail screen, unless the comment
    // is pending.
    holder.itemView.setOnClickListener(v -> onItemClick(item, holder, v));
  }

  @NonNull
  @Override
  protected SimpleViewHolder onCreateViewHolder(@NonNull final LayoutInflater inflater,
                                          @NonNull final ViewGroup parent) {
    return new SimpleViewHolder(inflater.inflate(R.layout.comment_list_item_text_content, parent, false));
  }

  private void onContentMoreClick(final CommentEntity commentInfoEntity, final H5CommentView view) {
    // Pending comments are also checked here, because the show-more listener from an earlier bind
    // can remain on a reused view.
    if (commentInfoEntity.isCheck) {
      // 审核中的评论点击直接返回
      return;
    }
    navigateToComment(view.getContext(), commentInfoEntity);
  }

  private void onItemClick(final CommentEntity commentInfoEntity, SimpleViewHolder holder,
                           View view) {
    if (commentInfoEntity.isCheck) {
      // 审核中的评论点击直接返回
      return;
    }
    // The click is logged before navigating, so it is recorded even if the privacy check then
    // blocks navigation.
    StatisticsUtils.trackResClick(holder.itemView.getContext(), "gamedetails_comments", R
        .string.event_game_detail_comment_default);
    navigateToComment(holder.itemView.getContext(), commentInfoEntity);
  }

  /**
   * Shows up to three replies inline. For example, 5 replies show the first 3 plus a visible
   * footer, while 2 replies show both with the footer hidden. A null or empty list hides the whole
   * section. A new footer and adapter are created on every bind.
   */
  private void bindReplyList(CommentEntity commentEntity, LinearListView replyContent) {
    replyContent.setOrientation(LinearLayout.VERTICAL);

    // add reply
    List<CommentEntity> replyEntityList = commentEntity.replyList;

    if (replyEntityList == null || replyEntityList.isEmpty()) {
      replyContent.setVisibility(View.GONE);
    } else {
      replyContent.setVisibility(View.VISIBLE);
      // 设置 footer
      initReplyFooter(replyContent.getContext(), commentEntity);
      replyContent.setFooterView(replyFooter);

      replyAdapter = new CommentReplyAdapter(replyContent.getContext());
      replyContent.setAdapter(replyAdapter);

      // The click position indexes into the full reply list. Only its first three entries are
      // displayed, so position 0–2 maps to the same reply.
      replyContent.setOnItemClickListener(
          (linearListView, view, position, id) -> onReplyItemClick(replyContent, replyEntityList, commentEntity,
                                                                   linearListView, view, position, id));

      if (commentEntity.replyList.size() <= 3) {
        replyFooter.setVisibility(View.GONE);
        replyAdapter.setItems(replyEntityList);
      } else {
        replyFooter.setVisibility(View.VISIBLE);
        replyAdapter.setItems(replyEntityList.subList(0, 3));
      }
    }
  }

  private void navigateToComment(final Context context, final CommentEntity commentEntity) {
    // If the privacy check returns false, navigation stops and nothing opens.
    if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) {
      return;
    }
    RouterHelper.Comment.openCommentDetail(
        commentEntity.functionId, commentEntity.commentId, commentEntity.type);
  }

  private void navigateToReply(final Context context, final CommentEntity commentEntity,
                                      final CommentEntity replyEntity) {
    if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) {
      return;
    }
    // Passes the tapped reply's author name, user id and comment id along with the parent comment,
    // so the detail screen opens aimed at that reply.
    RouterHelper.Comment.openCommentDetailWithReply(
        commentEntity.functionId, commentEntity.commentId, commentEntity.type,
        replyEntity.userName, replyEntity.userid, replyEntity.commentId);
  }

  private void initReplyFooter(final Context context, final CommentEntity commentEntity) {
    // The footer captures this row's context and comment, so its click opens the detail for the
    // comment it was bound with, even after the field is overwritten.
    replyFooter = LayoutInflater.from(context).inflate(R.layout.comment_list_item_reply_footer, null);
    replyFooter.setOnClickListener(v -> onReplyFooterClick(context, commentEntity, v));
  }

  private void onPraiseClick(final CommentEntity item, final boolean isPraised, final View v) {
    // 审核中的评论行为无效
    if (item.isCheck) {
      return;
    }
    if (listener != null) {
      if (!isPraised) {
        listener.onCommentLike(item);
      } else {
        ToastUtils.show(R.string.txt_praise_only_once);
      }
    }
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

  private void onReplyFooterClick(final Context context, final CommentEntity commentEntity,
                                  final View v) {
    navigateToComment(context, commentEntity);
  }

  // 回复点击：去回复
  private void onReplyItemClick(final LinearListView replyContent, final List<CommentEntity> finalReplyEntityList, final CommentEntity commentEntity, final LinearListView linearListView, final View view, final int position, final long id) {
    StatisticsUtils.trackResClick(replyContent.getContext(), "gamedetails_comments",
                                  R.string.event_game_detail_comment_detail);
    // The reply entity is looked up by the clicked position in this row's captured list, not in
    // the shared adapter field.
    CommentEntity replyEntity = finalReplyEntityList.get(position);

    navigateToReply(replyContent.getContext(), commentEntity, replyEntity);
  }

}
