/*
 * Binds a row holding two banner images, each loaded with rounded corners at 160 by 88 and wired
 * to its own click target. A click is logged and then routed by the banner's jump type. A gift
 * opens the gift detail dialog with aim as the gift id, and a link opens aim as a URL.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.module.gift.model.GiftBannerEntity;
import com.h4399.gamebox.module.gift.utils.GiftUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

public class GiftBannerItemBinder extends ItemViewBinder<GiftBannerEntity, SimpleViewHolder> {

    /**
     * Jump type values compared against GiftBanner.jump; any other value makes the click only log
     * the event.
     */
    private static final String TYPE_GIFT = "1";
    private static final String TYPE_LINK = "2";

    private FragmentManager fragmentManager;

    public GiftBannerItemBinder(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private void onBannerClick(View itemView, GiftBannerEntity.GiftBanner data, View v) {
        StatisticsUtils.trackFuliGifts(itemView.getContext(), "banner");
        // equals is called on the constant, so a null jump falls through both branches instead of
        // throwing.
        if (TYPE_GIFT.equals(data.jump)) {
            GiftUtils.showGiftDetailDialog(data.aim, fragmentManager);
        } else if (TYPE_LINK.equals(data.jump)) {
            RouterHelper.Common.openUrl(data.aim);
        }
    }

    /**
     * Each image gets its own listener bound to its own banner, so the two halves of the row route
     * independently.
     */
    private void bindBannerClick(View itemView, GiftBannerEntity.GiftBanner data) {
        itemView.setOnClickListener(v -> onBannerClick(itemView, data, v));
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GiftBannerEntity data) {
        ImageView imageView1 = holder.findView(R.id.iv_banner_1);
        ImageView imageView2 = holder.findView(R.id.iv_banner_2);
        // Both firstBanner and secondBanner are dereferenced, so every row's entity needs both
        // banners present.
        ImageUtils.loadRoundedImageWithSize(imageView1, data.firstBanner.image, 160, 88);
        ImageUtils.loadRoundedImageWithSize(imageView2, data.secondBanner.image, 160, 88);

        bindBannerClick(imageView1, data.firstBanner);
        bindBannerClick(imageView2, data.secondBanner);
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.gift_list_item_zone_banner, parent, false));
    }
}
