/*
 * Ranking screen with four pages in a ViewPager and a RadioGroup of four tabs that stay in step.
 * When the view is created, it reads the starting tab type from the hosting activity's intent,
 * shows the loading state and marks itself visible. lazyLoad builds the pager after a 100 ms
 * delay. Checking a radio moves the pager, and selecting a page checks the matching radio; guards
 * stop the two listeners from calling each other back.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.TarentoTabsAdapter;
import com.h4399.gamebox.base.BaseLazyFragment;

public class TarentoRankingFragment extends BaseLazyFragment implements ViewPager.OnPageChangeListener {

    @InjectView(R.id.vp_tarento)
    ViewPager mViewPager;

    @InjectView(R.id.stl_tarento)
    RadioGroup mTabs;

    private TarentoTabsAdapter tabsAdapter;

    /**
     * One of "pk", "dress", "popularity" or "game", naming the page to open on; readExtraType sets
     * it before the pager exists.
     */
    private String tabType;

    public static TarentoRankingFragment newInstance() {
        return new TarentoRankingFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readExtraType();
        showLoadingView();
        setUserVisibleHint(true);
    }

    private void readExtraType() {
        Bundle extras = getActivity().getIntent().getExtras();
        // Falls back to "pk" both when the intent has no extras bundle and when the key is absent.
        tabType = extras != null ? extras.getString("extra_type", "pk") : "pk";
    }

    @Override
    public void lazyLoad() {
        // Handler() binds to the looper of the calling thread, so initViewPager and showErrorView
        // run there 100 ms later rather than inside this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initViewPager();
                showErrorView();
            }
        }, 100L);
    }

    private void initViewPager() {
        tabsAdapter = new TarentoTabsAdapter(getChildFragmentManager());
        // With the limit equal to the page count, every tab's child fragment stays alive while the
        // user swipes.
        mViewPager.setOffscreenPageLimit(tabsAdapter.getCount());
        mViewPager.setAdapter(tabsAdapter);
        // Both listeners are registered before selectTabByType, so the initial jump also checks
        // the matching radio button.
        mViewPager.addOnPageChangeListener(this);
        mTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tv_tabs_pk:
                        // The guard makes this a no-op when the pager is already on that page,
                        // which is the case when onPageSelected checked this radio.
                        if (mViewPager.getCurrentItem() != 0) {
                            mViewPager.setCurrentItem(0);
                        }
                        break;
                    case R.id.tv_tabs_dress:
                        if (mViewPager.getCurrentItem() != 1) {
                            mViewPager.setCurrentItem(1);
                        }
                        break;
                    case R.id.tv_tabs_popu:
                        if (mViewPager.getCurrentItem() != 2) {
                            mViewPager.setCurrentItem(2);
                        }
                        break;
                    case R.id.tv_tabs_game:
                        if (mViewPager.getCurrentItem() != 3) {
                            mViewPager.setCurrentItem(3);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        selectTabByType();
    }

    /**
     * Maps the type to a page index. For example, "dress" calls setCurrentItem(1);
     * onPageSelected(1) then checks tv_tabs_dress, and its listener finds item 1 already current
     * and stops. An unknown type leaves the pager where it is.
     */
    private void selectTabByType() {
        switch (tabType) {
            case "pk":
                mViewPager.setCurrentItem(0);
                break;
            case "dress":
                mViewPager.setCurrentItem(1);
                break;
            case "popularity":
                mViewPager.setCurrentItem(2);
                break;
            case "game":
                mViewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tarento_ranking;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                // Checking only when the radio differs avoids firing onCheckedChanged again for a
                // radio that is already selected.
                if (mTabs.getCheckedRadioButtonId() != R.id.tv_tabs_pk) {
                    mTabs.check(R.id.tv_tabs_pk);
                }
                break;
            case 1:
                if (mTabs.getCheckedRadioButtonId() != R.id.tv_tabs_dress) {
                    mTabs.check(R.id.tv_tabs_dress);
                }
                break;
            case 2:
                if (mTabs.getCheckedRadioButtonId() != R.id.tv_tabs_popu) {
                    mTabs.check(R.id.tv_tabs_popu);
                }
                break;
            case 3:
                if (mTabs.getCheckedRadioButtonId() != R.id.tv_tabs_game) {
                    mTabs.check(R.id.tv_tabs_game);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
