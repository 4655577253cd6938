/*
 * Builds the confirmation dialog for withdrawing privacy consent, from a message and two button
 * labels and listeners gathered on a nested Builder. build() inflates the revoke layout and fills
 * the message, hiding it when the message is null or empty. It then attaches handlers to both
 * buttons, and these forward taps to whichever listener is set when the tap happens. The dialog
 * object it creates is an H5PrivacyAlertDialog that carries the revoke layout, and it is returned
 * unshown.
 */
package com.h4399.robot.uiframework.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.h4399.robot.uiframework.R;

/**
 *
 * Note:撤回隐私授权时的对话框
 */
public class H5PrivacyRevokeAlertDialog extends Dialog {

    public H5PrivacyRevokeAlertDialog(Context context) {
        super(context);
    }

    /**
     * The themed constructor is the one a builder would use; the dialog that build() returns comes
     * from H5PrivacyAlertDialog's constructor instead.
     */
    public H5PrivacyRevokeAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        private String positiveText;
        private String negativeText;
        /**
         * Defaults to true and is passed to Dialog.setCancelable, which governs cancelling with
         * the back key.
         */
        private boolean cancelable = true;
        /**
         * The only text shown besides the button labels; a null or empty value hides its view.
         */
        private String privacyContent;
        /**
         * 自定义弹框View
         */
        private View customView = null;
        /**
         * Both start null; a tap on a button whose listener is still null does nothing.
         */
        private OnClickListener negativeListener = null;
        private OnClickListener positiveListener = null;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 用自定义的布局设置对话框的contentView
         */
        public Builder setCustomLayout(int layoutId) {
            // Inflated with a null root, so the root element's layout_* attributes are not turned
            // into layout params.
            LayoutInflater inflater = LayoutInflater.from(context);
            customView = inflater.inflate(layoutId, null);
            return this;
        }

        /**
         * 用自定义的布局设置对话框的contentView
         */
        public Builder setCustomView(View customView){
            this.customView = customView;
            return this;
        }

        /**
         * 根据id获取customView中的子View
         * @param res viewId
         * @return 子View
         */
        public final View findCustomView(int res) {
            // customView starts null, so one of the custom setters must run before this or the
            // lookup dereferences null.
            View v = customView.findViewById(res);
            return v;
        }
        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        /**
         * Sets the label and the listener at once; the single-purpose setters overwrite only their
         * own field.
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeListener(OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveListener(OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setPrivacyContent(String privacyContent) {
            this.privacyContent = privacyContent;
            return this;
        }

        /**
         * Creates an H5PrivacyAlertDialog, not this class, and gives it the revoke layout; the
         * privacy builder's own build logic does not run.
         */
        public H5PrivacyAlertDialog build() {
            // instantiate the dialog with the custom Theme
            final H5PrivacyAlertDialog dialog = new H5PrivacyAlertDialog(context, R.style.RobotUIDialogTheme);
            // Content must be installed before the lookups below, which search this view tree.
            dialog.setContentView(R.layout.robotui_dialog_layout_privacy_revoke);
            dialog.setCancelable(cancelable);

            TextView privacyContentTv = (TextView) dialog.findViewById(R.id.tv_privacy_content);
            TextView positiveBtn = (TextView) dialog.findViewById(R.id.dlg_btn_positive);
            TextView negativeBtn = (TextView) dialog.findViewById(R.id.dlg_btn_negative);
            // TextUtils.isEmpty treats null and "" alike, and GONE removes the message from the
            // layout.
            if (TextUtils.isEmpty(this.privacyContent)) {
                privacyContentTv.setVisibility(View.GONE);
            } else {
                privacyContentTv.setVisibility(View.VISIBLE);
                privacyContentTv.setText(this.privacyContent);
            }

            // An empty label keeps the text the layout defines for the button.
            if (!TextUtils.isEmpty(positiveText)) {
                positiveBtn.setText(positiveText);
            }

            if (!TextUtils.isEmpty(negativeText)) {
                negativeBtn.setText(negativeText);
            }

            // The listener field is read when the tap happens, so a listener set after build()
            // still applies. The handler passes BUTTON_POSITIVE (-1) and does not dismiss.
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            // Passes BUTTON_NEGATIVE (-2) with the dialog; closing it is left to the listener.
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            // Returned unshown; the caller must call show().
            return dialog;
        }

    }
}
