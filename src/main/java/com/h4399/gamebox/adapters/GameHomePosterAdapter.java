package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;

import java.util.List;

/**
 * 首页海报: the posters under the home banner, each with a badge that a tap hides.
 */
public class GameHomePosterAdapter extends SimpleBaseAdapter<RecAdInfo> {

    public GameHomePosterAdapter(Context context, List<RecAdInfo> posters) {
        super(context, posters);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gv_item_home_poster;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        RecAdInfo item = getItem(position);
        ((TextView) holder.findView(R.id.poster_title)).setText(item.getTitle());
        ImageView image = holder.findView(R.id.poster_image);
        ImageLoaderHelper.getInstance().displayWithPlaceholder(context, image, item.getIcon(), R.drawable.icon_default);
        return convertView;
    }

    public void setBadgeVisibility(View itemView, int visibility) {
        itemView.findViewById(R.id.poster_badge).setVisibility(visibility);
    }
}
