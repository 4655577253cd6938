/*
 * Binds a vote notification into the shared message-list row: sender avatar and name, a subtitle
 * formatted from the album's time and title, and a line with the vote count, with the reply area
 * hidden. Tapping the row opens the voted album's detail page.
 */
package com.h4399.gamebox.module.usercenter.message.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.message.VoteEntity;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 投票消息 Item
 */
public class VoteItemBinder extends BaseMessageListItemBinder<VoteEntity> {
  public VoteItemBinder(Context context) {
    super(context);
  }

  private static void openAlbum(VoteEntity data, View view) {
    RouterHelper.Album.openAlbumDetail(data.data.id);
  }

  @Override
  protected void onBindViewHolder(@NonNull BaseMessageListItemBinder.ViewHolder holder, @NonNull VoteEntity data) {
    ImageUtils.loadUserAvatar(context, holder.avatarView, data.from.userId);
    H5ViewClickUtils.bindUserCenterClick(holder.avatarView, data.from.userId);
    holder.nameView.setText(data.from.userName);
    holder.subView.setText(ResHelper.getFormatString(R.string.message_comment_album, data.data.time, data.data.title));
    holder.contentView.setText(ResHelper.getFormatString(R.string.message_vote_content, data.data.count));
    holder.replyView.setVisibility(View.GONE);
    // A new listener is set on each bind, so the captured entity matches the row's current data
    // after recycling.
    holder.itemView.setOnClickListener((v) -> openAlbum(data, v));
  }
}
