/*
 * Pages a ViewPager through a prebuilt list of GridViews, one grid per page. instantiateItem adds
 * the grid for a position to the container and returns that same grid as the page key, which is
 * why isViewFromObject can compare by identity and destroyItem can remove by position.
 */
package com.h4399.gamebox.adapters;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * 推荐版块adapter
 */
public class RecommendGroupAdaper extends PagerAdapter {
    private List<GridView> gridViews;

    public RecommendGroupAdaper(List<GridView> gridViews) {
        this.gridViews = gridViews;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
            Object object) {
        container.removeView(gridViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(gridViews.get(position));
        return gridViews.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than failing.
        return gridViews == null ? 0 : gridViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
