/*
 * Supplies a two-page tab pager for one classify id. Pages are titled from the type_new and
 * type_hot strings. Each page is a new SpecialClassifyListFragment built from the classify id and
 * the page position.
 */
package com.h4399.gamebox.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.h4399.gamebox.R;
import com.h4399.gamebox.fragments.SpecialClassifyListFragment;
import com.h4399.gamebox.util.ResUtils;

public class SpecialClassifyTabsAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    private String classifyId;

    public SpecialClassifyTabsAdapter(FragmentManager fm,String classifyId) {
        super(fm);
        // The page count follows this array's length, so a title added here also adds a page.
        this.titles = new String[] {
                ResUtils.getString(R.string.type_new),
                ResUtils.getString(R.string.type_hot)};
        this.classifyId = classifyId;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this only when it needs a new fragment for that
        // position.
        return SpecialClassifyListFragment.newInstance(classifyId, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
