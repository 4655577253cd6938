/*
 * Stacks a HeaderItemView above one caller-supplied view of type T in a vertical LinearLayout. The
 * header is built in init with 15dp side margins and 14dp vertical padding. setHeaderData fills
 * the header, or removes it from the block when the module has no title. The data view is added
 * later through setDataView or addDataView, with either default or caller-given layout params.
 */
package com.h4399.gamebox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.ScreenUtils;

/**
 * 首页模块彩控件
 */
public class ItemModuleBlock<T extends View> extends LinearLayout {
    private HeaderItemView headerItem;
    private T dataView;
    LayoutParams dataParams;

    public ItemModuleBlock(Context context) {
        super(context);
        init(context);
    }

    public ItemModuleBlock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        headerItem = new HeaderItemView(context);
        int vPadding = ScreenUtils.dpToPx(context, 14);
        setHeaderPadding(0, vPadding, 0, vPadding);
        LayoutParams params = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = ScreenUtils.dpToPx(context, 15);
        addView(headerItem, params);
    }

    public void setHeaderData(ModuleEntity data) {
        if (data.hasTitle()) {
            headerItem.setTitleText(data.title);
            headerItem.setMoreVisible(data.hasMoreView());
        } else {
            // The header is removed rather than hidden, and no method adds it back. A later call
            // with a title updates the detached header, which stays off screen.
            removeView(headerItem);
        }
    }

    public void setOnHeaderMoreClickListener(OnClickListener listener) {
        headerItem.setOnMoreClickLister(listener);
    }

    /**
     * Each call adds another child. The dataView field keeps only the most recent one, which
     * getDataView returns.
     */
    public void addDataView(T dataView, LayoutParams params) {
        this.dataView = dataView;
        addView(dataView, params);
    }


    public void setHeaderTitleStyle(float size, boolean isBold) {
        if (headerItem != null) {
            TextView view = headerItem.getTitleTextView();
            view.setTextSize(size);
            view.getPaint().setFakeBoldText(isBold);
        }
    }

    public void setHeaderPadding(int left, int top, int right, int bottom) {
        headerItem.setPadding(left, top, right, bottom);
        headerItem.invalidate();
    }

    public T getDataView() {
        return dataView;
    }

    public HeaderItemView getHeaderItem() {
        return headerItem;
    }

    public void setDataView(T dataView) {
        LayoutParams params = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // No Context is passed in here, so the application context is used for the dp conversion.
        // The 15dp margins match the header's.
        params.leftMargin = params.rightMargin = ScreenUtils.dpToPx(AppProxyUtils.getAppContext(), 15);
        addDataView(dataView, params);
    }
}
