/*
 * Pages game thumbnails in a ViewPager, creating one GameThumbnailFragment per picture id and
 * handing it that id plus the shared scale type through an arguments Bundle.
 */
package com.h4399.gamebox.adapters;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.h4399.gamebox.fragments.GameThumbnailFragment;

import java.util.List;

/**
 * 介绍：缩略图adapter
 */
public class ThumbnailMulAdaper extends FragmentPagerAdapter {

    /**
     * Public so code reading the Bundle can use the same key names.
     */
    public static final String PIC_ID_KEY = "pic_id";
    public static final String SCALE_TYPE_KEY = "scale_type";
    private List<String> picIds;
    private int scaleType;

    public ThumbnailMulAdaper(FragmentManager fragmentManager, List<String> picIds, int scaleType) {
        super(fragmentManager);
        this.picIds = picIds;
        this.scaleType = scaleType;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = GameThumbnailFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(PIC_ID_KEY, picIds.get(position));
        bundle.putInt(SCALE_TYPE_KEY, scaleType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count follows the list passed in, which is kept by reference; an empty list
        // yields no pages.
        return picIds.size();
    }

}
