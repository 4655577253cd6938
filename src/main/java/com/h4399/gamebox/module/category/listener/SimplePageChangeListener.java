package com.h4399.gamebox.module.category.listener;

import androidx.viewpager.widget.ViewPager;

/**
 * A page change listener whose callbacks do nothing, so a caller overrides only the ones it needs.
 */
public class SimplePageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
