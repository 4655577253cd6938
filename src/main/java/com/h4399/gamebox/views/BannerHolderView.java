/*
 * Page holder for the convenientbanner library: createView builds one ImageView that stretches its
 * image to fill the bounds, and UpdateUI loads the ad's icon into it through ImageLoaderHelper,
 * with a default banner drawable as placeholder.
 */
package com.h4399.gamebox.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.h4399.gamebox.R;
import com.h4399.gamebox.models.gamehome.RecAdInfo;
import com.h4399.gamebox.util.ImageLoaderHelper;

/**
 * 显示图片的占位View
 */
public class BannerHolderView implements Holder<RecAdInfo> {
    private static final String TAG = BannerHolderView.class.getSimpleName();

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, RecAdInfo data) {
        // createView must run on this holder first, because this fills the view created there.
        ImageLoaderHelper.getInstance().displayWithPlaceholder(context, imageView, data.getIcon(), R.drawable.icon_default_banner);
    }
}
