/*
 * Draws a row of page-indicator dots and marks one of them as selected. createPoints rebuilds the
 * row from scratch with the first dot selected. updateSelection later moves the mark by swapping
 * the two dots' backgrounds. Dot size and gap are fixed dp values that the constructor converts to
 * pixels once.
 */
package com.h4399.robot.emotion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.h4399.robot.emotion.R;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;

import java.util.ArrayList;

public class EmojiIndicatorView extends LinearLayout {

    private int pointSizeDp = 6; //小圆点大小
    private int pointMarginDp = 15; //小圆点间距
    private ArrayList<View> pointViews;

    private Context context;
    private int pointSize;
    private int pointMargin;

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Converted only here; the dp fields are not read again, so changing them afterwards would
        // not resize any dots.
        this.pointSize = EmoticonsKeyboardUtils.dpToPx(context, pointSizeDp);
        this.pointMargin = EmoticonsKeyboardUtils.dpToPx(context, pointMarginDp);
    }

    public void createPoints(int nums) {
        // A new list plus removeAllViews means a second call with another count leaves no stale
        // dots. A count of 0 or below gives an empty row and an empty list.
        pointViews = new ArrayList<>();
        removeAllViews();

        for (int i = 0; i < nums; i++) {
            View point = new View(context);
            LayoutParams params = new LayoutParams(this.pointSize, this.pointSize);
            // Only the dots after the first get a left margin, so three dots take 3 × size + 2 ×
            // margin px of width.
            if (i != 0){
                params.leftMargin = this.pointMargin;
            }
            point.setLayoutParams(params);

            if (i == 0) {
                point.setBackgroundResource(R.drawable.shape_bg_indicator_point_select);
            } else {
                point.setBackgroundResource(R.drawable.shape_bg_indicator_point_nomal);
            }

            // The list order matches the child order, which lets updateSelection look up dots by
            // position.
            pointViews.add(point);
            this.addView(point);
        }
    }

    public void updateSelection(int oldPosition, int newPosition) {
        // Both indices must be below the dot count, and createPoints must run first, or the list
        // access fails. A negative or repeated position selects the first dot. The old dot is
        // reset before the new one is set, so the first dot then stays selected.
        if (oldPosition < 0 || newPosition < 0) {
            oldPosition = 0;
            newPosition = 0;
        }
        if(newPosition == oldPosition)
        {
            oldPosition = 0;
            newPosition = 0;
        }

        View oldView = pointViews.get(oldPosition);
        View newView = pointViews.get(newPosition);
        oldView.setBackgroundResource(R.drawable.shape_bg_indicator_point_nomal);
        newView.setBackgroundResource(R.drawable.shape_bg_indicator_point_select);
    }
}
