/*
 * ListView adapter for the banners on the sign page. Each row loads the entity's icon URL into its
 * image, showing the banner placeholder until the image arrives. Tapping the image records a click
 * statistic under the entity's title, then opens the entity's action through H5ViewClickUtils.
 */
package com.h4399.gamebox.module.usercenter.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.square.ActivityEntity;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

public class SignActivityAdapter extends SimpleBaseAdapter<ActivityEntity> {
    public SignActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_sign_activity;
    }

    @Override
    public View getItemView(int position, View contentView, ViewGroup parent, ViewHolder holder) {
        // The item is final so the click lambda captures this row's entity.
        final ActivityEntity item = getItem(position);
        ImageView imageView = holder.getView(R.id.image_view);
        ImageLoaderManager.getInstance()
                .displayUrlPlain(imageView, item.icon, R.drawable.icon_placeholder_banner);
        // The listener is replaced on every bind, so a recycled row opens the entity it currently
        // shows.
        imageView.setOnClickListener(v -> onItemImageClick(item, v));
        return contentView;
    }

    private void onItemImageClick(ActivityEntity item, View view) {
        StatisticsUtils.trackClick(context, "daily-check_in", item.title);
        H5ViewClickUtils.jumpToPage(item.action);
    }
}
