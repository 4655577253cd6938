/*
 * Shows the reply lines listed under one board message, one text row per reply. setReplies copies
 * the given list into the adapter's own list and calls notifyDataSetChanged. getView reuses row
 * views through a ViewHolder kept in the view tag. For each reply it builds one string, "name[me
 * marker][ 回复 target] : content". It hands that string to H5ViewClickUtils.setCommentSpans, with
 * the replier as the only entry in the user list.
 */
package com.h4399.gamebox.module.usercenter.msg.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.data.entity.usercenter.ReplyInfoEntity;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.robot.emotion.view.EmojiTextView;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageReplyAdapter extends BaseAdapter {

  private final LayoutInflater inflater;
  /**
   * The adapter owns this list, so the list passed to setReplies, such as a subList view, is never
   * kept.
   */
  private ArrayList<ReplyInfoEntity> replies = new ArrayList<>();

  public MessageReplyAdapter(Context context) {
    this.inflater = LayoutInflater.from(context);
  }

  /**
   * 设置回复内容
   *
   * @param replies data
   */
  public void setReplies(List<ReplyInfoEntity> replies) {
    // Clearing first makes each call replace the rows instead of appending to them.
    this.replies.clear();
    this.replies.addAll(replies);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return replies.size();
  }

  @Override
  public Object getItem(int position) {
    return replies.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are plain positions, so they are not stable when the data changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A null convertView means no row can be reused, so a new one is inflated and its holder is
    // stored as the tag that later calls read back.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.user_center_list_item_reply_item, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    ReplyInfoEntity reply = replies.get(position);
    StringBuilder userBuilder = new StringBuilder("");
    if (reply.userName == null || "".equals(reply.userName)) {
      // 用户名为空时使用默认名称
      userBuilder.append(ResHelper.getString(R.string.txt_user_name_default));
    } else {
      userBuilder.append(reply.userName);
    }
    StringBuilder contentBuilder = new StringBuilder(userBuilder.toString());
    List<UserInfo> users = new ArrayList<>();
    UserInfo userInfo = new UserInfo();
    userInfo.setUserId(reply.userId);
    userInfo.setUserName(reply.userName);
    users.add(userInfo);
    // When the reply came from the logged-in account, the "me" marker string goes straight after
    // the name.
    if (H5UserManager.getInstance().isCurrentAccount(reply.userId)) {
      contentBuilder.append(ResHelper.getString(R.string.txt_album_owner_me));
    }
    StringBuilder toUserBuilder = new StringBuilder();
    // Example: userName "A", toUserName "B", content "hi" gives "A 回复 B : hi". If toUserId is set
    // but toUserName is blank, the result is "A : hi". Only this branch appends content without
    // trimming it.
    if (!StringUtils.isBlank(reply.toUserId)) {
      // 有toUserId表示回复其他用户
      if (!StringUtils.isBlank(reply.toUserName)) {
        // 拼接被回复的用户名
        toUserBuilder.append(" 回复 ");
        toUserBuilder.append(reply.toUserName);
      }
      toUserBuilder.append(" : ");
      contentBuilder.append(toUserBuilder);
      contentBuilder.append(reply.content);
    } else {
      // 没有toUserId时直接拼接回复内容
      contentBuilder.append(" : ");
      // toUserBuilder is still empty here, so this adds nothing, and setCommentSpans later gets
      // "". content must be non-null, because it is trimmed.
      contentBuilder.append(toUserBuilder);
      contentBuilder.append(reply.content.trim());
    }
    String msg = contentBuilder.toString();
    // 设置span点击
    H5ViewClickUtils.setCommentSpans(
        holder.contentView, msg, users, toUserBuilder.toString(), false, false);
    return convertView;
  }

  /**
   * Caches the content view lookup so it runs once per inflated row, not once per bind.
   */
  public class ViewHolder {
    EmojiTextView contentView;

    public ViewHolder(View itemView) {
      contentView = (EmojiTextView) itemView.findViewById(R.id.widget_reply_content);
    }
  }
}
