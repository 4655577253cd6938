/*
 * Supplies the four ranking tabs on the home screen, each built as a ranking page for its tab
 * index, with a title from the matching string resource. The order of titles is the order of tab
 * indexes, 0 to 3.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.h4399.gamebox.R;
import com.h4399.gamebox.fragments.HomeRankingPagerFragment;
import com.h4399.gamebox.util.ResUtils;

public class GameListTabsAdapter extends FragmentPagerAdapter {

    /**
     * The array length sets the page count, so titles and the indexes handled in getItem must stay
     * in step.
     */
    private String[] titles = {ResUtils.getString(R.string.type_new),
            ResUtils.getString(R.string.type_web_game),
            ResUtils.getString(R.string.type_mini_games),
            ResUtils.getString(R.string.type_hot),
    };
    private int tabIndex;
    private Context context;

    public GameListTabsAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Each case passes its own position through unchanged. A position outside 0 to 3 keeps
        // whatever index was last stored, which is 0 on first use.
        switch (position) {
            case 0:
                tabIndex = 0;
                break;
            case 1:
                tabIndex = 1;
                break;
            case 2:
                tabIndex = 2;
                break;
            case 3:
                tabIndex = 3;
                break;
        }
        return HomeRankingPagerFragment.newInstance(tabIndex);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be below the page count, or the array lookup throws.
        return titles[position];
    }
}
