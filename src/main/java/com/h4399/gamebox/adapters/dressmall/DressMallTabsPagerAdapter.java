/*
 * Supplies the two pages of the dress mall pager. Position 0 creates the avatar fragment and every
 * other position creates the background fragment, so getCount and this split must change together.
 */
package com.h4399.gamebox.adapters.dressmall;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.h4399.gamebox.fragments.DressAvatarFragment;
import com.h4399.gamebox.fragments.DressBgFragment;

public class DressMallTabsPagerAdapter extends FragmentPagerAdapter{

    public DressMallTabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0
                ? DressAvatarFragment.newInstance()
                :  DressBgFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }

}
