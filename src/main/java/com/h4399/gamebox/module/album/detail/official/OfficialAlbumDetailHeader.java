/*
 * Controls the header of the official album screen. It caches its child views from the root, and
 * bindData writes the album's cover, title, description, hit count and game count into them. The
 * activity creates it on the page container and adds its root view as the list header.
 */
package com.h4399.gamebox.module.album.detail.official;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.OfficialAlbumDetailEntity;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.foundation.BaseUIViewController;
import com.h4399.robot.tools.SpanUtils;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 官方合集Header Controller
 */
public class OfficialAlbumDetailHeader extends BaseUIViewController<OfficialAlbumDetailEntity> {

    private ImageView headerBgView;
    private TextView titleView;
    private TextView hitCountView;
    private TextView describeView;
    private TextView gameCountView;

    public OfficialAlbumDetailHeader(ViewGroup root) {
        super(root);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.header_official_album_detail_layout;
    }

    @Override
    protected void initViews(View root) {
        bindViews(root);
    }

    @Override
    protected void bindData(OfficialAlbumDetailEntity data) {
        // A description longer than 100 characters is cut to its first 100; a shorter or empty one
        // is shown as it is.
        if (!TextUtils.isEmpty(data.describe) && data.describe.length() > 100) {
            describeView.setText(data.describe.substring(0, 100));
        } else {
            describeView.setText(data.describe);
        }

        // The count is formatted into the template, and then the first occurrence of its digits is
        // coloured. For a gameCount of 12, the span runs from that index to the index plus 2.
        String countString = String.format(ResHelper.getString(R.string.album_game_count_format), data.gameCount);
        int start = countString.indexOf(String.valueOf(data.gameCount));
        int end = start + String.valueOf(data.gameCount).length();
        gameCountView.setText(SpanUtils.setForegroundColor(countString, start, end, Color.parseColor("#00ce88")));
        ImageUtils.loadSquarePlaceholderImage(headerBgView, data.cover);
        // hits goes through DataConvertUtils.formatCountString before the 次浏览 suffix is appended.
        hitCountView.setText(DataConvertUtils.formatCountString(data.hits) + "次浏览");
        titleView.setText(data.title);
    }


    private void bindViews(View view) {
        headerBgView = view.findViewById(R.id.iv_header_bg);
        titleView = view.findViewById(R.id.tv_album_title);
        hitCountView = view.findViewById(R.id.tv_hit_count);
        describeView = view.findViewById(R.id.tv_album_describe);
        gameCountView = view.findViewById(R.id.tv_game_count);
    }
}
