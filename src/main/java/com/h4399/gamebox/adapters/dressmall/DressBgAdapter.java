/*
 * Fills each row for MallInfo background items. Each row shows the item image, loaded through the
 * shared image loader with a banner placeholder, the title, and the price formatted with the same
 * score string the avatar list uses. SimpleBaseAdapter supplies the layout id from getLayoutId,
 * the convertView and the holder used to look up child views.
 */
package com.h4399.gamebox.adapters.dressmall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.models.MallInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.StringUtils;

public class DressBgAdapter extends SimpleBaseAdapter<MallInfo> {

    public DressBgAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_dress_bg;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        MallInfo item = getItem(position);

        ImageView mImage = holder.findView(R.id.image);
        TextView mName = holder.findView(R.id.tv_name);
        TextView mScore = holder.findView(R.id.tv_score);

        // The banner drawable is the placeholder shown in the image view while the item's image
        // URL is handled by the loader.
        ImageLoaderHelper.getInstance().getUilLoader().displayWithPlaceholderWithoutHeaders(context, mImage, item.getImage(), R.drawable.icon_default_banner);

        mName.setText(item.getTitle());

        // A blank price gives an empty score. It is set explicitly so that a reused row does not
        // keep the previous item's score.
        if (!StringUtils.isBlank(item.getPrice())) {
            mScore.setText(String.format(ResUtils.getString(R.string.dress_avatar_item_score), item.getPrice()));
        } else {
            mScore.setText("");
        }

        return convertView;
    }
}
