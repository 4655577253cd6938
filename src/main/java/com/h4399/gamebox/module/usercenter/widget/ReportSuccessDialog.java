/*
 * A confirmation dialog shown after a report succeeds. Its builder sets the cancelable flag and an
 * optional confirm listener, then inflates the report-success layout. Tapping the tv_click text
 * dismisses the dialog and notifies the listener.
 */
package com.h4399.gamebox.module.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.h4399.gamebox.R;

public class ReportSuccessDialog extends Dialog {

    public ReportSuccessDialog(Context context) {
        super(context);
    }

    public ReportSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private boolean cancelable = true;
        /**
         * This defaults to null, in which case tapping only closes the dialog.
         */
        private DialogInterface.OnClickListener confirmListener = null;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Dismisses first, then reports the tap to the listener as BUTTON_POSITIVE.
         */
        private void onConfirmClick(ReportSuccessDialog dialog, View view){
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        }

        public ReportSuccessDialog build() {
            final ReportSuccessDialog dialog = new ReportSuccessDialog(context, R.style.H5DialogTheme);
            dialog.setContentView(R.layout.dialog_report_success);
            dialog.setCancelable(cancelable);

            // This text view is the only click target wired in the layout, so it acts as the
            // confirm button.
            TextView infoView = dialog.findViewById(R.id.tv_click);
            // 设置按钮点击事件
            infoView.setOnClickListener(view -> onConfirmClick(dialog,view));

            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnConfirmListener(DialogInterface.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }
    }
}
