/*
 * Binds a banner entry in a category list. onCreateViewHolder inflates a row holding one image,
 * and onBindViewHolder loads the entity's banner picture into it with rounded corners. A tap
 * records a statistics event and then opens the album collection detail for the entity's id.
 */
package com.h4399.gamebox.module.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.category.CategoryBannerEntity;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;

public class CategoryBannerItemBinder extends ItemViewBinder<CategoryBannerEntity, SimpleViewHolder> {


    /**
     * 绑定数据
     */
    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull CategoryBannerEntity item) {
        ImageView banner = holder.getView(R.id.iv_album_banner);
        // The corner radius is 6 dp, converted to pixels for the current screen density, and the
        // banner placeholder drawable is passed in for the image loader to use.
        ImageLoaderManager.getInstance().displayRoundedNoCrossFade(banner.getContext(), banner, item.banner, ScreenUtils.dp2px(banner.getContext(), 6.0F) ,R.drawable.icon_placeholder_banner);
        // The listener is set again on every bind, so a recycled row opens the album of the item
        // bound to it now rather than one bound earlier.
        banner.setOnClickListener(v -> onAlbumClick(banner, item, v));
    }

    private static void onAlbumClick(ImageView v, CategoryBannerEntity item, View clickedView) {
        // The click is tracked under the fixed label "sort_pic" before navigation starts.
        StatisticsUtils.trackResClick(v.getContext(), "sort_pic", R.string.event_category_offcial_album);
        RouterHelper.Album.openAlbumCollectionDetail(item.id);
    }

    /**
     * 构造ViewHolder
     */
    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(R.layout.category_list_item_banner, parent, false));
    }
}
