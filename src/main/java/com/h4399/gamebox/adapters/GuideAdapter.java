/*
 * Pages through guide images, one GuideFragment per entry of the images array. Each page is given
 * its image resource and its position as arguments, and the page count is the array length.
 */
package com.h4399.gamebox.adapters;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.h4399.gamebox.fragments.GuideFragment;

/**
 * Guide
 */
public class GuideAdapter extends FragmentPagerAdapter {
    /**
     * These are the argument keys under which each page's image and position are stored.
     */
    public static final String EXTRA_IMAGE = "extra_image";
    public static final String EXTRA_POSITION = "extra_position";

    private int[] images;

    public GuideAdapter(FragmentManager fm, int[] images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int i) {
        // A new fragment is built for each call; FragmentPagerAdapter calls getItem only when it
        // has no fragment yet for that position.
        Fragment fragment = GuideFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt(EXTRA_IMAGE, images[i]);
        args.putInt(EXTRA_POSITION, i);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return images.length;
    }


}
