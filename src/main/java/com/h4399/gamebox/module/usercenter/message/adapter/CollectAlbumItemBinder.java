/*
 * Binds "my album was collected" messages (CollectAlbumEntity) into the shared message row. It
 * shows the collector's avatar and name from item.from, a "from" line with the album title, a
 * fixed collected text, and no quoted reply. Tapping the avatar opens the collector's user center;
 * tapping the rest of the row opens the album detail by source.id.
 */
package com.h4399.gamebox.module.usercenter.message.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.message.CollectAlbumEntity;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 合集被收藏消息列表项 ItemBinder
 */
public class CollectAlbumItemBinder extends BaseMessageListItemBinder<CollectAlbumEntity> {

    public CollectAlbumItemBinder(Context context) {
        super(context);
    }

    /**
     * Routes by the album id in source, so source must be non-null when the row is tapped.
     */
    private static void openAlbum(CollectAlbumEntity msgEntity, View view) {
        RouterHelper.Album.openAlbumDetail(msgEntity.source.id);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CollectAlbumEntity item) {
        // <editor-fold defaultstate="collapsed" desc="显示用户头像">
        ImageUtils.loadUserAvatar(context, holder.avatarView, item.from.userId);
        H5ViewClickUtils.bindUserCenterClick(holder.avatarView, item.from.userId);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示用户昵称">
        holder.nameView.setText(item.from.userName);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示来源">
        holder.subView.setText(ResHelper.formatString(R.string.message_collect_album_from, item.source.title));
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="显示收藏">
        holder.contentView.setText(R.string.message_collect_album_collect);
        // Hidden because this message has no quoted text; a recycled row may have shown one for a
        // previous item.
        holder.replyView.setVisibility(View.GONE);
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="事件处理">
        holder.itemView.setOnClickListener(v -> openAlbum(item, v));
        // </editor-fold>
    }
}
