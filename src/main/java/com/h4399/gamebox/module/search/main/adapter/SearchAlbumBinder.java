/*
 * Renders one album result in the search list: a view holder looks up the row's views once, then
 * each bind fills in a horizontal strip of the album's games, the title with the search term
 * colored, the owner's avatar and name, and the view and favorite counts. Tapping the row records
 * a click statistic and then opens the album's detail page by id. Tapping a game inside the strip
 * opens the same album page without recording the statistic.
 */
package com.h4399.gamebox.module.search.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.module.search.main.entity.SearchAlbumEntity;
import com.h4399.gamebox.ui.adapter.AlbumGameIconAdapter;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.LinearListView;

public class SearchAlbumBinder extends BaseItemViewBinder<SearchAlbumEntity, SearchAlbumBinder.ViewHolder> {

    public SearchAlbumBinder(Context context) {
        super(context);
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        //游戏专辑条目
        View view = inflater.inflate(R.layout.h5_common_list_item_album, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(
        @NonNull final ViewHolder holder,
        @NonNull final SearchAlbumEntity entity) {
        //专辑中的游戏
        SimpleBaseAdapter<SimpleGameInfoEntity> adapter = new AlbumGameIconAdapter
            (context);
        holder.gameList.setOrientation(LinearLayout.HORIZONTAL);
        holder.gameList.setAdapter(adapter);
        adapter.setItems(entity.gameInfoEntities);
        // A tap on any game icon opens the album itself, not the tapped game; the position and id
        // of that icon are passed along but not read.
        holder.gameList.setOnItemClickListener((p, v, position, id) -> openAlbumFromList(entity, p, v, position, id));
        //专辑名称
        int start = entity.title.indexOf(entity.highlightText);
        if (start == -1) {
            holder.albumName.setText(entity.title);
        } else {
            holder.albumName.setText(
                StringUtils.colorSpan(context,
                    entity.title, R.color.search_keyword_focus,
                    start, start + entity.highlightText.length()));
        }
        //用户头像
        ImageUtils.loadUserAvatar(context, holder.userIcon, entity.userId);
        //用户名称
        holder.userName.setText(entity.userName);
        //专辑查看次数
        String hitCount = StringUtils.isBlank(entity.hits) ? "0" : DataConvertUtils.formatCountString(entity.hits);
        holder.hitCount.setText(
            String.format(ResHelper.getString(R.string.album_hit_count), hitCount));
        //专辑收藏次数
        String collectCount = StringUtils.isBlank(entity.collectCount) ? "0" : DataConvertUtils
            .formatCountString(entity.collectCount);
        holder.collectCount.setText(
            String.format(ResHelper.getString(R.string.album_collect_count), collectCount));
        //专辑条目点击事件
        holder.itemView.setOnClickListener(v -> openAlbumWithStats(holder, entity, v));
    }

    /**
     * 打开专辑详情
     */
    private static void openAlbumWithStats(ViewHolder holder, SearchAlbumEntity entity,
        View v) {
        // 统计打开专辑的次数
        StatisticsUtils
            .trackClick(holder.itemView.getContext(), "album_search",
                ResHelper.getString(R.string.event_album_detail_enter));
        // Tracking runs first, under the "album_search" source, then the detail page is opened by
        // album id; the clicked view argument is not used.
        RouterHelper.Album.openAlbumDetail(entity.id);

    }

    /**
     * 打开专辑详情
     */
    private static void openAlbumFromList(SearchAlbumEntity entity, LinearListView p, View v,
        int position, long id) {
        RouterHelper.Album.openAlbumDetail(entity.id);

    }

    /**
     * Looks up each child view once per inflated row, so later binds only have to set values.
     */
    static final class ViewHolder extends SimpleViewHolder {

        LinearListView gameList;
        ImageView userIcon;
        TextView albumName;
        TextView userName;
        TextView hitCount;
        TextView collectCount;

        public ViewHolder(View itemView) {
            super(itemView);
            this.gameList = (LinearListView) this.itemView.findViewById(R.id.widget_game_list);
            this.userIcon = (ImageView) this.itemView.findViewById(R.id.iv_user_icon);
            this.albumName = (TextView) this.itemView.findViewById(R.id.tv_album_name);
            this.userName = (TextView) this.itemView.findViewById(R.id.tv_user_name);
            this.hitCount = (TextView) this.itemView.findViewById(R.id.tv_hit_count);
            this.collectCount = (TextView) this.itemView.findViewById(R.id.tv_collect_count);
        }
    }
}
