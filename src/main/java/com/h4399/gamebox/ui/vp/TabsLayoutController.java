/*
 * Pairs a SlidingTabLayout with a ViewPager through a CommonViewPagerAdapter that is attached as
 * soon as the controller is built. setFragmentsAndTitles replaces the pages and rebinds the tab
 * strip. Other methods pass tab selection, badges and titles through to the tab layout. It also
 * declares OnPageChangeListener, which CommonTabsLayoutController uses too.
 */
package com.h4399.gamebox.ui.vp;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.tablayout.SlidingTabLayout;
import com.h4399.robot.uiframework.tablayout.listener.OnTabSelectListener;

import java.util.Arrays;
import java.util.List;

public class TabsLayoutController {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private CommonViewPagerAdapter adapter;

    public interface OnPageChangeListener {
        void onTabSelected(int position);
    }

    public int getCurrentTab() {
        // Falls back to 0 when there is no tab layout.
        return tabLayout != null ? tabLayout.getCurrentTab() : 0;
    }

    public CommonViewPagerAdapter getAdapter() {
        return adapter;
    }

    public TabsLayoutController(FragmentManager fm, View root) {
        this(fm, root.findViewById(R.id.common_tabs_layout), root.findViewById(R.id.common_view_pager_container));
    }

    public TabsLayoutController(FragmentManager fm, Activity root) {
        this(fm, root.findViewById(R.id.common_tabs_layout), root.findViewById(R.id.common_view_pager_container));
    }

    public TabsLayoutController(FragmentManager fm, SlidingTabLayout tabLayout, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        adapter = new CommonViewPagerAdapter(fm);
        // The adapter starts with no pages and is filled later by setFragmentsAndTitles.
        this.viewPager.setAdapter(adapter);
    }

    public void setFragmentsAndTitles(List<Fragment> fragments, List<String> titles) {
        // Replaces rather than appends, then notifies so old pages are removed. setViewPager comes
        // last so the strip reads the new count and titles.
        adapter.setFragmentsAndTitles(fragments, titles);
        adapter.notifyDataSetChanged();
        // Keeps every page's fragment alive; for example, 3 pages give a limit of 3.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
    }

    public void setFragments(List<Fragment> fragments, String[] titles) {
        setFragmentsAndTitles(fragments, Arrays.asList(titles));
    }

    /**
     * 切换到指定tab
     *
     * @param position
     */
    public void setCurrentTab(int position) {
        // Negative positions are ignored; no upper bound is checked here.
        if (tabLayout != null && position >= 0) {
            tabLayout.setCurrentTab(position);
        }
    }

    /**
     * Both the page listener and the tab listener forward to the same callback, and each call adds
     * another page listener to the ViewPager. A null listener makes both do nothing.
     */
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 显示指定tab的消息提示
     *
     * @param position
     */
    public void showTabMsg(int position) {
        tabLayout.showMsg(position);
    }

    /**
     * 隐藏指定tab的消息提示
     *
     * @param position
     */

    public void hideTabMsg(int position) {
        tabLayout.hideMsg(position);
    }

    /**
     * 动态设置tab标题
     *
     * @param position
     * @param title
     */
    public void setTabTitle(int position, String title) {
        // Changes only the shown TextView, not the adapter's title list. A missing view is
        // skipped.
        TextView textView = tabLayout.getTitleView(position);
        if (textView != null) {
            textView.setText(title);
        }
    }

    /**
     * 动态设置tab
     *
     * @param tabs
     */
    public void setTitles(List<String> tabs) {
        // addTitles notifies the adapter before the tab strip is refreshed; the fragments stay
        // unchanged.
        adapter.clearTitles();
        adapter.addTitles(tabs);
        if (viewPager != null) {
            tabLayout.notifyDataSetChanged();
        }
    }
}
