/*
 * Binds album entries into rows that show a cover image, a name, a game count and the album's
 * topic titles joined by "/". A tap on a row's rl_album_item layout is forwarded to the
 * AlbumListener given at construction.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.album.AlbumInfo;
import com.h4399.gamebox.models.gamecategory.TopicsInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;

/**
 * 收藏夹/游戏单适配器
 */
public class CollectionToListAdapter extends SimpleBaseAdapter<AlbumInfo> {
    /**
     * May be null, in which case taps are ignored.
     */
    private AlbumListener listener;

    public CollectionToListAdapter(Context context, AlbumListener listener) {
        super(context, null);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_collection_to_list;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final AlbumInfo album = getItem(position);
        TextView tv_album_name = (TextView) holder.getView(R.id.tv_album_name);
        ImageView iv_album_img = (ImageView) holder.getView(R.id.iv_album_img);
        TextView tv_album_game_num = (TextView) holder.getView(R.id.tv_album_game_num);
        TextView tv_album_type = (TextView) holder.getView(R.id.tv_album_type);

        // icon_default is passed as the placeholder for the cover image.
        ImageLoaderHelper.getInstance().displayWithPlaceholder(context, iv_album_img, album.getImg(), R.drawable.icon_default);
        tv_album_name.setText(album.getName());
        // The game count is formatted into the txt_album_game_num string resource.
        tv_album_game_num.setText(context.getString(R.string.txt_album_game_num, album.getGameNum()));
        tv_album_type.setText(TopicsInfo.joinTitlesWithSeparator(album.getTopicsInfos(), "/"));
        RelativeLayout itemView = (RelativeLayout) holder.getView(R.id.rl_album_item);
        // The handler captures this row's album and is replaced on every bind, so a recycled row
        // reports the correct entry.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAlbumClick(album);
                }
            }
        });

        return convertView;
    }

    /**
     * Receives the album whose row was tapped.
     */
    public interface AlbumListener {
        void onAlbumClick(AlbumInfo album);
    }
}
