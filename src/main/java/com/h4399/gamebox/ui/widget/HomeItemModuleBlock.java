/*
 * Stacks a HeaderItemView above a GridLayout inside a vertical LinearLayout. Both children get
 * 15dp side margins, and the header gets 14dp top and bottom padding. setHeaderData shows or
 * collapses the header based on a ModuleEntity. Most other methods pass settings straight to the
 * header or the grid. A caller normally supplies the data, columns, spacing and an adapter, and
 * the grid then builds the items.
 */
package com.h4399.gamebox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.layout.GridLayout;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

/**
 * 首页模块彩控件
 */
public class HomeItemModuleBlock extends LinearLayout {
    private GridLayout gridLayout;
    private HeaderItemView headerItem;
    /**
     * Kept so that setPaddingTop can convert dp to px after construction.
     */
    private Context context;

    public HomeItemModuleBlock(Context context) {
        super(context);
        init(context);
    }

    public HomeItemModuleBlock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        headerItem = new HeaderItemView(context);
        int vPadding = ScreenUtils.dpToPx(context, 14);
        setHeaderPadding(0, vPadding, 0, vPadding);
        gridLayout = new GridLayout(context);
        // The same params object is passed to both children, so they share the 15dp side margins.
        LayoutParams params = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = ScreenUtils.dpToPx(context, 15);
        addView(headerItem, params);
        addView(gridLayout, params);
    }

    public void setHeaderData(ModuleEntity data) {
        // Without a title the header is collapsed with GONE but stays in the hierarchy, so a later
        // call with a title shows it again.
        if (data.hasTitle()) {
            headerItem.setTitleText(data.title);
            headerItem.setMoreVisible(data.hasMoreView());
            headerItem.setVisibility(VISIBLE);
        } else {
            headerItem.setVisibility(GONE);
        }
    }

    public void setHeaderVisible(boolean visible) {
        if (visible) {
            headerItem.setVisibility(VISIBLE);
        } else {
            headerItem.setVisibility(GONE);
        }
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
        // Forces a redraw so the new padding takes effect visually.
        headerItem.invalidate();
    }

    /** Padding around the grid (the module's content), in pixels. */
    public void setContentPadding(int left, int top, int right, int bottom) {
        gridLayout.setPadding(left, top, right, bottom);
    }

    public GridLayout getGridLayout() {
        return gridLayout;
    }

    public void setAdapter(SimpleBaseAdapter adapter) {
        gridLayout.setAdapter(adapter);
    }

    public void setHorizontalSpace(int horizontalSpace) {
        gridLayout.setHorizontalSpace(horizontalSpace);
    }

    public void setNumColumns(int numColumns) {
        gridLayout.setNumColumns(numColumns);
    }

    /**
     * Applies to the whole header row; a null listener is ignored by the header.
     */
    public void setOnHeaderMoreClickListener(OnClickListener onClickLister) {
        headerItem.setOnMoreClickLister(onClickLister);
    }

    public void setOnItemClickListener(GridLayout.OnItemClickListener onItemClickListener) {
        gridLayout.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Argument is in dp. This replaces all four paddings, so left, right and bottom become 0; for
     * example, 10 gives 10dp top and nothing elsewhere.
     */
    public void setPaddingTop(int paddingTopDp) {
        this.setPadding(0, ScreenUtils.dpToPx(context, paddingTopDp), 0, 0);
    }

    public void setVerticalSpace(int verticalSpace) {
        gridLayout.setVerticalSpace(verticalSpace);
    }
}
