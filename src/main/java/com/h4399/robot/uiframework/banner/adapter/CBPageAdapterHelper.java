/*
 * Sizes and insets banner pages from two dp values, pagePadding and pageSpacing, which
 * ScreenUtil.dp2px converts to pixels. Both fields are static, so the setters on any instance
 * change the pages of every adapter.
 */
package com.h4399.robot.uiframework.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.robot.uiframework.banner.utils.ScreenUtil;

public class CBPageAdapterHelper {

    public static int pageSpacing;
    public static int pagePadding;

    private void applyMargins(View child, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        // Touches the params only when a margin differs, because setLayoutParams requests a new
        // layout on every call.
        if (lp.leftMargin != left || lp.topMargin != top || lp.rightMargin != right || lp.bottomMargin != bottom) {
            lp.setMargins(left, top, right, bottom);
            child.setLayoutParams(lp);
        }
    }

    public void applyPageLayout(View itemView, int position, int itemCount) {
        int padding = ScreenUtil.dp2px(itemView.getContext(), pagePadding);
        itemView.setPadding(padding, 0, padding, 0);
        // Only the first and last adapter positions get an outer margin of padding plus spacing.
        // With looping on, itemCount is tripled, so these are the ends of the whole tripled range.
        applyMargins(itemView,
                (position == 0)
                        ? padding + ScreenUtil.dp2px(itemView.getContext(), pageSpacing)
                        : 0,
                0,
                (position == itemCount - 1)
                        ? padding + ScreenUtil.dp2px(itemView.getContext(), pageSpacing)
                        : 0,
                0);
    }

    public void fitItemWidth(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // The parent width is read when the holder is created. With padding 10 and spacing 6, the
        // page is 32dp narrower than the parent.
        lp.width = parent.getWidth() - ScreenUtil.dp2px(itemView.getContext(), (pagePadding + pageSpacing) * 2);
        itemView.setLayoutParams(lp);
    }

    public void setPagePadding(int pagePadding) {
        this.pagePadding = pagePadding;
    }

    public void setPageSpacing(int pageSpacing) {
        this.pageSpacing = pageSpacing;
    }
}
