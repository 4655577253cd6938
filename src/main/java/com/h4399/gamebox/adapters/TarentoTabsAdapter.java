/*
 * Supplies four ranking pages to a ViewPager, mapping positions 0 to 3 to the tab types "pk",
 * "dress", "popularity" and "game" and creating a TarentoPagerFragment for each; any other
 * position falls back to "pk".
 */
package com.h4399.gamebox.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.h4399.gamebox.fragments.TarentoPagerFragment;

/**
 * 介绍：达人Tab adapter
 */
public class TarentoTabsAdapter extends FragmentPagerAdapter {
    /**
     * Only holds the tab type chosen by the latest getItem call and is overwritten on every call.
     */
    private String currentTab;

    public TarentoTabsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                currentTab = "pk";
                break;
            case 1:
                currentTab = "dress";
                break;
            case 2:
                currentTab = "popularity";
                break;
            case 3:
                currentTab = "game";
                break;
            default:
                currentTab = "pk";
                break;
        }

        return TarentoPagerFragment.newInstance(currentTab);
    }

    @Override
    public int getCount() {
        return 4;
    }

}
