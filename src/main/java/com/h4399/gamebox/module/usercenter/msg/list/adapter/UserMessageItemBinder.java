/*
 * Binds one entry of a personal home page message board: avatar, name and medal, time, optional
 * location, content, and up to three replies. A message with isCheck set is shown as pending. Its
 * check label is visible, and the reply icon, report button and show-more have no listeners. Its
 * item and footer listeners are still bound, and the item click returns early. Opening a message
 * or a reply goes through openDetail or openReplyDetail. These run a privacy check, record a
 * click, and pass a level-one regularization check before routing to the detail page.
 */
package com.h4399.gamebox.module.usercenter.msg.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.regularization.OnRegularizationCallback;
import com.h4399.gamebox.app.regularization.RegularizationUtils;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.usercenter.MessageInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.ReplyInfoEntity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.ui.widget.H5CommentView;
import com.h4399.gamebox.ui.widget.H5MedalTitleItem;
import com.h4399.gamebox.ui.widget.H5UserAvatarView;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.widget.LinearListView;

import java.util.List;

/**
 * 个人主页留言列表的Item
 */
public class UserMessageItemBinder extends ItemViewBinder<MessageInfoEntity, SimpleViewHolder> {

  /**
   * These two fields are replaced on every bind, so they only hold the most recently bound item's
   * footer and adapter.
   */
  private View footerView;
  private MessageReplyAdapter replyAdapter;
  /**
   * This is cast to Activity when a detail page is opened, so the binder must be built with an
   * Activity.
   */
  private Context context;

  public UserMessageItemBinder(Context context) {
    super();
    this.context = context;
  }

