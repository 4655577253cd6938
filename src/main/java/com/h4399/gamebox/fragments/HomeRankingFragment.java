/*
 * Hosts the ranking section as tabs of a view pager filled by GameListTabsAdapter. Unlike
 * HomePageFragment, it wires the tabs in onViewCreated, and lazyLoad only switches the progress
 * layout. The fragment listens to page changes itself, so each selected tab is reported to
 * analytics by its title.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameListTabsAdapter;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.views.tabs.SlidingTabLayout;

/**
 * 首页游戏排行 Fragment
 */
public class HomeRankingFragment extends BaseLazyFragment implements ViewPager.OnPageChangeListener {

    private static final String TAG = HomeRankingFragment.class.getSimpleName();

    @InjectView(R.id.tabs_gamelist)
    SlidingTabLayout mSlidingTabLayout;
    @InjectView(R.id.vp_gamelist)
    ViewPager mViewPager;

    private GameListTabsAdapter tabsAdapter;

    public static HomeRankingFragment newInstance() {
        return new HomeRankingFragment();
    }

    @Override
    public void lazyLoad() {
        showErrorView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoadingView();
        // The tabs are built here, as soon as the view exists, rather than in lazyLoad.
        setupTabs();
    }

    /**
     * 设置 SlidingTabLayout
     *  描述：给 Tab 布局关联 ViewPager 实例，注册 PageChangedListener
     */
    private void setupTabs() {
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Both the indicator and the divider are transparent, so the strip draws neither a
                // selection underline nor separators.
                return getResources().getColor(R.color.transparent);
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.transparent);
            }
        });
        mSlidingTabLayout.setCustomTabView(R.layout.gamelist_tabs_text, R.id.gamelist_tabs_txt);
        tabsAdapter = new GameListTabsAdapter(getChildFragmentManager(), getActivity());
        // The offscreen limit equals the tab count, so every ranking page stays alive once it is
        // created.
        mViewPager.setOffscreenPageLimit(tabsAdapter.getCount());
        mViewPager.setAdapter(tabsAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        // 为Tab布局注册一个自定义监听器
        mSlidingTabLayout.setOnPageChangeListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_tabs_viewpager;
    }

    /**
     * The scroll callbacks exist only to satisfy the interface and do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The title of the selected page is sent as the analytics label, so the label depends on
        // the adapter's page titles.
        String itemTitle = tabsAdapter.getPageTitle(position).toString();
        EventUtils.onGameRankingAccess(getContext(), itemTitle);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
