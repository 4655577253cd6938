/*
 * Binds one recommended-album row in the multi-type list. onCreateViewHolder inflates the
 * recommend row layout into a SimpleViewHolder. onBindViewHolder casts the item and fills in the
 * owner, title, game icon strip, vote count and a rank badge taken from the row's list position. A
 * tap on the row, or on any game icon, opens that album's detail page; only the row tap records a
 * statistics click.
 */
package com.h4399.gamebox.module.album.recommend.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.ui.adapter.AlbumGameIconAdapter;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.LinearListView;

/**
 * 推荐专辑列表项绑定
 */
public class AlbumRecommendItemBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object entity) {
        // Assumes the holder came from createHolder and the item is an AlbumInfoEntity, which is
        // the class this binder is registered for.
        bindHolder((SimpleViewHolder) holder, (AlbumInfoEntity) entity);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected SimpleViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row its layout params without
        // adding it to the RecyclerView, which adds it later itself.
        return new SimpleViewHolder(inflater.inflate(R.layout.album_list_item_recommend, parent, false));
    }

    protected void bindHolder(@NonNull SimpleViewHolder holder, @NonNull AlbumInfoEntity entity) {
        LinearListView gameList = (LinearListView) holder.findView(R.id.widget_game_list);
        TextView tvAlbumName = (TextView) holder.findView(R.id.tv_album_name);
        ImageView ivUserIcon = (ImageView) holder.findView(R.id.iv_user_icon);
        TextView tvUserName = (TextView) holder.findView(R.id.tv_user_name);
        TextView voteCount = (TextView) holder.findView(R.id.tv_recommend_count);
        TextView tvRank = (TextView) holder.findView(R.id.tv_rank);

        ImageUtils.loadUserAvatar(ivUserIcon.getContext(), ivUserIcon, entity.userId);
        tvUserName.setText(entity.userName);
        tvAlbumName.setText(entity.title);

        // A new icon adapter is created for every bind so recycled rows show only this album's
        // games.
        AlbumGameIconAdapter adapter = new AlbumGameIconAdapter(gameList.getContext());

        gameList.setOrientation(LinearListView.HORIZONTAL);
        gameList.setAdapter(adapter);
        adapter.setData(entity.gameInfoEntities);
        gameList.setOnItemClickListener((parent1, view, position, id) -> {
            RouterHelper.Album.openAlbumDetail(entity.id);
        });

        // An empty voteCount shows "0"; any other value goes through the shared count formatter
        // before being put into the string resource.
        String vote = StringUtils.isEmpty(entity.voteCount) ? "0"
                : DataConvertUtils.formatCountString(entity.voteCount);
        voteCount.setText(String.format(ResHelper.getString(R.string.txt_album_recommend_tickets_count), vote));

        // The rank comes from the holder's position in the list, not from the entity, so it
        // follows the list order.
        int position = getPosition(holder);
        // The displayed rank is one-based: position 0 shows "1" and position 9 shows "10".
        tvRank.setText(String.valueOf(position + 1));

        // The first three positions get their own backgrounds; for example, position 2 shows "3"
        // on bg_album_rank_3, and position 3 onward uses bg_album_rank_other.
        switch (position) {
            case 0:
                tvRank.setBackgroundResource(R.drawable.bg_album_rank_1);
                break;
            case 1:
                tvRank.setBackgroundResource(R.drawable.bg_album_rank_2);
                break;
            case 2:
                tvRank.setBackgroundResource(R.drawable.bg_album_rank_3);
                break;
            default:
                tvRank.setBackgroundResource(R.drawable.bg_album_rank_other);
                break;
        }

        holder.itemView.setOnClickListener(v -> {
            // The event id is the fixed "album_recommend", not a value that can be configured.
            StatisticsUtils.trackClick(holder.itemView.getContext(), "album_recommend", ResHelper.getString(R.string.event_album_detail_enter));
            RouterHelper.Album.openAlbumDetail(entity.id);
        });
    }
}
