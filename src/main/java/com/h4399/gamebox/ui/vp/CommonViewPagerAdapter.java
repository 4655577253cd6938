/*
 * A FragmentPagerAdapter over matching lists of fragments and titles. FragmentPagerAdapter tags
 * each fragment by its item id. When setFragmentsAndTitles swaps in new pages, it records the old
 * ids and shifts idOffset, so the new pages get fresh ids. getItemPosition returns POSITION_NONE
 * for fragments no longer listed, so notifyDataSetChanged drops them.
 */
package com.h4399.gamebox.ui.vp;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * Item ids frozen for fragments that were replaced, keyed by fragment.
     */
    private final Map<Fragment, Long> itemIds = new HashMap<>();
    /**
     * Added to the position for fragments without a frozen id; it grows by the page count on each
     * replacement.
     */
    private long idOffset;

    public CommonViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public void addFragmentWithResTitle(Fragment fragment, int title) {
        fragments.add(fragment);
        titles.add(ResHelper.getString(title));
    }

    public void addFragmentWithTitle(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public void addFragments(List<Fragment> fragments, List<String> titles) {
        this.fragments.addAll(fragments);
        this.titles.addAll(titles);
    }

    /**
     * 动态添加标题
     * @param titles
     */
    public void addTitles(List<String> titles){
        // Unlike the add methods above, this notifies observers of the change.
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {return fragments.size();}

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Example: with 3 fragments and offset 0, the ids are 0, 1 and 2. After replacing them
        // with 2 new fragments, the offset is 3 and the new ids are 3 and 4.
        Long id = itemIds.get(fragments.get(position));
        return id != null ? id : idOffset + position;
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // With no titles, the default null title is returned. A non-empty list shorter than the
        // fragments throws.
        if (titles.isEmpty()) {
            return super.getPageTitle(position);
        }
        return titles.get(position);
    }

    public void clearTitles(){
        titles.clear();
    }

    public void setFragmentsAndTitles(List<Fragment> fragments, List<String> titles) {
        // Must run before the lists are cleared; it freezes each old fragment's current id.
        for (int i = 0; i < this.fragments.size(); i++) {
            itemIds.put(this.fragments.get(i), getItemId(i));
        }
        idOffset += this.fragments.size();
        this.fragments.clear();
        this.titles.clear();
        this.fragments.addAll(fragments);
        this.titles.addAll(titles);
    }
}
