/*
 * Drives a CBLoopViewPager as a snapping pager. A PagerSnapHelper settles each scroll on one page.
 * A scroll listener keeps a looping adapter inside its middle copy and tells the
 * OnPageChangeListener the real page index. The adapter must be a CBPageAdapter and the layout
 * manager a LinearLayoutManager, because both are cast while scrolling and jumping. The initial
 * position is jumped to once, after the next global layout, so setInitialPosition must be called
 * before that layout happens.
 */
package com.h4399.robot.uiframework.banner.helper;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.robot.uiframework.banner.adapter.CBPageAdapter;
import com.h4399.robot.uiframework.banner.listener.OnPageChangeListener;
import com.h4399.robot.uiframework.banner.view.CBLoopViewPager;

public class CBLoopScaleHelper {
    private OnPageChangeListener pageChangeListener;
    private CBLoopViewPager viewPager;
    private PagerSnapHelper snapHelper = new PagerSnapHelper();
    private int offsetStart = 0;   //前边偏移宽度
    private int offsetEnd = 0;   //后边偏移宽度
    /**
     * Adapter position jumped to once, after the first global layout that follows attach.
     */
    private int initialPosition;

    private void scrollToInitialPositionOnLayout() {
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so that later layouts don't jump back to the initial
                // position.
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                jumpToPosition(initialPosition);
            }
        });
    }

    public void attach(final CBLoopViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        this.viewPager = viewPager;
        this.viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // On every scroll state change, a looping position outside the middle copy is
                // moved by one copy length. With 4 items, position 2 becomes 6 and 9 becomes 5,
                // and both show the same item as before.
                int currentItem = getCurrentPosition();
                CBPageAdapter adapter = (CBPageAdapter) viewPager.getAdapter();
                int realCount = adapter.getRealCount();
                if (adapter.getLoop()) {
                    if (currentItem < realCount) {
                        currentItem = (realCount) + (currentItem);
                        scrollTo(currentItem);
                    } else if (currentItem >= realCount * 2) {
                        currentItem = currentItem - realCount;
                        scrollTo(currentItem);
                    }
                }

                if (pageChangeListener != null) {
                    pageChangeListener.onScrollStateChanged(recyclerView, newState);
                    // Guards the modulo when the list is empty; state changes are still reported.
                    if (realCount != 0) {
                        pageChangeListener.onPageSelected(currentItem % realCount);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pageChangeListener != null) {
                    pageChangeListener.onScrolled(recyclerView, dx, dy);
                }
                onPositionSettled();
            }
        });

        scrollToInitialPositionOnLayout();
        snapHelper.attachToRecyclerView(viewPager);
    }

    private void onPositionSettled() {
    }

    /**
     * Returns the adapter position of the view the snap helper would settle on. Returns 0 when
     * there is no such view or a NullPointerException is thrown, as happens before attach.
     */
    public int getCurrentPosition() {
        try {
            RecyclerView.LayoutManager layoutManager = viewPager.getLayoutManager();
            View snapView = snapHelper.findSnapView(layoutManager);
            if (snapView != null) {
                return layoutManager.getPosition(snapView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getInitialPosition() {
        return initialPosition;
    }

    /**
     * 获取真实的position
     */
    public int getRealPosition() {
        int realCount = ((CBPageAdapter) viewPager.getAdapter()).getRealCount();
        if (realCount == 0) {
            return 0;
        }
        // For example, current position 6 with 4 items gives page 2.
        return getCurrentPosition() % realCount;
    }

    /**
     * 获取page数量
     */
    public int getPageCount() {
        return ((CBPageAdapter) viewPager.getAdapter()).getRealCount();
    }

    public void jumpToPosition(final int position) {
        if (viewPager == null) {
            return;
        } else {
            ((LinearLayoutManager) viewPager.getLayoutManager()).scrollToPositionWithOffset(position, offsetStart + offsetEnd);
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    onPositionSettled();
                }
            });
        }
    }

    public void scrollTo(final int position) {
        this.scrollToPosition(position, false);
    }

    public void scrollToPosition(final int position, final boolean smooth) {
        if (viewPager == null) {
            return;
        } else {
            // Only the smooth path goes through scroll state changes. So only it triggers the
            // recentring and onPageSelected in the scroll listener above.
            if (smooth) {
                viewPager.smoothScrollToPosition(position);
            } else {
                jumpToPosition(position);
            }
        }
    }

    public void setInitialPosition(int initialPosition) {
        this.initialPosition = initialPosition;
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public void setOffsetStart(int offsetStart) {
        this.offsetStart = offsetStart;
    }

    public void setOffsetEnd(int offsetEnd) {
        this.offsetEnd = offsetEnd;
    }

}
