/*
 * Supplies category tabs titled from the type_new, type_recommend and type_hot strings. Each tab
 * is a GameCategoryListFragment built from the current category id, the filter and the tab
 * position. setCategory swaps in a new category and notifies the pager so the pages are rebuilt
 * with the new values.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.h4399.gamebox.R;
import com.h4399.gamebox.fragments.GameCategoryListFragment;
import com.h4399.gamebox.util.ResUtils;

public class GameCategoryDetailTabsAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private Context context;
    /**
     * Read through ResUtils when the adapter is built; the array length sets the page count.
     */
    private String[] titles = new String[]{
            ResUtils.getString(R.string.type_new),
            ResUtils.getString(R.string.type_recommend),
            ResUtils.getString(R.string.type_hot),
    };
    private String categoryId;
    private String categoryFilter;

    public GameCategoryDetailTabsAdapter(FragmentManager fm, Context context, String categoryId, String categoryFilter) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
        this.categoryId = categoryId;
        this.categoryFilter = categoryFilter;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The position doubles as the tab index passed to the fragment, so 0 gives the list for
        // the first title.
        Fragment fragment = GameCategoryListFragment.newInstance(categoryId, categoryFilter, position);
        return fragment;
    }

    public void setCategory(String categoryId, String categoryFilter) {
        this.categoryId = categoryId;
        this.categoryFilter = categoryFilter;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as out of date on notifyDataSetChanged; without this,
        // FragmentStatePagerAdapter would keep the old fragments with the previous category.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
