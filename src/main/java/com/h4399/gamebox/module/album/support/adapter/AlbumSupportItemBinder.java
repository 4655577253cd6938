/*
 * Binds one voter entry to a list row. The row shows the avatar loaded from the uid, the user
 * name, and the vote count formatted into a string resource. Tapping anywhere on the row opens
 * that user's center. Rows are inflated from album_list_item_support_list.
 */
package com.h4399.gamebox.module.album.support.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.AlbumSupportEntity;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 为你点赞列表Adapter
 *
 */
public class AlbumSupportItemBinder extends
    ItemViewBinder<AlbumSupportEntity.SupportUserEntity, SimpleViewHolder> {

  @Override
  protected void onBindViewHolder(@NonNull SimpleViewHolder holder,
      @NonNull AlbumSupportEntity.SupportUserEntity item) {
    ImageView userIconView = holder.getView(R.id.iv_user_icon);
    TextView userNameView = holder.getView(R.id.tv_user_name);
    // This id must stay the same as the one declared in album_list_item_support_list, or the
    // lookup will find no view.
    TextView supportCountView = holder.getView(R.id.tv_supprot_count);

    ImageUtils.loadUserAvatar(userIconView.getContext(), userIconView, item.uid);
    userNameView.setText(item.userName);
    supportCountView.setText(String.format(ResHelper.getString(R.string.txt_album_user_support_count),
        DataConvertUtils.formatCountString(item.supportCount)));
    // The click is bound to the whole itemView, and each rebind sets it again for the new item's
    // uid.
    H5ViewClickUtils.bindUserCenterClick(holder.itemView, item.uid);
  }

  @NonNull
  @Override
  protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // attachToRoot is false because RecyclerView attaches the row itself; parent is passed only so
    // the row gets its layout params.
    return new SimpleViewHolder(inflater.inflate(R.layout.album_list_item_support_list, parent, false));
  }
}
