/*
 * A list shown inside a PopupWindow that dims the host activity while it is open. The Builder
 * clamps the dim alpha, creates the list and calls show, which only builds the focusable,
 * outside-dismissable window around it. showAsDropDown then applies the alpha to the activity
 * window and displays the popup. When the popup closes, its dismiss listener restores full opacity
 * before notifying the caller's listener. show must run before showAsDropDown or dismiss, since
 * both use the window it creates.
 */
package com.h4399.gamebox.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.h4399.gamebox.R;

/**
 * 以PopupWindow弹出的列表
 */
public class GBPopupListView extends ListView {

    private static final String TAG = GBPopupListView.class.getSimpleName();

    private PopupWindow popupWindow;
    /**
     * The dim level showAsDropDown applies to the activity. A value of 1 means no dimming.
     */
    private float alpha = 1;

    public GBPopupListView(Context context) {
        super(context);
    }

    /**
     * 创建弹窗
     *
     * @param alpha 背景透明度
     * @param width 窗体宽
     * @param height 窗体高
     * @param listener 关闭事件通知
     */
    public void show(float alpha, int width, int height, final PopupWindow.OnDismissListener listener) {
        this.alpha = alpha;
        // The popup wraps this list as its content and is focusable, so it takes key and touch
        // focus while open.
        popupWindow = new PopupWindow(this, width, height, true);
        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击外部可取消
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restoring full opacity first undims the activity however the popup closes,
                // whether by dismiss or by an outside touch.
                setActivityAlpha(1f);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /**
     *  通过改变屏幕透明度来改变popupWindow背景真实透明度
     *
     * @param alpha activity透明度级别
     */
    private void setActivityAlpha(float alpha) {
        // Clamps to 0..1, the range of a window's alpha. A context that is not an Activity is left
        // unchanged.
        if (alpha > 1) {
            alpha = 1;
        } else if (alpha < 0) {
            alpha = 0;
        }
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams windowManager = ((Activity) getContext()).getWindow().getAttributes();
            windowManager.alpha = alpha;
            ((Activity) getContext()).getWindow().setAttributes(windowManager);
        }
    }

    public void showAsDropDown(View view) {
        // The activity is dimmed before the popup appears, using the alpha passed to show.
        setActivityAlpha(alpha);
        popupWindow.showAsDropDown(view);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        private Context context;
        private float alpha;
        private ListAdapter adapter;
        private int paddingLeft;
        private PopupWindow.OnDismissListener dismissListener;
        private int width;
        private int height;

        public Builder(Context context) {
            this.context = context;
            alpha = 1;
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }


        public Builder setAlpha(float alpha) {
            // For example, 1.5 is stored as 1 and -0.2 as 0.
            if (alpha > 1) {
                alpha = 1;
            } else if (alpha < 0) {
                alpha = 0;
            }
            this.alpha = alpha;
            return this;
        }

        public Builder setAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setPaddingLeft(int paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public GBPopupListView build() {
            GBPopupListView popupListView = new GBPopupListView(context);
            // show only creates the window, so the background, padding, divider and adapter set
            // afterwards still apply before the popup is displayed.
            popupListView.show(alpha, width, height, dismissListener);
            popupListView.setBackgroundColor(context.getResources().getColor(R.color.white));
            popupListView.setPadding(paddingLeft, 0, 0, 0);
            // 分割线
            popupListView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.line_gray)));
            // One pixel, since setDividerHeight takes pixels.
            popupListView.setDividerHeight(1);
            popupListView.setAdapter(adapter);
            popupListView.setScrollbarFadingEnabled(false);
            return popupListView;
        }
    }
}
