/*
 * Shows recommended-ad images in a two-column grid. Each cell holds one image, loaded from the
 * RecAdEntity's icon URL through ImageUtils with fixed options and a rounded-rectangle
 * placeholder. A constructor without a list is also offered, leaving the data list to the base
 * class.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.home.RecAdEntity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

import java.util.List;

public class GameGridItemRecAd2Adapter extends SimpleBaseAdapter<RecAdEntity> {
    public GameGridItemRecAd2Adapter(Context context, List<RecAdEntity> dataList) {
        super(context, dataList);
    }

    /**
     * Builds the adapter without a data list; no list is passed on to the base class here.
     */
    public GameGridItemRecAd2Adapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_grid_item_recommend_column_2;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView imgIcon = holder.findView(R.id.iv_recommend_icon);
        RecAdEntity recAdEntity = this.dataList.get(position);

        // The numeric options and the null argument are fixed for every cell and are passed
        // unchanged to ImageUtils together with the placeholder drawable.
        ImageUtils.loadImageWithOptions(imgIcon, recAdEntity.icon, 10,
                159f, 65f, null,
                R.drawable.icon_placeholder_rect_corner_10);
        return convertView;
    }
}
