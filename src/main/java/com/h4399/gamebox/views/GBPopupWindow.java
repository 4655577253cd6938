/*
 * Static helpers that build a focusable, touchable popup around a given content view, dismissible
 * by touching outside it, and show it either below an anchor or at an offset from a window corner.
 * Each helper returns the shown window so the caller can dismiss it later.
 */
package com.h4399.gamebox.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.h4399.gamebox.R;
import com.x9u.library.utils.DisplayUtils;

public class GBPopupWindow {

    public static PopupWindow showAsDropDown(Context context, View view, View parent) {
        // Width comes from the menu_item_width dimension, already in pixels and truncated to int,
        // and the height wraps the content.
        final int width = (int) context.getResources().getDimension(R.dimen.menu_item_width);
        PopupWindow mPopupWindow = new PopupWindow(view, width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is what lets outside touches and the Back key dismiss the popup on
        // older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(parent);
        return mPopupWindow;
    }

    public static PopupWindow showAtLocation(Context context, View view, View parent,
                                             int x, int y) {
        final int width = (int) context.getResources().getDimension(R.dimen.menu_item_width);
        PopupWindow mPopupWindow = new PopupWindow(view, width,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // With TOP|RIGHT, x is measured leftward from the right edge and y downward from the top
        // of the window that holds parent.
        mPopupWindow.showAtLocation(parent, Gravity.TOP|Gravity.RIGHT, x, y);

        return mPopupWindow;
    }

    public static PopupWindow showAtLocationWithToggle(Context context, View view, View parent,
                                                       boolean toggle, int x, int y) {
        // Unlike the other two helpers, this one uses a fixed width of 100 dp converted to pixels.
        final int width = DisplayUtils.dpToPx(context,100.0f);
        PopupWindow mPopupWindow = new PopupWindow(view, width,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);

        if(toggle){
            mPopupWindow.showAtLocation(parent, Gravity.TOP|Gravity.LEFT, x, y);
        }else{
            mPopupWindow.showAtLocation(parent, Gravity.TOP|Gravity.LEFT, x, y);
        }

        return mPopupWindow;
    }
}
