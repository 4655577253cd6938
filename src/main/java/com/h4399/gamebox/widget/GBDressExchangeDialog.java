/*
 * Result dialog for a dress exchange, built by the nested Builder. The Builder collects the cancel
 * flag, two click listeners and the exchange outcome (success flag, dress type, amount). create()
 * applies the GBDlgTheme style, inflates the dialog layout, and fills the title text, top icon and
 * positive-button label according to success or failure. Both buttons dismiss the dialog before
 * calling their listener. The positive button then checks the network and opens either a dress
 * page or the sign page, casting the stored context to Activity.
 */
package com.h4399.gamebox.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.MyDressAvatarActivity;
import com.h4399.gamebox.ui.MyDressBgActivity;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.ToastUtils;

public class GBDressExchangeDialog extends Dialog {

    public GBDressExchangeDialog(Context context) {
        super(context);
    }

    public GBDressExchangeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private boolean cancelable = true;
        private Context context;
        private OnClickListener negativeListener = null;
        private OnClickListener positiveListener = null;
        /**
         * Defaults to false until setExchangeResult is called, so a builder that never sets a
         * result shows the failure variant.
         */
        private boolean exchangeSuccess;
        /**
         * Must not be null when exchangeSuccess is true, because the positive click calls equals
         * on it.
         */
        private String dressType;
        /**
         * Only shown in the success text.
         */
        private int amount;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setExchangeResult(boolean exchangeSuccess, String type, int amount) {
            this.exchangeSuccess = exchangeSuccess;
            this.dressType = type;
            this.amount = amount;
            return this;
        }

        public Builder setNegativeListener(OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveListener(OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /**
         * Success and failure each set their own title text, top drawable and positive label; the
         * negative button keeps the label from the layout.
         */
        public GBDressExchangeDialog create() {
            final GBDressExchangeDialog dialog =
                    new GBDressExchangeDialog(context, R.style.GBDlgTheme);
            dialog.setContentView(R.layout.dlg_dress_exchange_layout);
            dialog.setCancelable(cancelable);
            TextView icon = (TextView) dialog.findViewById(R.id.tv_title);
            Button positiveBtn = (Button) dialog.findViewById(R.id.btn_positive);
            Button negativeBtn = (Button) dialog.findViewById(R.id.btn_negative);
            if (exchangeSuccess) {
                // The success string is a format pattern: amount is substituted first, e.g. 3
                // takes the place of the format specifier, and the result is parsed as HTML so any
                // markup in the string is rendered.
                icon.setText(
                        Html.fromHtml(
                                String.format(
                                        ResUtils.getString(R.string.mall_exchange_success),
                                        amount)));
                // The drawable goes in the top slot, so the icon appears above the title text.
                icon.setCompoundDrawables(
                        null,
                        ResUtils.getDrawable(R.drawable.icon_dress_exchange_success),
                        null,
                        null);
                positiveBtn.setText(R.string.mall_exchange_dress);
            } else {
                icon.setText(R.string.mall_exchange_fail);
                icon.setCompoundDrawables(
                        null,
                        ResUtils.getDrawable(R.drawable.icon_dress_exchange_fail),
                        null,
                        null);
                positiveBtn.setText(R.string.mall_exchange_get);
            }

            // The listeners are copied when create() runs, but exchangeSuccess, dressType and
            // context are still read from the builder fields when a button is clicked.
            final OnClickListener onNegative = negativeListener;
            final OnClickListener onPositive = positiveListener;
            negativeBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the listener runs, so the listener
                            // sees an already-dismissed dialog.
                            dialog.dismiss();
                            if (onNegative != null) {
                                onNegative.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        }
                    });

            positiveBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (onPositive != null) {
                                onPositive.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                            // The positive listener has already run by this point; without a
                            // network, only a toast is shown and no page is opened.
                            if (!NetUtils.isNetworkAvailable(context)) {
                                ToastUtils.show(R.string.err_no_network);
                                return;
                            }
                            if (exchangeSuccess) {
                                // 跳到我的装扮页面
                                if (dressType.equals("1")) {
                                    // The cast requires the builder to have been given an Activity
                                    // context.
                                    IntentUtils.startActivityClass(
                                            (Activity) context, MyDressAvatarActivity.class);
                                } else {
                                    IntentUtils.startActivityClass(
                                            (Activity) context, MyDressBgActivity.class);
                                }
                            } else {
                                // On failure, the positive button leads to the sign page instead
                                // of a dress page.
                                IntentUtils.openSign((Activity) context, 1, 0);
                            }
                        }
                    });

            return dialog;
        }
    }
}
