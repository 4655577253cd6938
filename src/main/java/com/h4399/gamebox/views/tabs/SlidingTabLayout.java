package com.h4399.gamebox.views.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的标签条：每页一个标签（可用自定义布局），选中页下方画指示条
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final TabStrip strip;
    private boolean distributeEvenly;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager.OnPageChangeListener pagerListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        strip.colorizer = colorizer;
        strip.invalidate();
    }

    public void setSelectedIndicatorColors(int... colors) {
        strip.indicatorColors = colors;
        strip.invalidate();
    }

    public void setDividerColors(int... colors) {
        strip.dividerColors = colors;
        strip.invalidate();
    }

    /** Width in pixels of the lines between tabs; 0 draws none. */
    public void setDividerWidth(int width) {
        strip.dividerWidth = width;
        strip.invalidate();
    }

    /** Height of the lines between tabs as a share of the strip's height. */
    public void setDividerHeightPercent(float percent) {
        strip.dividerHeightPercent = percent;
        strip.invalidate();
    }

    /** The indicator spans the title's width, centred in each of tabCount equal tabs across screenWidth. */
    public void setupTabWidth(int tabCount, float textWidth, int screenWidth) {
        strip.indicatorWidth = tabCount > 0 ? Math.min(textWidth, screenWidth / (float) tabCount) : textWidth;
        strip.invalidate();
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        strip.removeAllViews();
        if (this.viewPager != null && pagerListener != null) {
            this.viewPager.removeOnPageChangeListener(pagerListener);
        }
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        pagerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                strip.onPageScrolled(position, positionOffset);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                strip.onPageScrolled(position, 0f);
                markSelected(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        };
        viewPager.addOnPageChangeListener(pagerListener);
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, strip, false);
                titleView = tabView.findViewById(tabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                tabView = titleView;
            }
            titleView.setText(adapter.getPageTitle(i));
            final int position = i;
            tabView.setOnClickListener(v -> this.viewPager.setCurrentItem(position));
            LinearLayout.LayoutParams params = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            strip.addView(tabView, params);
        }
        strip.onPageScrolled(viewPager.getCurrentItem(), 0f);
        markSelected(viewPager.getCurrentItem());
    }

    /** The current page's tab view is selected, so a tab layout's colour state list can show it. */
    private void markSelected(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setSelected(i == position);
        }
    }

    /** 放标签的横排布局，在选中标签下画指示条 */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private TabColorizer colorizer;
        private int[] indicatorColors;
        private int[] dividerColors;
        private int dividerWidth;
        private float dividerHeightPercent = 0.5f;
        private float indicatorWidth;
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        void onPageScrolled(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (getChildCount() == 0 || position >= getChildCount()) {
                return;
            }
            View tab = getChildAt(position);
            float left = tab.getLeft();
            float right = tab.getRight();
            if (offset > 0 && position + 1 < getChildCount()) {
                View next = getChildAt(position + 1);
                left += (next.getLeft() - left) * offset;
                right += (next.getRight() - right) * offset;
            }
            if (indicatorWidth > 0) {
                float center = (left + right) / 2;
                left = center - indicatorWidth / 2;
                right = center + indicatorWidth / 2;
            }
            paint.setColor(colorizer != null ? colorizer.getIndicatorColor(position)
                    : indicatorColors != null && indicatorColors.length > 0 ? indicatorColors[position % indicatorColors.length] : 0xFF33B5E5);
            float thickness = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(left, getHeight() - thickness, right, getHeight(), paint);
            if (dividerWidth > 0) {
                float dividerHeight = getHeight() * dividerHeightPercent;
                for (int i = 0; i < getChildCount() - 1; i++) {
                    paint.setColor(colorizer != null ? colorizer.getDividerColor(i)
                            : dividerColors != null && dividerColors.length > 0 ? dividerColors[i % dividerColors.length] : 0x1F000000);
                    float x = getChildAt(i).getRight();
                    canvas.drawRect(x, (getHeight() - dividerHeight) / 2, x + dividerWidth, (getHeight() + dividerHeight) / 2, paint);
                }
            }
        }
    }
}
