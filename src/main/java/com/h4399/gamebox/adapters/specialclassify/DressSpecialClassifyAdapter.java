/*
 * Binds one special-category row whose interaction carries a list of image URLs. getItemView fills
 * up to three rounded thumbnails and wires the "more" text, then passes the same holder to
 * SpecialClassifyAdapter.getItemView, which fills the shared icon, title, count and summary and
 * returns the row. The layout from getLayoutId must therefore hold this adapter's views as well as
 * the ones the base class looks up.
 */
package com.h4399.gamebox.adapters.specialclassify;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.InteractionInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;

import java.util.ArrayList;

public class DressSpecialClassifyAdapter extends SpecialClassifyAdapter {
    public DressSpecialClassifyAdapter(Context context, String classifyType,OnSpecialClassifyListener listener) {
        super(context, classifyType,listener);
    }


    @Override
    public int getLayoutId() {
        return R.layout.list_item_special_classify_dress;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final InteractionInfo info = getItem(position);
        // getImages() must be non-null, since size() is called on it with no check.
        ArrayList<String> dresses = info.getInteraction().getImages();
        TextView shareTitle = holder.findView(R.id.tv_image_share_title);
        LinearLayout shareLayout = holder.findView(R.id.ll_image_share);
        TextView more = holder.findView(R.id.tv_more);
        // Both branches set visibility explicitly because rows are recycled. A row that hid the
        // section for an empty list must show it again for the next item.
        if (dresses.size() == 0) {
            shareTitle.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
            shareTitle.setVisibility(View.VISIBLE);
            ImageView share0 = holder.findView(R.id.iv_share_0);
            ImageView share1 = holder.findView(R.id.iv_share_1);
            ImageView share2 = holder.findView(R.id.iv_share_2);
            // Slot 0 always gets an image here because the list is non-empty; slots 1 and 2 fall
            // back to the default drawable. Example: two URLs fill slots 0 and 1 and reset slot 2;
            // five URLs show only the first three.
            ImageLoaderHelper.getInstance().getUilLoader().displayRounded(context, share0, dresses.get(0), R.drawable.bg_dress_image_default);
            if (dresses.size() > 1) {
                ImageLoaderHelper.getInstance().getUilLoader().displayRounded(context, share1, dresses.get(1), R.drawable.bg_dress_image_default);
            } else {
                share1.setImageResource(R.drawable.bg_dress_image_default);
            }
            if (dresses.size() > 2) {
                ImageLoaderHelper.getInstance().getUilLoader().displayRounded(context, share2, dresses.get(2), R.drawable.bg_dress_image_default);
            } else {
                share2.setImageResource(R.drawable.bg_dress_image_default);
            }
        }
        // The listener is set on every bind so that, in a recycled row, "more" reports the item
        // now shown rather than the one first bound.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick(info);
                }
            }
        });

        return super.getItemView(position, convertView, parent, holder);
    }
}
