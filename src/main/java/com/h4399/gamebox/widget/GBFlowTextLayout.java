/*
 * Horizontally scrolling block of clickable text items laid out in rows. setItems clears the old
 * rows and rebuilds them from a GBFlowTextList, which supplies each item's text, style and click
 * action. Items are split over rowNum rows, with itemsPerRow computed in addItems. An optional
 * title goes first in the first row. setRowNum and setTitle only take effect on the next setItems
 * call, since only setItems rebuilds the views.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.gamebox.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GBFlowTextLayout extends HorizontalScrollView {
    private static final String TAG = GBFlowTextLayout.class.getSimpleName();

    private LinearLayout container;
    private GBFlowTextList items;
    private String title;
    private int rowNum = 1;
    private int itemsPerRow;
    private List<LinearLayout> rows;

    public GBFlowTextLayout(Context context) {
        super(context);
        init();
    }

    public GBFlowTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setRowNum(int rowNum) {
        // Values below 1 become 1, which also keeps the division in addItems away from zero.
        this.rowNum = rowNum < 1 ? 1 : rowNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(GBFlowTextList items) {
        this.items = items;
        clearRows();
        addItems();
    }

    private void addItems() {
        if (items == null) return;
        // The +1 reserves a slot whether or not there is a title. Example: 5 items and 2 rows give
        // ceil(6/2) = 3, so the rows hold items 0–2 and 3–4; 4 items and 2 rows give rows of 3 and
        // 1.
        itemsPerRow = (int)Math.ceil((items.size() + 1) / (double)rowNum);
        for (int i = 0; i < items.size(); i++) {
            addItem(i, items.createItemView(i));
        }
    }

    private void clearRows() {
        if (rows != null) {
            for (LinearLayout row : rows) {
                // Each old row is emptied before the container drops it, so the old item views are
                // detached.
                row.destroyDrawingCache();
                row.clearDisappearingChildren();
                row.removeAllViews();
            }
        }
        rows = new ArrayList<>();
        container.destroyDrawingCache();
        container.clearDisappearingChildren();
        container.removeAllViews();
    }

    private void addItem(final int index, TextView item) {
        // Only index 0 reaches this branch, so the first row is always created here, with the
        // title if there is one.
        if (rows.size() == 0) {
            if (!StringUtils.isEmpty(title)) {
                TextView titleTV = items.createTextView(title);
                addRow().addView(titleTV);
                // The title takes the first item's left, top and bottom padding but has no right
                // padding.
                titleTV.setPadding(item.getPaddingLeft(), item.getPaddingTop(),
                        0, item.getPaddingBottom());
            } else {
                addRow();
            }
        } else if (index % itemsPerRow == 0) {
            addRow();
        }
        rows.get(rows.size() - 1).addView(item);
        item.setClickable(true);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is fixed when the view is built and looked up in the list at click time.
                items.onItemClick(items.get(index));
            }
        });
    }

    /**
     * Each row is added both to the container (for display) and to rows (so the last row can be
     * found and later cleared).
     */
    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        container.addView(row);
        rows.add(row);
        return row;
    }

    /**
     * 数据结构
     * @param <T> 数据实体类型
     */
    public static abstract class GBFlowTextList<T> extends ArrayList<T> {
        /**
         * Used to create every TextView, so it decides the theme the items are styled with.
         */
        private Context context;

        public GBFlowTextList(Context context) {
            super();
            this.context = context;
        }

        public abstract int getStyleRes();

        public abstract String getText(T t);

        public abstract void onItemClick(T t);

        public String getItemText(int index) {
            return getText(get(index));
        }

        public TextView createItemView(int index) {
            // getStyleRes() is passed as the third constructor argument, the default style
            // attribute.
            TextView tv = new TextView(context, null, getStyleRes());
            tv.setText(getItemText(index));
            return tv;
        }

        /**
         * Same styling as an item, used for the title.
         */
        public TextView createTextView(String text) {
            TextView tv = new TextView(context, null, getStyleRes());
            tv.setText(text);
            return tv;
        }
    }
}
