package com.h4399.robot.uiframework.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.h4399.robot.uiframework.banner.adapter.CBPageAdapter;
import com.h4399.robot.uiframework.banner.helper.CBLoopScaleHelper;
import com.h4399.robot.uiframework.banner.helper.PageIndicatorAlign;
import com.h4399.robot.uiframework.banner.holder.CBViewHolderCreator;
import com.h4399.robot.uiframework.banner.listener.CBPageChangeListener;
import com.h4399.robot.uiframework.banner.listener.OnItemClickListener;
import com.h4399.robot.uiframework.banner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The looping banner: its pages in a CBLoopViewPager (looping once there are two or more), a row of
 * indicator images over them, and turning to the next page every few seconds while turning is on.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    private static final long TURNING_TIME = 3000;

    private final CBLoopViewPager viewPager;
    private final LinearLayout indicatorContainer;
    private final ArrayList<ImageView> indicators = new ArrayList<>();
    private final CBLoopScaleHelper helper = new CBLoopScaleHelper();
    private CBPageAdapter<T> adapter;
    private List<T> data;
    private int[] indicatorResIds;
    private OnItemClickListener itemClickListener;
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && adapter != null && adapter.getItemCount() > 1) {
                helper.scrollToPosition(helper.getCurrentPosition() + 1, true);
                postDelayed(this, TURNING_TIME);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        viewPager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicatorContainer, params);
        helper.attach(viewPager);
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> data) {
        this.data = data;
        adapter = new CBPageAdapter<>(holderCreator, data, data.size() > 1);
        adapter.setOnItemClickListener(itemClickListener);
        viewPager.setAdapter(adapter);
        if (indicatorResIds != null) {
            setPageIndicator(indicatorResIds);
        }
        // the middle copy of a looping list
        helper.setInitialPosition(adapter.getLoop() ? data.size() : 0);
        helper.scrollTo(helper.getInitialPosition());
        return this;
    }

    /** Indicator images: index 0 for the other pages, index 1 for the page shown. */
    public ConvenientBanner<T> setPageIndicator(int[] indicatorResIds) {
        this.indicatorResIds = indicatorResIds;
        indicatorContainer.removeAllViews();
        indicators.clear();
        if (data == null) {
            return this;
        }
        for (int i = 0; i < data.size(); i++) {
            ImageView indicator = new ImageView(getContext());
            indicator.setPadding(5, 0, 5, 0);
            indicator.setImageResource(indicatorResIds[i == 0 ? 1 : 0]);
            indicators.add(indicator);
            indicatorContainer.addView(indicator);
        }
        helper.setOnPageChangeListener(new CBPageChangeListener(indicators, indicatorResIds));
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorContainer.getLayoutParams();
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicatorContainer.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (adapter != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
        return this;
    }

    public boolean isTurning() {
        return turning;
    }

    public ConvenientBanner<T> startTurning() {
        stopTurning();
        turning = true;
        postDelayed(turnTask, TURNING_TIME);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }
}
