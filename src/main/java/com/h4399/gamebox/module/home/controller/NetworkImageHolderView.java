/*
 * Renders one page of the banner carousel used by HeaderBannerViewController, loading a banner's
 * icon URL into an ImageView. Image options are built once per holder in the constructor. initView
 * finds the ImageView, and bindData loads the URL for each page it is given.
 */
package com.h4399.gamebox.module.home.controller;

import android.view.View;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.home.BannerEntity;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderOptions;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.banner.holder.Holder;

public class NetworkImageHolderView extends Holder<BannerEntity> {
    private ImageView bannerImage;
    ImageLoaderOptions imageOptions;

    public NetworkImageHolderView(View itemView) {
        super(itemView);
        // The options use the application context and decode at 400x226dp, with 6dp corners,
        // center crop, a placeholder and no cross-fade. At density 3 that is 1200x678px.
        imageOptions = new ImageLoaderOptions.Builder(itemView.getContext().getApplicationContext())
                .setRadiusDp(6)
                .setCenterCrop(true)
                .setSize(
                        ScreenUtils.dp2px(itemView.getContext(), 400),
                        ScreenUtils.dp2px(itemView.getContext(), 226))
                .setPlaceholderResId(R.drawable.icon_placeholder_rect_round)
                .setCrossFade(false)
                .build();
    }

    @Override
    protected void initView(View itemView) {
        bannerImage = (ImageView) itemView.findViewById(R.id.image_banner_item);
    }

    @Override
    public void bindData(BannerEntity data) {
        // Only the banner's icon URL is used; the other BannerEntity fields are ignored here.
        ImageLoaderManager.getInstance().displayUrlWithOptions(bannerImage, data.icon, imageOptions);
    }
}
