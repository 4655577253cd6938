/*
 * Binds the placeholder row shown when an album holds no games, choosing between two layouts by
 * whether the album's owner is the signed-in account. The owner sees an add section whose button
 * opens the add-game page for that album, and anyone else sees a plain empty notice.
 */
package com.h4399.gamebox.module.album.detail.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.AlbumGameEmptyItem;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.widget.TintButton;

/**
 * 我的游戏空状态数据绑定类
 *
 */
public class AlbumGameEmptyItemBinder extends ItemViewBinder<AlbumGameEmptyItem, SimpleViewHolder> {

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.album_list_item_game_empty, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull AlbumGameEmptyItem item) {
        LinearLayout referLayout = (LinearLayout) holder.getView(R.id.ll_game_add_layout);
        RelativeLayout emptyLayout = (RelativeLayout) holder.getView(R.id.rl_empty);
        // Both branches set both layouts' visibility because a recycled holder may still show
        // whichever layout its previous item used; the click listener is attached only in the
        // owner branch.
        if (H5UserManager.getInstance().isCurrentAccount(item.userId)) {
            referLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            TintButton addButton = (TintButton) holder.getView(R.id.tv_game_add);
            addButton.setOnClickListener(v -> onAddClick(item, v));
        } else {
            referLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes only by the item's albumId; the clicked view is not used.
     */
    private static void onAddClick(@NonNull AlbumGameEmptyItem item, @NonNull View v) {
        RouterHelper.Album.openAddGameToAlbum(item.albumId);
    }
}
