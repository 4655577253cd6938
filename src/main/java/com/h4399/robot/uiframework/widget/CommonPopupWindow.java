package com.h4399.robot.uiframework.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow holding one inflated layout; subclasses find their views in initView and set their
 * listeners in initEvent. showAtAnchor places it beside an anchor view as a LayoutGravity says.
 */
public abstract class CommonPopupWindow extends PopupWindow {

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        super(LayoutInflater.from(context).inflate(layoutRes, null), width, height, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        initView();
        initEvent();
    }

    protected abstract void initView();

    public void dismissPopup() {
        dismiss();
    }

    protected abstract void initEvent();

    /**
     * Shows the window beside anchor, placed by gravity, then moved by xOffset/yOffset pixels.
     */
    public void showAtAnchor(View anchor, LayoutGravity gravity, int xOffset, int yOffset) {
        int[] offset = gravity.getOffset(anchor, this);
        showAsDropDown(anchor, offset[0] + xOffset, offset[1] + yOffset);
    }

    /**
     * Where the window goes relative to its anchor: a sum of the flags below.
     */
    public static class LayoutGravity {
        public static final int CENTER_HORIZONTAL = 1;
        public static final int CENTER_VERTICAL = 2;
        public static final int TO_LEFT = 4;
        public static final int TO_RIGHT = 8;
        public static final int TO_ABOVE = 16;
        public static final int TO_BOTTOM = 32;

        private final int layoutGravity;

        public LayoutGravity(int gravity) {
            layoutGravity = gravity;
        }

        /** Offsets from the anchor's bottom-left corner (where showAsDropDown puts the window). */
        int[] getOffset(View anchor, PopupWindow window) {
            int anchorWidth = anchor.getWidth();
            int anchorHeight = anchor.getHeight();
            int width = window.getWidth();
            int height = window.getHeight();
            int x = 0;
            int y = 0;
            if ((layoutGravity & CENTER_HORIZONTAL) != 0) {
                x = (anchorWidth - width) / 2;
            } else if ((layoutGravity & TO_LEFT) != 0) {
                x = -width;
            } else if ((layoutGravity & TO_RIGHT) != 0) {
                x = anchorWidth;
            }
            if ((layoutGravity & CENTER_VERTICAL) != 0) {
                y = -(anchorHeight + height) / 2;
            } else if ((layoutGravity & TO_ABOVE) != 0) {
                y = -(anchorHeight + height);
            }
            return new int[]{x, y};
        }
    }
}
