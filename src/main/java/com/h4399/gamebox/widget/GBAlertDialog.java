/*
 * Builds a dialog from one fixed base layout. The Builder stores a message or custom view, button
 * texts and click listeners. create() inflates the layout and chooses between a single positive
 * button and a positive/negative pair, depending on which listeners were set. GBAlertDialog itself
 * adds only the two constructors to Dialog.
 */
package com.h4399.gamebox.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.util.StringUtils;

/**
 * <p>Description  : GBAlertDialog. </p>
 */
public class GBAlertDialog extends Dialog {

    public GBAlertDialog(Context context) {
        super(context);
    }

    public GBAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    /*
     * 基本的dialog支持最多显示两个按钮，如果想显示多个按钮，可以通过实现自定义布局, 通过setCustomView()来设置
     */
    public static class Builder {
        private Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private boolean cancelable = true;

        private DialogInterface.OnClickListener negativeListener = null;
        private DialogInterface.OnClickListener positiveListener = null;

        private View customView = null;

        public Builder(Context context) {
            this.context = context;
        }

        // dlg基本布局中的控件id都是dlg开头的
        public final View findViewById(int id) {
            // Looks only inside the custom view, so setCustomLayout or setCustomView must have
            // been called first; otherwise customView is null.
            return customView.findViewById(id);
        }

        public Builder setCancelable(boolean canOutsideCancel) {
            // Stored here and applied through Dialog.setCancelable in create().
            this.cancelable = canOutsideCancel;
            return this;
        }

        public Builder setCustomLayout(int layoutResID) {
            // Inflated with no parent; create() later adds it to the dialog's root.
            customView = LayoutInflater.from(context).inflate(layoutResID, null);
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButtonText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButtonText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }


        public GBAlertDialog create() {
            // Each call builds a new dialog from the stored fields, so one builder can create
            // several dialogs. A custom view moves to the newest dialog.
            final GBAlertDialog dialog = new GBAlertDialog(context, R.style.GBDlgTheme);
            dialog.setContentView(R.layout.dlg_base_layout);

            dialog.setCancelable(cancelable);

            TextView text = (TextView) dialog.findViewById(R.id.dlg_message);

            RelativeLayout buttonsLayout = (RelativeLayout) dialog.findViewById(R.id.dlg_btn_both);
            Button okBtn = (Button) dialog.findViewById(R.id.dlg_btn_positive);
            Button cancelBtn = (Button) dialog.findViewById(R.id.dlg_btn_negative);
            Button singleBtn = (Button) dialog.findViewById(R.id.dlg_btn_single);

            if (customView != null) {
                LinearLayout root = (LinearLayout) dialog.findViewById(R.id.dlg_root);
                // A view can have only one parent, so it is detached from any earlier dialog
                // first; otherwise addView would throw.
                if (customView.getParent() != null) {
                    ((ViewGroup) customView.getParent()).removeView(customView);
                }
                // Index 0 places it before the base layout's other children, and the message text
                // is hidden in its place.
                root.addView(customView, 0);
                text.setVisibility(View.GONE);
            } else {
                text.setVisibility(View.VISIBLE);
                if (this.message != null) {
                    text.setText(message);
                }
            }
            // The positive text goes to both the paired and the single button, so it shows
            // whichever layout is chosen below.
            if (!StringUtils.isEmpty(positiveText)) {
                okBtn.setText(positiveText);
                singleBtn.setText(positiveText);
            }

            if (!StringUtils.isEmpty(negativeText)) {
                cancelBtn.setText(negativeText);
            }
            // Copied into finals for the click handlers. None of the handlers dismisses the
            // dialog, so each listener receives the dialog in order to do so.
            final DialogInterface.OnClickListener onPositive = positiveListener;
            final DialogInterface.OnClickListener onNegative = negativeListener;
            // With no positive listener neither branch runs: no handlers are attached and button
            // visibility stays as the layout defines it. A negative listener on its own is
            // therefore ignored.
            if (positiveListener != null && negativeListener == null) {
                buttonsLayout.setVisibility(View.GONE);
                singleBtn.setVisibility(View.VISIBLE);
                singleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPositive.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            } else if (positiveListener != null && negativeListener != null) {
                buttonsLayout.setVisibility(View.VISIBLE);
                singleBtn.setVisibility(View.GONE);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPositive.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onNegative.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            return dialog;
        }
    }
}
