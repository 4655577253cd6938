/*
 * Feeds the preview ViewPager one ImagePagerFragment per image URL. Each page gets its URL, an
 * optional MIME type and the shared scale type through fragment arguments whose keys match what
 * the fragment reads.
 */
package com.h4399.gamebox.module.game.detail.image.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.h4399.gamebox.module.game.detail.image.ImagePagerFragment;

import java.util.List;

public class ImagePreviewAdapter extends FragmentPagerAdapter {
    private List<String> imageUrls;
    private int scaleType;

    private List<String> mimeTypes;

    public ImagePreviewAdapter(FragmentManager fm, List<String> urls,
                               List<String> types, int scaleType) {
        super(fm);
        this.imageUrls = urls;
        this.mimeTypes = types;
        this.scaleType = scaleType;
    }

    @Override
    public int getCount() {
        // A null URL list gives an empty pager instead of failing.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = ImagePagerFragment.newInstance();

        Bundle bundle = new Bundle();
        bundle.putString("key_image_url", imageUrls.get(position));
        // The MIME is added only when a non-empty list was given; otherwise the fragment reads
        // null and takes the normal loading path.
        if (null != mimeTypes && mimeTypes.size() > 0) {
            bundle.putString("key_image_mime", mimeTypes.get(position));
        }
        bundle.putInt("key_scale_type", scaleType);
        fragment.setArguments(bundle);

        return fragment;
    }

}
