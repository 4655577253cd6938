/*
 * Shows recommended-ad images in a single-column list. Each row holds one image, loaded from the
 * RecAdEntity's icon URL with a rounded placeholder drawable. Layout inflation and view lookup
 * come from the base adapter.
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

public class GameListItemRec1Adapter extends SimpleBaseAdapter<RecAdEntity> {
    public GameListItemRec1Adapter(Context context, List<RecAdEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_list_item_recommend_column_1;
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView imgIcon = holder.findView(R.id.iv_recommend_icon);
        RecAdEntity recAdEntity = this.dataList.get(position);

        // The 10 and the placeholder resource are fixed for every row and passed straight to
        // ImageUtils.
        ImageUtils.loadImageWithPlaceholder(imgIcon, recAdEntity.icon, 10, R.drawable.icon_placeholder_rect_corner_10);
        return convertView;
    }
}