  @NonNull
  @Override
  protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    View view = inflater.inflate(R.layout.user_center_list_item_user_message, parent, false);
    return new SimpleViewHolder(view);
  }

  @Override
  protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull MessageInfoEntity info) {
    H5UserAvatarView userIcon = (H5UserAvatarView) holder.getView(R.id.widget_message_head);
    H5MedalTitleItem nameView = (H5MedalTitleItem) holder.getView(R.id.widget_medal_title);
    TextView timeView = (TextView) holder.getView(R.id.tv_message_time);
    TextView locationView = (TextView) holder.getView(R.id.tv_message_location);
    ImageView replyIcon = (ImageView) holder.getView(R.id.iv_message_reply);
    H5CommentView contentView = (H5CommentView) holder.getView(R.id.widget_message_content);
    TextView checkView = (TextView) holder.getView(R.id.tv_check_msg);
    LinearListView repliesView = (LinearListView) holder.getView(R.id.widget_message_reply);
    Button reportView = (Button) holder.getView(R.id.btn_message_report);

    // 设置用户头像
    userIcon.setUserAndDress(info.userId, info.avatarDress);
    H5ViewClickUtils.bindUserHomeClick(userIcon, info.userId, "personal_home_comment");
    // 设置用户名称和勋章
    nameView.setTitles(info.userName, info.medalTitle);
    nameView.setHonorTitle(info.honor);
    nameView.setUserId(info.userId);
    H5ViewClickUtils.bindUserHomeClick(nameView, info.userId, "personal_home_comment");
    // 留言时间
    timeView.setText(info.time);
    // 留言地点
    if (!TextUtils.isEmpty(info.location)) {
      locationView.setText(info.location);
      locationView.setVisibility(View.VISIBLE);
    } else {
      locationView.setVisibility(View.GONE);
    }
    // Rows are recycled, so both branches reset clickability and listeners. Leaving a listener in
    // place would let a pending row run the previous item's handler.
    if (info.isCheck) {
      // 未过审留言
      checkView.setVisibility(View.VISIBLE);
      replyIcon.setClickable(false);
      replyIcon.setFocusable(false);
      replyIcon.setOnClickListener(null);
      reportView.setClickable(false);
      reportView.setFocusable(false);
      reportView.setOnClickListener(null);
      contentView.setText(info.content.trim(), true);
      contentView.setShowMoreListener(null);
    } else {
      // 留言区域
      checkView.setVisibility(View.GONE);
      replyIcon.setClickable(true);
      replyIcon.setFocusable(true);
      // The handlers check isCheck again when clicked, not only when bound.
      replyIcon.setOnClickListener(v -> onReplyIconClick(info, v));
      reportView.setClickable(true);
      reportView.setFocusable(true);
      reportView.setOnClickListener(v -> onReplyClick(info, v));
      contentView.setText(info.content.trim(), false);
      contentView.setShowMoreListener(() -> onShowMoreClick(info));
    }
    // 回复
    bindReplies(info, repliesView);
    // Item点击事件
    holder.itemView.setOnClickListener(v -> onItemClick(info, v));
  }

  /**
   * 设置回复内容
   *
   * @param info entity
   * @param replyView view
   */
  private void bindReplies(final MessageInfoEntity info, final LinearListView replyView) {
    replyView.setOrientation(LinearLayout.VERTICAL);
    // A null or empty replyList hides the whole reply area.
    if (info.replyList != null && !info.replyList.isEmpty()) {
      replyView.setVisibility(View.VISIBLE);
      // Each bind inflates a new footer and creates a new adapter, so no reply state carries over
      // from the row's earlier item.
      initFooter(replyView.getContext(), info);
      replyView.setFooterView(footerView);
      replyAdapter = new MessageReplyAdapter(replyView.getContext());
      replyView.setAdapter(replyAdapter);
      final List<ReplyInfoEntity> replies = info.replyList;
      replyView.setOnItemClickListener(
          (parent, view, position, id) -> onReplyItemClick(replies, info, parent, view, position, id));
      // Example: 5 replies show the first three and make the footer visible, while 3 replies show
      // all of them with the footer hidden.
      if (info.replyList.size() <= 3) {
        // 三条回复以内隐藏底部
        footerView.setVisibility(View.GONE);
        replyAdapter.setReplies(replies);
      } else {
        // 超过三条回复时只展示前三条并显示底部
        footerView.setVisibility(View.VISIBLE);
        // subList is a view of the entity's list. setReplies copies it into the adapter's own
        // list.
        replyAdapter.setReplies(replies.subList(0, 3));
      }
    } else {
      replyView.setVisibility(View.GONE);
    }
  }

  private void initFooter(Context context, final MessageInfoEntity info) {
    // The footer is inflated with no parent, and LinearListView attaches it through setFooterView.
    footerView = LayoutInflater.from(context).inflate(R.layout.user_center_list_item_reply_footer, null);
    footerView.setOnClickListener(
        v -> onFooterClick(info, v));
  }

  /**
   * 打开留言
   *
   * @param info entity
   */
  private void openDetail(final MessageInfoEntity info) {
    // 隐私检查未通过时不处理
    if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) {
      return;
    }
    // The click is recorded before the regularization check, so it counts even if that check does
    // not allow opening.
    StatisticsUtils.trackClick(context, "personal_home_comment", "进入到留言详情");
    RegularizationUtils.checkLevelOne(
        (Activity) context,
        new OnRegularizationCallback() {
          @Override
          public void onAllowed() {
            // Routes with the message id twice, together with the message author's name and id.
            RouterHelper.UserCenter.openMessageDetail(
                context, info.id, "-1", info.userName, info.userId, info.id);
          }
        });
  }

  /**
   * 打开回复
   *
   * @param message entity
   * @param reply reply
   */
  private void openReplyDetail(final MessageInfoEntity message, final ReplyInfoEntity reply) {
    // 隐私检查未通过时不处理
    if (!PrivacyManager.getInstance().checkPrivacyLimit(context)) {
      return;
    }
    StatisticsUtils.trackClick(context, "personal_home_comment", "进入到留言详情");
    RegularizationUtils.checkLevelOne(
        (Activity) context,
        new OnRegularizationCallback() {
          @Override
          public void onAllowed() {
            // Same route as openDetail, but it passes the reply's author and id, with the parent
            // message id first.
            RouterHelper.UserCenter.openMessageDetail(
                context, message.id, "-1", reply.userName, reply.userId, reply.id);
          }
        });
  }

  // 点击回复图标
  private void onReplyIconClick(final MessageInfoEntity info, View view) {
    if (info.isCheck) {
      return;
    }
    openDetail(info);
  }

  // 点击举报
  private void onReplyClick(final MessageInfoEntity info, View view) {
    // Reporting needs a network connection. Without one, a toast is shown and nothing is routed.
    if (info.isCheck) {
      return;
    }
    if (!NetworkUtils.isConnected()) {
      ToastUtils.showShortResToast(R.string.err_no_network);
      return;
    }
    RouterHelper.UserCenter.openReport(
        context, "msg", "个人留言", info.id, info.userName, info.content);
  }

  // 点击展开完整留言
  private void onShowMoreClick(final MessageInfoEntity info) {
    if (info.isCheck) {
      return;
    }
    openDetail(info);
  }

  // 留言item点击
  private void onItemClick(final MessageInfoEntity info, final View view) {
    // The item listener is bound even for pending messages, so this return is what keeps them from
    // opening the detail page.
    if (info.isCheck) {
      return;
    }
    openDetail(info);
  }

  // 点击回复列表底部
  private void onFooterClick(final MessageInfoEntity info, final View view) {
    // There is no isCheck guard here, so the footer opens the detail page for pending messages
    // too.
    openDetail(info);
  }

  // 点击回复
  private void onReplyItemClick(
      final List<ReplyInfoEntity> replies,
      final MessageInfoEntity info,
      final LinearListView parent,
      final View view,
      int position,
      final long id) {
    // position indexes the full replyList. Only entries 0 to 2 are shown, and those match the same
    // positions in the adapter.
    openReplyDetail(info, replies.get(position));
  }
}
