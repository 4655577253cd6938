/*
 * A ListView that lives inside its own PopupWindow and dims the host activity's window while
 * shown. The Builder collects size, dim alpha, adapter, left padding and a dismiss listener; build
 * then creates the view, wraps it in the popup and styles it. showAsDropDown applies the stored
 * alpha to the activity window and shows the popup under an anchor view. When the popup closes,
 * the window alpha is reset to 1 before the caller's listener runs. createPopup must run before
 * showAsDropDown or dismiss, because both use the popup it creates.
 */
package com.h4399.gamebox.module.chatgroup.publish;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.util.ResHelper;

public class PopupListView extends ListView {
    private PopupWindow popupWindow;
    private static final String TAG = PopupListView.class.getSimpleName();
    /**
     * Window alpha applied while the popup is shown; 1 means no dimming.
     */
    private float activityAlpha;

    public PopupListView(Context context) {
        super(context);
        activityAlpha = 1;
    }

    /**
     * Restores full window opacity first, then calls the caller's listener if one was given.
     */
    private void onPopupDismiss(PopupWindow.OnDismissListener onDismissListener) {
        setActivityAlpha(1.0f);
        if(null != onDismissListener) {
            onDismissListener.onDismiss();
        }
    }

    /**
     * Clamps to 0..1 (1.5 becomes 1, -0.2 becomes 0) and does nothing when the context is not an
     * Activity.
     */
    private void setActivityAlpha(float alpha){
        if(alpha > 1) {
            alpha = 1.0f;
        } else if(alpha < 0) {
            alpha = 0.0f;
        }
        if(getContext() instanceof Activity){
            WindowManager.LayoutParams lp = ((Activity)getContext()).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity)getContext()).getWindow().setAttributes(lp);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void createPopup(float alpha, int width, int height, PopupWindow.OnDismissListener onDismissListener) {
        activityAlpha = alpha;
        // The popup is focusable, and with outside touch enabled below, a tap outside closes it.
        popupWindow = new PopupWindow(this, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ResHelper.getColor(R.color.transparent)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Wrapping the caller's listener makes the alpha reset happen on every dismissal, whatever
        // closes the popup.
        popupWindow.setOnDismissListener(() -> onPopupDismiss(onDismissListener));
    }

    public void showAsDropDown(View v) {
        // The window is dimmed before the popup appears and stays dimmed until it is dismissed.
        setActivityAlpha(activityAlpha);
        popupWindow.showAsDropDown(v);
    }

    /**
     * Defaults: alpha 1, wrap-content width and height, zero left padding, and no adapter or
     * listener.
     */
    public static class Builder{
        private Context context;
        private int width, height;
        private float alpha;
        private PopupWindow.OnDismissListener dismissListener;
        private ListAdapter adapter;
        private int paddingLeft;

        public Builder(Context context){
            this.context = context;
            alpha = 1;
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        public Builder setAlpha(float alpha){
            // Clamps the same way as setActivityAlpha, so the stored value is already in range.
            if(alpha > 1) {
                alpha = 1.0f;
            } else if(alpha < 0) {
                alpha = 0.0f;
            }
            this.alpha = alpha;
            return this;
        }

        public Builder setAdapter(ListAdapter adapter){
            this.adapter = adapter;
            return this;
        }

        public Builder setPaddingLeft(int paddingLeft){
            this.paddingLeft = paddingLeft;
            return this;
        }

        public Builder setDismissListener(PopupWindow.OnDismissListener onDismissListener){
            this.dismissListener = onDismissListener;
            return this;
        }

        public Builder setSize(int width, int height){
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The popup is created before the view is styled; the styling still shows because the
         * popup holds this same view.
         */
        public PopupListView build(){
            PopupListView popupListView = new PopupListView(context);
            popupListView.createPopup(alpha, width, height, dismissListener);
            popupListView.setBackgroundColor(ResHelper.getColor(R.color.white));
            popupListView.setPadding(paddingLeft, 0, 0, 0);
            popupListView.setDivider(new ColorDrawable(ResHelper.getColor(R.color.line_gray)));
            // A 1-pixel gray line separates the rows.
            popupListView.setDividerHeight(1);
            popupListView.setAdapter(adapter);

            popupListView.setScrollbarFadingEnabled(false);

            return popupListView;
        }

    }

}
