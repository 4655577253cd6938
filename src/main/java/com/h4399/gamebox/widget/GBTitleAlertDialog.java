/*
 * Builds a themed dialog with a title, an optional icon and message, an optional link, and two
 * buttons. Builder setters only store values; create() inflates dlg_title_layout and copies those
 * values into its views. Each click on the link or a button calls the common listener first, then
 * the matching button listener. None of the click handlers dismiss the dialog, so listeners must
 * do that, and the caller must show the returned dialog.
 */
package com.h4399.gamebox.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.util.StringUtils;

/**
 * 新对话框
 */
public class GBTitleAlertDialog extends Dialog {

    /**
     * Used by create() with the GBDlgTheme style.
     */
    public GBTitleAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public GBTitleAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private boolean cancelable = true;
        private CharSequence message;
        private String title;
        private String positiveText;
        private String negativeText;
        private String linkText;
        private Drawable icon;

        /**
         * Called for all three clickable views, always before the button-specific listener.
         */
        private OnClickListener commonListener = null;
        private OnClickListener negativeListener = null;
        private OnClickListener positiveListener = null;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * CharSequence lets styled text reach the TextView unchanged.
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            // Passes a null icon, so calling this after setTitleWithIcon drops the icon.
            return setTitleWithIcon(null, title);
        }

        public Builder setTitleWithIcon(Drawable icon, String title) {
            this.icon = icon;
            this.title = title;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setLinkText(String linkText) {
            this.linkText = linkText;
            return this;
        }


        public Builder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setCommonListener(DialogInterface.OnClickListener listener) {
            this.commonListener = listener;
            return this;
        }


        /**
         * 加载样式
         */
        public GBTitleAlertDialog create() {
            final GBTitleAlertDialog dialog = new GBTitleAlertDialog(context, R.style.GBDlgTheme);
            dialog.setContentView(R.layout.dlg_title_layout);
            dialog.setCancelable(cancelable);

            TextView title_tv = ((TextView) dialog.findViewById(R.id.tv_title));
            TextView message_tv = ((TextView) dialog.findViewById(R.id.tv_content));
            TextView link_tv = ((TextView) dialog.findViewById(R.id.tv_link));
            Button negative_btn = ((Button) dialog.findViewById(R.id.btn_negative));
            Button positive_btn = ((Button) dialog.findViewById(R.id.btn_positive));

            // A null or empty message hides the content view rather than leaving an empty line.
            if (message == null || StringUtils.isEmpty(message.toString())) {
                message_tv.setVisibility(View.GONE);
            } else {
                message_tv.setText(message);
            }

            // Final copies captured by the click handlers, so builder changes after create() don't
            // reach this dialog.
            final DialogInterface.OnClickListener onCommon = commonListener;
            final DialogInterface.OnClickListener onNegative = negativeListener;
            final DialogInterface.OnClickListener onPositive = positiveListener;
            // With no link text the link view is hidden and gets no click handler at all.
            if (StringUtils.isEmpty(linkText)) {
                link_tv.setVisibility(View.GONE);
            } else {
                link_tv.setVisibility(View.VISIBLE);
                link_tv.setText(linkText);
                link_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCommon != null) {
                            // The link reports BUTTON_NEUTRAL, which lets a single common listener
                            // tell it apart from the two buttons.
                            onCommon.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                    }
                });
            }

            title_tv.setText(title);
            // setCompoundDrawables draws only within the drawable's bounds, so the caller must set
            // bounds on the icon first.
            title_tv.setCompoundDrawables(icon, null, null, null);
            // An empty text keeps the button's text from the layout.
            if (!StringUtils.isEmpty(negativeText)) {
                negative_btn.setText(negativeText);
            }
            if (!StringUtils.isEmpty(positiveText)) {
                positive_btn.setText(positiveText);
            }
            // Both listeners receive BUTTON_NEGATIVE, common one first.
            negative_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCommon != null) {
                        onCommon.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    if (onNegative != null) {
                        onNegative.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });

            positive_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCommon != null) {
                        onCommon.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    if (onPositive != null) {
                        onPositive.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });

            return dialog;
        }

    }

}
