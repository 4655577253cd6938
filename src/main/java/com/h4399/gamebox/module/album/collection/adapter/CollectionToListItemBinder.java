/*
 * Binds each album entity into one row of a multi-type recycler list. onCreateViewHolder inflates
 * the row layout. onBindViewHolder fills the cover, title, game count and tag text from the
 * entity, then hooks the row click. That click goes to the listener given at construction, which
 * may be null, in which case clicks do nothing.
 */
package com.h4399.gamebox.module.album.collection.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.data.entity.album.TagTypeEntity;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 收藏页中跳转合集列表 Item
 */
public class CollectionToListItemBinder extends ItemViewBinder<AlbumInfoEntity, SimpleViewHolder> {

    /**
     * Set only in the constructor and checked for null on every click rather than at construction.
     */
    private OnAlbumClickListener listener;

    public CollectionToListItemBinder(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        View v = inflater.inflate(R.layout.album_list_item_collection_to_list, root, false);
        return new SimpleViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull AlbumInfoEntity info) {
        TextView title = holder.getView(R.id.tv_album_name);
        ImageView cover = holder.getView(R.id.iv_album_img);
        TextView num = holder.getView(R.id.tv_album_game_num);
        TextView type = holder.getView(R.id.tv_album_type);
        RelativeLayout item = holder.getView(R.id.rl_album_item);

        // The square placeholder drawable is passed along with info.icon as the cover image to
        // show while loading.
        ImageLoaderManager
                .getInstance()
                .displayUrlPlain(cover, info.icon, R.drawable.icon_placeholder_square);
        title.setText(info.title);
        // The game count is formatted into a string resource rather than shown as a bare number.
        num.setText(ResHelper.formatString(R.string.txt_album_game_num, info.gameCount));
        // Tag titles are joined with "/", so two tags A and B show as "A/B".
        type.setText(TagTypeEntity.titleArrayToString(info.tagInfos, "/"));

        // The lambda captures this bind's entity, so a recycled holder gets a new listener on each
        // bind and reports the entity it last showed.
        item.setOnClickListener(v -> onItemClick(info, v));
    }

    private void onItemClick(AlbumInfoEntity info, View v) {
        if (listener != null) {
            listener.onAlbumClick(info);
        }
    }

    /**
     * Item 点击监听
     */
    public interface OnAlbumClickListener {
        /**
         * Item 点击监听
         *
         * @param infoEntity 合集 Entity
         */
        void onAlbumClick(AlbumInfoEntity infoEntity);
    }

}
