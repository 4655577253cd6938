/*
 * Welfare screen with a SlidingTabLayout over a ViewPager whose tabs come from WelfareTabsAdapter.
 * When the view is created, it registers with EventBus, reads the starting page from its arguments
 * and builds the tabs, so the first page shown comes from newInstance. A later HomeWebEvent
 * switches the pager to the event's index, and each page selection reports a tab click through
 * EventUtils.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.WelfareTabsAdapter;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.events.HomeWebEvent;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.views.tabs.SlidingTabLayout;

import de.greenrobot.event.EventBus;

/**
 * 福利
 */
public class WelfareFragment extends BaseLazyFragment implements ViewPager.OnPageChangeListener {

    public final static String KEY_POSITION = "welfare_position";
    private static final String LOG_TAG = WelfareFragment.class.getSimpleName();

    @InjectView(R.id.tabs_gamelist)
    SlidingTabLayout mSlidingTabLayout;

    @InjectView(R.id.vp_gamelist)
    ViewPager mViewPager;

    private WelfareTabsAdapter tabsAdapter;
    private int startPosition;

    public static WelfareFragment newInstance(int position) {
        WelfareFragment fragment = new WelfareFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // EventBus rejects registering the same subscriber twice, and onViewCreated can run again
        // for a recreated view while this instance is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        showLoadingView();

        readPositionArgument();
        initTabs();
    }

    private void readPositionArgument() {
        Bundle extras = getArguments();
        // getInt returns 0 when the key is absent, which opens the first tab.
        startPosition = extras.getInt(KEY_POSITION);
    }

    @Override
    public void lazyLoad() {
        showErrorView();
    }

    private void initTabs() {
        mSlidingTabLayout.setBackgroundColor(getResources().getColor(R.color.white));
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                // A transparent indicator hides the selection marker, so the gray dividers alone
                // separate the tabs.
                return getResources().getColor(R.color.transparent);
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.base_gray);
            }
        });
        mSlidingTabLayout.setCustomTabView(R.layout.tabs_welfare_item, R.id.tv_tabs_name);
        mSlidingTabLayout.setDividerWidth(1);
        mSlidingTabLayout.setDividerHeightPercent(0.65f);

        tabsAdapter = new WelfareTabsAdapter(getChildFragmentManager(), getActivity());
        mViewPager.setOffscreenPageLimit(tabsAdapter.getCount());
        mViewPager.setAdapter(tabsAdapter);
        // The pager is attached to the tab strip before setCurrentItem, so the strip can follow
        // the initial jump.
        mSlidingTabLayout.setViewPager(mViewPager);
        mViewPager.setCurrentItem(startPosition);
        mSlidingTabLayout.setOnPageChangeListener(this);
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread for each posted HomeWebEvent, so
     * the pager can be changed here.
     */
    public void onEventMainThread(HomeWebEvent event) {
        int index = event.getIndex();
        mViewPager.setCurrentItem(index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_welfare;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 reports the gift type; every other position reports the integral-activity
        // type.
        if(position==0){
            EventUtils.onWelfareTabClick(getContext(), ResUtils.getString(R.string.type_gift));
        }else{
            EventUtils.onWelfareTabClick(getContext(), ResUtils.getString(R.string.type_integral_activity));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onViewCreated, so the bus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
