/*
 * Keeps a row of indicator images in step with the selected page. Every callback is forwarded to
 * an optional delegate.
 */
package com.h4399.robot.uiframework.banner.listener;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CBPageChangeListener implements OnPageChangeListener {
    private OnPageChangeListener delegate;
    private ArrayList<ImageView> indicators;
    private int[] indicatorResIds;


    public CBPageChangeListener(ArrayList<ImageView> indicators, int[] indicatorResIds) {
        this.indicators = indicators;
        this.indicatorResIds = indicatorResIds;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (delegate != null) {
            delegate.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (delegate != null) {
            delegate.onScrollStateChanged(recyclerView, newState);
        }
    }

    public void setDelegate(OnPageChangeListener onPageChangeListener) {
        this.delegate = onPageChangeListener;
    }

    @Override
    public void onPageSelected(int index) {
        // Each pass marks index with indicatorResIds[1] and every other image with
        // indicatorResIds[0]. index must be below indicators.size() and the array needs two
        // entries, or this throws. An empty list skips the loop, but the delegate is still told.
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(index).setImageResource(indicatorResIds[1]);
            if (index != i) {
                indicators.get(i).setImageResource(indicatorResIds[0]);
            }
        }
        if (delegate != null) {
            delegate.onPageSelected(index);
        }
    }
}
