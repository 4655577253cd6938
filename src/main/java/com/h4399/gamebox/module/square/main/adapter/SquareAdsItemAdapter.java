/*
 * Supplies the image tiles for the ads grid: the base adapter provides the row from getLayoutId
 * along with a holder, and getView only loads each entry's image into the icon view with rounded
 * corners.
 */
package com.h4399.gamebox.module.square.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.square.ActivityAdsEntity;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

import java.util.List;

/**
 * @description : 活动中心-活动广告item的子item列表
 */
public class SquareAdsItemAdapter extends SimpleBaseAdapter<ActivityAdsEntity> {

    public SquareAdsItemAdapter(Context context, List<ActivityAdsEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent, SimpleBaseAdapter<ActivityAdsEntity>.ViewHolder holder) {
        ActivityAdsEntity item = getItem(position);
        ImageView iconView = holder.findView(R.id.iv_icon);
        // The corner radius is 5dp converted to pixels; the placeholder shows until the image
        // arrives.
        ImageLoaderManager.getInstance().displayRoundedNoCrossFade(context, iconView, item.image,
                ScreenUtil.dp2px(context, 5), R.drawable.icon_placeholder_square_ad);
        // Returns the row it was handed, now filled.
        return itemView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_list_item_activity_ads;
    }
}
