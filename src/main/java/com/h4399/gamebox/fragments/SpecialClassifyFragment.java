/*
 * Shows a tabbed page whose tabs come from SpecialClassifyTabsAdapter, built for a type string
 * passed in the fragment arguments. newInstance stores that string under "extra_type".
 * onViewCreated shows the loading view, reads the string back and then builds the pager and tab
 * strip, ending with the error view.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SpecialClassifyTabsAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.views.tabs.SlidingTabLayout;
import com.x9u.library.views.FixedViewPager;

public class SpecialClassifyFragment extends BaseFragment {
    public static final String TAG = SpecialClassifyFragment.class.getSimpleName();
    protected String extraType;
    protected SpecialClassifyTabsAdapter tabsAdapter;
    @InjectView(R.id.stl_tabs)
    SlidingTabLayout mTabs;
    @InjectView(R.id.fvp_viewpager)
    FixedViewPager mViewPager;

    public static SpecialClassifyFragment newInstance(String extraType) {
        SpecialClassifyFragment fragment = new SpecialClassifyFragment();
        Bundle args = new Bundle();
        args.putString("extra_type", extraType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoadingView();
        readArguments();
        setupTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_special_classify;
    }

    protected void readArguments() {
        // Must run before setupTabs, because the adapter is built with extraType. getArguments is
        // non-null only when the fragment was made through newInstance or given arguments some
        // other way.
        extraType = getArguments().getString("extra_type");
    }

    private void setupTabs() {
        tabsAdapter = new SpecialClassifyTabsAdapter(getChildFragmentManager(), extraType);

        // The offscreen limit equals the page count, so every page stays alive once created; with
        // 3 tabs, up to 3 pages on each side are kept.
        mViewPager.setOffscreenPageLimit(tabsAdapter.getCount());
        mViewPager.setScroll(false);
        mViewPager.setAdapter(tabsAdapter);

        mTabs.setDistributeEvenly(false);
        // Both colors are transparent for every position, which hides the tab indicator and
        // divider.
        mTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return SpecialClassifyFragment.this.getResources().getColor(R.color.transparent);
            }

            @Override
            public int getDividerColor(int position) {
                return SpecialClassifyFragment.this.getResources().getColor(R.color.transparent);
            }
        });
        mTabs.setCustomTabView(R.layout.category_detail_tabs_text, R.id.category_detail_tabs_txt);
        // The strip is linked only after the pager has its adapter, so it works from the adapter's
        // pages.
        mTabs.setViewPager(mViewPager);

        showErrorView();
    }
}
