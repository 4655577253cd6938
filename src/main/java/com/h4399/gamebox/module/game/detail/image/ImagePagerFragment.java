/*
 * Shows one image of the full-screen preview pager and closes the hosting activity when the image
 * is tapped. handleArguments stores the URL, MIME type and scale-type index from the bundle the
 * adapter builds, and initView finds the ImageView. initData then loads the image, so it needs
 * both of the others to have run first.
 */
package com.h4399.gamebox.module.game.detail.image;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseFragment;
import com.h4399.gamebox.utils.ImageUtils;

public class ImagePagerFragment extends H5BaseFragment {
    private ImageView imageView;
    private String imageUrl;
    private String mimeType;
    private int scaleType;


    private void finishActivity(View view) {
        getActivity().finish();
    }

    /**
     * 获取实例
     */
    public static ImagePagerFragment newInstance() {
        return new ImagePagerFragment();
    }

    @Override
    protected void initData(View root, Bundle savedInstanceState) {
        // A MIME such as "image/gif" takes the disk-cache loader and keeps the view's own scale
        // type. Any other MIME, or a null one, loads normally and applies scaleType.
        if (null != mimeType && mimeType.contains("gif")) {
            ImageUtils.loadImageWithDiskCache(getContext(), imageView, imageUrl, 0, R.drawable.icon_placeholder_rect);
        } else {
            ImageUtils.loadImage(getContext(), imageView, imageUrl, 0, R.drawable.icon_placeholder_rect);
            // scaleType is an ordinal into ImageView.ScaleType.values(), so 6 gives CENTER_CROP
            // and a value outside 0..7 throws.
            imageView.setScaleType(ImageView.ScaleType.values()[scaleType]);
        }
        imageView.setOnClickListener(this::finishActivity);
    }


    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        imageView = root.findViewById(R.id.iv_image);
    }

    @Override
    protected void reloadData(View view) {

    }

    @Override
    protected boolean isPageStatusEnabled() {
        return false;
    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);

        imageUrl = args.getString("key_image_url");
        mimeType = args.getString(ImagePreviewActivity.KEY_IMAGE_MIME);
        scaleType = args.getInt(ImagePreviewActivity.KEY_SCALE_TYPE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_detail_fragment_image_pager;
    }
}
