/*
 * Fills the header grid items of the category screen from RecAdInfo entries. getItemView looks up
 * the text and image views through the holder supplied by SimpleBaseAdapter. It sets the entry's
 * title and loads its icon as a circle, with R.drawable.icon_default as the fallback image.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;

public class CategoryRecAdapter extends SimpleBaseAdapter<RecAdInfo> {

    public CategoryRecAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gv_item_category_header;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        RecAdInfo item = getItem(position);
        TextView textView = (TextView) holder.findView(R.id.header_text);
        ImageView imageView = (ImageView) holder.findView(R.id.header_image);
        textView.setText(item.getTitle());
        ImageLoaderHelper.getInstance().displayCircle(context, imageView, item.getIcon(), R.drawable.icon_default);
        // The view that was passed in is returned as the row, after its children have been filled.
        return convertView;
    }
}
