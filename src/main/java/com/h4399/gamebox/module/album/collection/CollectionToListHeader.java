/*
 * Builds the "new album" header row for CollectionToListActivity. Clicking the row records a
 * gamedetails_collect statistic and opens album creation through RouterHelper. The activity takes
 * the inflated view from getHeaderView and adds it as a list header.
 */
package com.h4399.gamebox.module.album.collection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.utils.StatisticsUtils;

/**
 * 合集一键加入头部
 *
 */
public class CollectionToListHeader {
    private Context context;
    private View headerView;

    public CollectionToListHeader(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with a null parent means the root's layout_ attributes are not applied; the
        // list that hosts the header lays it out.
        headerView = LayoutInflater.from(context).inflate(R.layout.album_collection_to_list_header, null);
        RelativeLayout newAlbum = headerView.findViewById(R.id.rl_new_album_header);
        newAlbum.setOnClickListener(this::onNewAlbumClick);
    }

    private void onNewAlbumClick(View v) {
        StatisticsUtils.trackClick(context, "gamedetails_collect", "点击新建合集");
        RouterHelper.Album.openCreateAlbum(context);
    }

    public View getHeaderView() {
        return headerView;
    }
}
