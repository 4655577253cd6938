/*
 * Fills icon-and-title rows from the AppRecommendInfo items passed to the constructor. A row tap
 * builds a RecAdInfo from that item's title and target URL and hands it to IntentUtils.openWebAd.
 */
package com.h4399.gamebox.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.AppRecommendInfo;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;
import com.h4399.gamebox.util.IntentUtils;

import java.util.List;

/**
 *
 * 应用推荐模块的列表控件
 *
 */
public class AppRecommendAdapter extends SimpleBaseAdapter<AppRecommendInfo> {

    private static final String TAG = AppRecommendAdapter.class.getSimpleName();

    public AppRecommendAdapter(Context context, List<AppRecommendInfo> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_app_recommend_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {

        final AppRecommendInfo info = getItem(position);
        ImageView icon = (ImageView) holder.getView(R.id.item_icon);
        // A non-zero type is used directly as a drawable resource id. Only type 0 loads iconUrl
        // through the image loader, with a placeholder.
        if (info.getType() != 0) {
            icon.setImageResource(info.getType());
        }else {
            ImageLoaderHelper.getInstance().displayWithPlaceholder(context,icon,info.getIconUrl(), R.drawable.icon_default);
        }

        TextView title = (TextView) holder.getView(R.id.item_title);
        title.setText(info.getTitle());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecAdInfo recAdInfo = new RecAdInfo();
                recAdInfo.setTitle(info.getTitle());
                recAdInfo.setUrl(info.getTargetUrl());
                // The context must be an Activity for this cast to work.
                IntentUtils.openWebAd((Activity) context, recAdInfo);

            }
        });
        return convertView;
    }


}
