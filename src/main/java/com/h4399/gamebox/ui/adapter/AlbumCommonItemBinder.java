/*
 * Binds one album entry in a multitype RecyclerView list: the author's avatar and name, the album
 * title, a horizontal strip of game icons, and formatted hit and collect counts. Tapping the row
 * or any game icon opens the same album detail screen. A statistics event is sent only on a row
 * tap, and only when an event name was given at construction.
 */
package com.h4399.gamebox.ui.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.LinearListView;

public class AlbumCommonItemBinder extends ItemViewBinder<AlbumInfoEntity, SimpleViewHolder> {

    /**
     * Statistics event name; it stays null with the no-argument constructor, and onItemClick then
     * skips tracking.
     */
    private String eventName;

    public AlbumCommonItemBinder() {
        super();
    }

    public AlbumCommonItemBinder(String eventName) {
        this.eventName = eventName;
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        return new SimpleViewHolder(
                inflater.inflate(R.layout.h5_common_list_item_album, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull AlbumInfoEntity data) {
        LinearListView gameList = holder.getView(R.id.widget_game_list);//游戏列表
        TextView albumName = holder.getView(R.id.tv_album_name);//专辑名称
        ImageView userIcon = holder.getView(R.id.iv_user_icon);//用户头像
        TextView userName = holder.getView(R.id.tv_user_name); //用户名称
        TextView hitCount = holder.getView(R.id.tv_hit_count); //专辑点击
        TextView collectCount = holder.getView(R.id.tv_collect_count); //专辑收藏

        //头像
        ImageUtils.loadUserAvatar(userIcon.getContext(), userIcon, data.userId);
        userName.setText(data.userName);
        albumName.setText(data.title);

        // A fresh icon adapter is built on every bind with this album's games, so a recycled row
        // never shows another album's icons.
        AlbumGameIconAdapter adapter = new AlbumGameIconAdapter(gameList.getContext());
        gameList.setOrientation(LinearLayout.HORIZONTAL);
        gameList.setAdapter(adapter);
        adapter.setData(data.gameInfoEntities);
        gameList.setOnItemClickListener(
                (parent, view, position, id) -> onGameIconClick(data, parent, view, position, id));

        // Empty counts show "0"; others go through formatCountString, and the result fills the
        // placeholder of the album_hit_count format string.
        String hitsString =
                StringUtils.isEmpty(data.hits) ? "0" : DataConvertUtils.formatCountString(data.hits);
        hitCount.setText(
                String.format(ResHelper.getString(R.string.album_hit_count), hitsString));

        // Same rule for the collect count, filled into album_collect_count.
        String likesString =
                StringUtils.isEmpty(data.collectCount) ? "0"
                        : DataConvertUtils.formatCountString(data.collectCount);
        collectCount
                .setText(
                        String.format(ResHelper.getString(R.string.album_collect_count),
                                likesString));

        holder.itemView.setOnClickListener((v) -> onItemClick(holder, data, v));
    }

    /**
     * Position and id are ignored: tapping any icon opens the album itself, not the tapped game.
     */
    private static void onGameIconClick(AlbumInfoEntity data, LinearListView parent, View view,
            int position, long id) {
        RouterHelper.Album.openAlbumDetail(data.id);
    }

    private void onItemClick(SimpleViewHolder holder, AlbumInfoEntity data, View view) {
        if (!StringUtils.isEmpty(eventName)) {
            StatisticsUtils.trackClick(holder.itemView.getContext(), eventName,
                    ResHelper.getString(R.string.event_album_detail_enter));
        }
        RouterHelper.Album.openAlbumDetail(data.id);
    }
}
