/*
 * A screenshot dialog with a close button, a screenshot button and an optional exit label. The
 * Builder sets the content view, forwards the back key to the owning activity and wires up the two
 * buttons. showWithExit then sets the exit label's visibility and shows the dialog. showWithExit
 * relies on the content view that build sets.
 */
package com.h4399.gamebox.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;

/**
 * 截图对话框
 */
public class GBScreenshotDialog extends Dialog {

    private boolean exitVisible;

    public GBScreenshotDialog(Context context) {
        super(context);
    }

    public GBScreenshotDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showWithExit(boolean exitVisible) {
        this.exitVisible = exitVisible;
        // Needs the layout set by build for the exit label to be found.
        TextView exit = (TextView) findViewById(R.id.tv_exit);
        exit.setVisibility(exitVisible ? View.VISIBLE : View.GONE);
        super.show();
    }

    public boolean isExitVisible() {
        return exitVisible;
    }

    public static class Builder {

        private boolean cancelable = true;
        private OnClickCallback callback;
        private Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setClickCallback(OnClickCallback callback) {
            this.callback = callback;
            return this;
        }

        public GBScreenshotDialog build() {
            final GBScreenshotDialog dialog = new GBScreenshotDialog(activity, R.style.GBDlgTheme);
            dialog.setContentView(R.layout.widget_screenshot_dialog);
            dialog.setCancelable(cancelable);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // 返回键转发给Activity
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // The key is forwarded only on ACTION_DOWN, so the activity sees one event
                        // per press. Returning false lets the dialog still handle back, which
                        // cancels it when it is cancelable.
                        activity.onKeyDown(keyCode, event);
                    }
                    return false;
                }
            });
            final ImageView close = (ImageView) dialog.findViewById(R.id.iv_close);
            final TextView screenshot = (TextView) dialog.findViewById(R.id.tv_screenshot);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // hide keeps the dialog and its views, so the same instance can be shown again
                    // with showWithExit.
                    dialog.hide();
                }
            });
            screenshot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog stays open after the callback. A null callback makes the button
                    // do nothing.
                    if (callback != null) {
                        callback.onScreenshotClick();
                    }
                }
            });
            return dialog;
        }
    }

    public interface OnClickCallback {
        void onScreenshotClick();
    }
}
