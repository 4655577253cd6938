package com.h4399.robot.uiframework.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.robot.uiframework.tablayout.listener.CustomTabEntity;
import com.h4399.robot.uiframework.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Tabs of equal width made from tab entities (title, icon above it when icons are visible); a tap
 * selects the tab and tells the listener, which moves its pager.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#FF178145");
    private static final int COLOR_NORMAL = Color.parseColor("#FF666666");

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private boolean iconVisible = true;
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        this.tabEntities = tabEntities == null ? new ArrayList<CustomTabEntity>() : tabEntities;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabEntities.get(i).getTabTitle());
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab != position) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabSelection();
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            CustomTabEntity entity = tabEntities.get(i);
            tab.setCompoundDrawablesWithIntrinsicBounds(0,
                    iconVisible ? (selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon()) : 0, 0, 0);
        }
    }

    public int getTabCount() {
        return tabEntities.size();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
