/*
 * Supplies the four game tabs of a view pager (home games, categories, ranking and mobile web
 * games) together with their titles. getItem and getPageTitle both index by position, so the
 * fragment switch and titleResIds must stay in the same order and both cover pageCount entries.
 * The stored context turns each title resource id into its string.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.fragments.GameCategoryFragment;
import com.h4399.gamebox.fragments.HomeGameFragment;
import com.h4399.gamebox.fragments.HomeRankingFragment;
import com.h4399.gamebox.fragments.MobileWebGameFragment;

public class MainTabsPagerAdapter extends FragmentPagerAdapter {

    final int pageCount = 4;
    /**
     * Indexed by page position: entry 0 titles HomeGameFragment and entry 3 titles
     * MobileWebGameFragment, so a reordered switch needs this array reordered too.
     */
    public final int[] titleResIds = new int[]{
            R.string.main_tabs_home,
            R.string.main_tabs_classification,
            R.string.main_tabs_rank,
            R.string.type_web_game
    };
    private Context context;

    public MainTabsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = HomeGameFragment.newInstance();
                break;
            case 1:
                fragment = GameCategoryFragment.newInstance();
                break;
            case 2:
                fragment = HomeRankingFragment.newInstance();
                break;
            case 3:
                fragment = MobileWebGameFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The string is looked up from the context's resources on each call rather than being
        // cached in the adapter.
        return context.getString(titleResIds[position]);
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
