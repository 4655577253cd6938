/*
 * Shows a two-page guide of drawable images in a ViewPager with a circle indicator, and leaves for
 * MainActivity when skip is tapped.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GuideAdapter;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.util.IntentUtils;
import com.viewpagerindicator.CirclePageIndicator;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public static final int FIRST_PAGE = 0;
    @InjectView(R.id.vp_guide)
    ViewPager mViewPager;
    @InjectView(R.id.indicator_guide)
    CirclePageIndicator mIndicator;
    private GuideAdapter adapter;
    /**
     * 引导页需要显示的界面
     */
    private int[] guideImages = new int[]{
            R.drawable.icon_guide_01,
            R.drawable.icon_guide_02};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        getWindow().setBackgroundDrawable(null);
        // The adapter receives the image ids, the indicator is tied to the pager, and this
        // activity also listens for page changes so it can toggle the indicator.
        adapter = new GuideAdapter(getSupportFragmentManager(), guideImages);
        mViewPager.setAdapter(adapter);
        mIndicator.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected String getPageName() {
        return GuideActivity.class.getSimpleName();
    }

    @OnClick(R.id.indicator_skip)
    void onGuideSkip() {
        // finish removes the guide after MainActivity is started, so Back from the main screen
        // does not come here.
        IntentUtils.startActivityClass(this, MainActivity.class);
        finish();
    }

    //引导页单页移动
    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffSet) {
    }

    @Override
    public void onPageSelected(int pos) {
        mIndicator.setCurrentItem(pos);
        // Index 1 is the second and last of the two images, so the indicator is hidden on the
        // final page and shown again when the user swipes back to the first.
        if (pos == 1) {
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
