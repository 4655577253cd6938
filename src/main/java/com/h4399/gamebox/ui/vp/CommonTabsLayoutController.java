/*
 * Keeps a CommonTabLayout and a ViewPager in step through a CommonViewPagerAdapter. The
 * constructors take the two views directly or find them by fixed ids. setTabsAndFragments fills
 * and attaches the adapter, builds text-only tabs, and links tab taps and page swipes both ways.
 * setTitles later swaps the titles without touching the fragments. Both directions report the
 * position to an optional listener. A tab tap calls setCurrentItem, which can fire onPageSelected,
 * so the listener may hear the same position twice.
 */
package com.h4399.gamebox.ui.vp;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.tablayout.CommonTabLayout;
import com.h4399.robot.uiframework.tablayout.listener.CustomTabEntity;
import com.h4399.robot.uiframework.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonTabsLayoutController {
    protected CommonTabLayout tabLayout;
    protected ViewPager viewPager;
    protected CommonViewPagerAdapter adapter;
    /**
     * Read when each event fires, so it may be set before or after setTabsAndFragments.
     */
    TabsLayoutController.OnPageChangeListener pageChangeListener;

    public CommonTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Tab entry carrying only a title; its placeholder icons are hidden by setIconVisible(false).
     */
    class CommonTabEntity implements CustomTabEntity {
        private String title;

        public CommonTabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return R.drawable.icon_placeholder_square;
        }

        @Override
        public int getTabUnselectedIcon() {
            return R.drawable.icon_placeholder_square;
        }

    }

    public CommonTabsLayoutController(FragmentManager fm, View root) {
        this(fm, root.findViewById(R.id.common_tabs_layout), root.findViewById(R.id.common_view_pager_container));
    }

    public CommonTabsLayoutController(FragmentManager fm, Activity root) {
        this(fm, root.findViewById(R.id.common_tabs_layout), root.findViewById(R.id.common_view_pager_container));
    }

    /**
     * Unlike TabsLayoutController, the adapter is not attached here; that waits for
     * setTabsAndFragments.
     */
    public CommonTabsLayoutController(FragmentManager fm, CommonTabLayout tabLayout, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        adapter = new CommonViewPagerAdapter(fm);
    }

    public void setTabsAndFragments(List<Fragment> fragments, String[] tabs) {
        // The adapter appends, so a second call adds duplicate pages and another page listener.
        adapter.addFragments(fragments, Arrays.asList(tabs));
        // A limit equal to the page count keeps every fragment alive. With 4 fragments, the limit
        // is 4.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            tabEntities.add(new CommonTabEntity(tabs[i]));
        }
        tabLayout.setIconVisible(false);
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onTabSelected(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab indicator when the user swipes pages.
                tabLayout.setCurrentTab(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onTabSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    public void setOnPageChangeListener(TabsLayoutController.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * 动态设置tab
     * @param tabs
     */
    public void setTitles(List<String> tabs){
        // Replaces only the titles. getPageTitle indexes titles by page position, so a non-empty
        // list shorter than the fragments can throw.
        adapter.clearTitles();
        adapter.addTitles(tabs);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            tabEntities.add(new CommonTabEntity(tabs.get(i)));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.notifyDataSetChanged();
    }
}
