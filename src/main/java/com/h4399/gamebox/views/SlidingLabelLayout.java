package com.h4399.gamebox.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 横向滚动的一排文字标签，点中的标签换成选中颜色，点击时通知监听者
 */
public class SlidingLabelLayout extends HorizontalScrollView {

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

    /** 标签数据 */
    public abstract static class TabItemAdapter {
        public abstract int getCount();

        public abstract String getTitle(int position);
    }

    private final LinearLayout strip;
    private float textSize = 14;
    private int selectedColor;
    private int normalColor;
    private int selected = -1;
    private OnTabReselectedListener listener;

    public SlidingLabelLayout(Context context) {
        this(context, null);
    }

    public SlidingLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        normalColor = new TextView(context).getCurrentTextColor();
        selectedColor = normalColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setSelectedTextColorResource(int colorRes) {
        selectedColor = ContextCompat.getColor(getContext(), colorRes);
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        this.listener = listener;
    }

    public void setTabAdapter(TabItemAdapter adapter) {
        strip.removeAllViews();
        selected = -1;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(adapter.getTitle(i));
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            label.setGravity(Gravity.CENTER);
            label.setPadding(padding, 0, padding, 0);
            label.setOnClickListener(v -> {
                select(position);
                if (listener != null) {
                    listener.onTabReselected(position);
                }
            });
            strip.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        clearSelection();
    }

    public void setTabAdapterAndSelect(TabItemAdapter adapter, int position) {
        setTabAdapter(adapter);
        select(position);
    }

    public void clearSelection() {
        select(-1);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < strip.getChildCount(); i++) {
            ((TextView) strip.getChildAt(i)).setTextColor(i == selected ? selectedColor : normalColor);
        }
    }
}
