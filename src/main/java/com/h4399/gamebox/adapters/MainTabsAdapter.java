/*
 * Supplies the four main screen tabs to a view pager, creating a new lazy fragment for each
 * position: home, square, chat group home and personal center, in that order. Each position maps
 * to one switch case, so the order of the cases is the order of the tabs.
 */
package com.h4399.gamebox.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.fragments.ChatGroupHomeFragment;
import com.h4399.gamebox.fragments.HomePageFragment;
import com.h4399.gamebox.fragments.PersonalCenterFragment;
import com.h4399.gamebox.fragments.SquareFragment;

/**
 * 首页各标签页的适配器
 */
public class MainTabsAdapter extends FragmentPagerAdapter {
    /**
     * Must equal the number of switch cases, since the pager only asks getItem for positions below
     * this count.
     */
    final int pageCount = 4;

    public MainTabsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        BaseLazyFragment fragment = null;
        switch (position) {
            case 0:
                fragment = HomePageFragment.newInstance();
                break;
            case 1:
                fragment = SquareFragment.newInstance();
                break;
            case 2:
                fragment = ChatGroupHomeFragment.newInstance();
                break;
            case 3:
                fragment = PersonalCenterFragment.newInstance();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
