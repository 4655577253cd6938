/*
 * Hosts the home screen's top-level tabs: a view pager filled by MainTabsPagerAdapter and a
 * sliding tab strip tied to it. Setup waits until lazyLoad, which reads an optional module type
 * from the activity intent, builds the adapter and wires the tabs, in that order. Other code
 * switches tabs by posting a HomePageEvent, which this fragment receives from onViewCreated until
 * onDestroyView.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.MainTabsPagerAdapter;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.events.HomePageEvent;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.views.tabs.SlidingTabLayout;
import com.x9u.library.views.CompatibleViewPager;

import de.greenrobot.event.EventBus;

public class HomePageFragment extends BaseLazyFragment {

    public static final String TAG = "HomePageFragment";

    @InjectView(R.id.view_pager)
    CompatibleViewPager mViewPager;
    @InjectView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabs;

    private MainTabsPagerAdapter pagerAdapter;

    /**
     * Set only when the activity intent carries extra_module_type; a non-blank value makes
     * setupTabs open on a fixed page.
     */
    private String moduleType;

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        showLoadingView();
    }

    private void readModuleType() {
        if (getActivity().getIntent().hasExtra("extra_module_type")) {
            moduleType = getActivity().getIntent().getStringExtra("extra_module_type");
        }
    }

    @Override
    public void lazyLoad() {
        readModuleType();
        // The adapter must exist before setupTabs runs, because setupTabs reads its count and
        // attaches it to the pager.
        createAdapter();
        setupTabs();
        showErrorView();
    }

    private void createAdapter() {
        pagerAdapter = new MainTabsPagerAdapter(getChildFragmentManager(), getContext());
    }

    private void setupTabs() {
        // Setting the offscreen limit to the page count keeps every tab's page alive once it is
        // created, instead of rebuilding it when the user swipes away.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setAdapter(pagerAdapter);

        mSlidingTabs.setDistributeEvenly(true);
        mSlidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.base_color);
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.transparent);
            }
        });
        mSlidingTabs.setCustomTabView(R.layout.main_tab_view, R.id.tab_tv);
        ViewCompat.setElevation(mSlidingTabs, 2.0F);
        mSlidingTabs.setViewPager(mViewPager);

        if (!StringUtils.isBlank(moduleType)) {
            mViewPager.setCurrentItem(3);// TODO FIXME 硬编码
        }
    }

    // 首页tabs的切换
    public void onEventMainThread(HomePageEvent homePageEvent) {
        // Only pages 0 through 3 are accepted; for example, a HomePageEvent with page 4 or -1 is
        // ignored, and nothing is logged.
        if (homePageEvent.getPage() >= 0 && homePageEvent.getPage() < 4) {
            mViewPager.setCurrentItem(homePageEvent.getPage());
            EventUtils.onHomeTabAccess(getContext(), homePageEvent.getPage());
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onViewCreated, so events stop arriving
        // once the view is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }
}
