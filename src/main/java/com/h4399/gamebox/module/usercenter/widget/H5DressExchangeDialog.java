/*
 * A dialog for the dress mall. It has three looks: exchange confirmation, exchange success and
 * exchange failure. The Builder stores the settings, and build() inflates the layout, picks the
 * title text, icon and positive-button label from the status, and wires both buttons. Each button
 * dismisses the dialog first and then calls its optional listener.
 */
package com.h4399.gamebox.module.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

public class H5DressExchangeDialog extends Dialog {
    public H5DressExchangeDialog(Context context) {
        super(context);
    }

    public H5DressExchangeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        /**
         * These values are matched in build(). Any status that is neither 0 nor 1 gets the failure
         * look.
         */
        public final static int TYPE_EXCHANGE = 0;
        public final static int TYPE_SUCCESS = 1;
        public final static int TYPE_FAIL = 2;

        private Context context;
        private String content;
        /**
         * This defaults to 0 (TYPE_EXCHANGE), so a builder that never calls setStatus shows the
         * exchange confirmation, and content is then null, which String.format writes as the text
         * "null".
         */
        private int status;
        private boolean cancelable = true;
        private DialogInterface.OnClickListener negativeListener = null;
        private DialogInterface.OnClickListener positiveListener = null;

        public Builder(Context context) {
            this.context = context;
        }

        public H5DressExchangeDialog build() {
            final H5DressExchangeDialog dialog = new H5DressExchangeDialog(context, R.style.H5DialogTheme);
            dialog.setContentView(R.layout.user_center_dialog_dress_exchange);
            dialog.setCancelable(cancelable);
            TextView titleView = dialog.findViewById(R.id.tv_title);
            Button positiveButton = dialog.findViewById(R.id.btn_positive);
            Button negativeButton = dialog.findViewById(R.id.btn_negative);

            // content is put into the string resource with String.format, and the result is parsed
            // as HTML, so the resource can style the inserted text.
            if (status == TYPE_EXCHANGE) {
                // 兑换确认
                titleView.setText(Html.fromHtml(String.format(ResHelper.getString(R.string.dress_mall_exchange_tip), content)));
                // setCompoundDrawables with only the top slot set puts the status icon above the
                // title text.
                titleView.setCompoundDrawables(null, ResHelper.getDrawable(R.drawable.icon_dress_exchange_exchange), null, null);
                positiveButton.setText(R.string.dress_mall_confirm_exchange);
            } else if (status == TYPE_SUCCESS) {
                titleView.setText(Html.fromHtml(String.format(ResHelper.getString(R.string.dress_mall_exchange_success), content)));
                titleView.setCompoundDrawables(null, ResHelper.getDrawable(R.drawable.icon_dress_exchange_success), null, null);
                positiveButton.setText(R.string.dress_mall_undressed);
            } else {
                // The failure branch uses a plain string with no placeholder, so content is
                // ignored in this case.
                titleView.setText(R.string.dress_mall_exchange_fail);
                titleView.setCompoundDrawables(null, ResHelper.getDrawable(R.drawable.icon_dress_exchange_fail), null, null);
                positiveButton.setText(R.string.dress_mall_get_score);
            }

            // 设置按钮点击事件
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so a listener that shows
                    // another dialog does not stack it on top of this one.
                    dialog.dismiss();
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });

            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    // The network check comes after the listener and only shows a toast when
                    // offline. The listener is called whether or not there is a connection.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShortResToast(R.string.err_no_network);
                    }
                }
            });

            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setNegativeListener(DialogInterface.OnClickListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * Status and content are set together because the meaning of content depends on the
         * status.
         */
        public Builder setStatus(int status, String content) {
            this.status = status;
            this.content = content;
            return this;
        }
    }
}
