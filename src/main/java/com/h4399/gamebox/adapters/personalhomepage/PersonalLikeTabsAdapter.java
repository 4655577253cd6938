/*
 * Feeds a two-page ViewPager of a user's liked games and liked albums. Both pages are built from
 * the same user id and tab type. The adapter also records which page is currently primary, so
 * callers can reach the visible list fragment.
 */
package com.h4399.gamebox.adapters.personalhomepage;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.h4399.gamebox.base.BaseEditListFragment;
import com.h4399.gamebox.fragments.personalhomepage.LikeAlbumFragment;
import com.h4399.gamebox.fragments.personalhomepage.LikeGameFragment;

public class PersonalLikeTabsAdapter extends FragmentPagerAdapter {
    private Context context;
    protected String userId;
    protected int tabType;
    protected BaseEditListFragment currentFragment;

    public PersonalLikeTabsAdapter(FragmentManager fm, Context context, String userId, int tabType) {
        super(fm);
        this.context = context;
        this.userId = userId;
        this.tabType = tabType;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the games page. Every other position gives the albums page, and
        // getCount limits positions to 0 and 1.
        return position == 0 ? LikeGameFragment.newInstance(userId, tabType) : LikeAlbumFragment.newInstance(userId, tabType);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast requires both page fragments to extend BaseEditListFragment. getCurrentFragment
        // returns null until the pager first calls this method.
        currentFragment = (BaseEditListFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public BaseEditListFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
