/*
 * Fills a grid with recommended entries, each showing a title and an icon loaded as a circle. The
 * base adapter inflates the layout from getLayoutId and hands getItemView a holder for view
 * lookups. The constructor passes no data, so entries arrive later through setData.
 */
package com.h4399.gamebox.module.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.home.RecAdEntity;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

public class CategoryPosterAdapter extends SimpleBaseAdapter<RecAdEntity> {
    public CategoryPosterAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.category_grid_item_poster;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView header = holder.getView(R.id.header_text);
        ImageView image = holder.getView(R.id.header_image);
        RecAdEntity entity = getItem(position);
        header.setText(entity.title);
        // The icon is cropped to a circle, with the square placeholder, using the context field
        // from the base adapter.
        ImageLoaderManager.getInstance().displayCircle(context, image, entity.icon, R.drawable.icon_placeholder_square);
        return convertView;
    }
}
