/*
 * A RecyclerView adapter for the user's own album list, with an optional multi-select mode. Each
 * row shows the album title, owner avatar and name, formatted hit and collect counts, a horizontal
 * strip of game icons, a "new" badge and a review marker. The selectMode flag decides what a tap
 * does. In select mode a tap toggles the entity's isSelect flag and reports it to the
 * OnAlbumListListener. Otherwise the tap is tracked under eventId, the album detail opens, and a
 * new album is marked read.
 */
package com.h4399.gamebox.module.album.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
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
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.LinearListView;

/**
 * 我的游戏专辑适配器
 */
public class MyAlbumAdapter extends SimpleRecyclerAdapter {

    /**
     * Statistics event id passed to trackClick on a normal row tap; it stays null until setEventId
     * is called.
     */
    private String eventId;

    /**
     * Callbacks from row clicks; the adapter calls them without a null check, so a non-null
     * listener must be passed to the constructor.
     */
    public interface OnAlbumListListener {

        void onItemSelectChanged(AlbumInfoEntity item, boolean isSelect);

        void onNewAlbumRead(String albumId);
    }

    private OnAlbumListListener listener;
    /**
     * Read on every bind and every tap, so changing it affects only rows bound or tapped
     * afterwards.
     */
    private boolean selectMode;

    public MyAlbumAdapter(Context context, OnAlbumListListener listener) {
        // Passes null as the initial data, so the list starts empty until data is set through the
        // base adapter.
        super(context, null);
        this.listener = listener;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public void bindItem(SimpleViewHolder holder, Object entity) {
        // Base-class entry point; every item in this adapter is cast to AlbumInfoEntity, so other
        // types would throw ClassCastException.
        bindItem(holder, (AlbumInfoEntity) entity);
    }

    public void bindItem(SimpleViewHolder holder, final AlbumInfoEntity entity) {
        LinearListView gameList = (LinearListView) holder.findView(R.id.widget_game_list);
        TextView tvAlbumName = (TextView) holder.findView(R.id.tv_album_name);
        ImageView ivUserIcon = (ImageView) holder.findView(R.id.iv_user_icon);
        TextView tvUserName = (TextView) holder.findView(R.id.tv_user_name);
        TextView tvHitCount = (TextView) holder.findView(R.id.tv_hit_count);
        TextView tvCollectCount = (TextView) holder.findView(R.id.tv_collect_count);
        final CheckBox checkBox = (CheckBox) holder.findView(R.id.check_album_list_item);
        final TextView tvNew = (TextView) holder.findView(R.id.tv_album_new);
        ImageView ivReview = (ImageView) holder.findView(R.id.iv_review);

        tvAlbumName.setText(entity.title);
        tvUserName.setText(entity.userName);
        ImageUtils.loadUserAvatar(ivUserIcon.getContext(), ivUserIcon, entity.userId);

        // An empty hits string shows "0" rather than being passed to the formatter.
        String hit = StringUtils.isEmpty(entity.hits) ? "0"
                : DataConvertUtils.formatCountString(entity.hits);
        tvHitCount.setText(String.format(ResHelper.getString(R.string.album_hit_count), hit));

        String collectCount = StringUtils.isEmpty(entity.collectCount) ? "0" :
                DataConvertUtils.formatCountString(entity.collectCount);
        tvCollectCount.setText(String.format(ResHelper.getString(R.string.album_collect_count), collectCount));

        // A fresh icon adapter is built on every bind, so a recycled row never keeps the previous
        // album's games.
        AlbumGameIconAdapter adapter = new AlbumGameIconAdapter(gameList.getContext());

        gameList.setOrientation(LinearListView.HORIZONTAL);
        gameList.setAdapter(adapter);
        adapter.setData(entity.gameInfoEntities);
        // Tapping any game icon opens this album's detail page, even in select mode, rather than
        // the game itself.
        gameList.setOnItemClickListener((parent1, view, position, id) -> {
            RouterHelper.Album.openAlbumDetail(entity.id);
        });

        if (selectMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(entity.isSelect);
        } else {
            checkBox.setVisibility(View.GONE);
            // Leaving select mode clears the selection on the entity as each row rebinds, so the
            // next select session starts with this row unchecked.
            entity.isSelect = false;
        }
        tvNew.setVisibility(entity.isNew == 1 ? View.VISIBLE : View.GONE);
        // The review marker shows only when review equals 0, and the "new" badge only when isNew
        // equals 1.
        ivReview.setVisibility(entity.review == 0 ? View.VISIBLE : View.GONE);

        checkBox.setOnClickListener(view -> {
            // The CheckBox has already flipped its own checked state by the time this runs, so
            // only the entity flag is flipped here to match it.
            entity.isSelect = !entity.isSelect;
            listener.onItemSelectChanged(entity, entity.isSelect);
        });
        holder.itemView.setOnClickListener(v -> {
            if (selectMode) {
                entity.isSelect = !entity.isSelect;
                // A tap on the row body does not toggle the CheckBox by itself, so it is set here
                // to match the flipped flag.
                checkBox.setChecked(entity.isSelect);
                listener.onItemSelectChanged(entity, entity.isSelect);
            } else {
                StatisticsUtils.trackClick(context, eventId, ResHelper.getString(R.string.event_album_detail_enter));
                RouterHelper.Album.openAlbumDetail(entity.id);
                // The entity, the badge and the listener are all updated so the row stays read
                // after it is rebound, and so the listener can record the change.
                if (entity.isNew == 1) {//如果是新专辑就变成已读
                    entity.isNew = 0;
                    tvNew.setVisibility(View.GONE);
                    listener.onNewAlbumRead(entity.id);
                }
            }
        });
    }

    public void setSelectMode(boolean selectMode) {
        // Only stores the flag; the list has to be rebound for checkboxes to appear or hide.
        this.selectMode = selectMode;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.album_list_item_my;
    }
}
