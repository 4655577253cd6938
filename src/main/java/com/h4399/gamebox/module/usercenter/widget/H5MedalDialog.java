/*
 * A simple dialog with a title, a message and a single button that closes it. The Builder collects
 * the text and the cancelable flag, and build() puts them into the medal layout with the shared
 * dialog theme.
 */
package com.h4399.gamebox.module.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.h4399.gamebox.R;

public class H5MedalDialog extends Dialog {

    public H5MedalDialog(Context context) {
        super(context);
    }

    public H5MedalDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        /**
         * Held until build(), which creates the dialog with this context.
         */
        private Context context;

        private String title;
        private String message;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public H5MedalDialog build() {
            final H5MedalDialog dialog = new H5MedalDialog(context, R.style.H5DialogTheme);
            dialog.setContentView(R.layout.user_center_dialog_medal);
            dialog.setCancelable(cancelable);
            TextView titleView = dialog.findViewById(R.id.tv_title);
            TextView messageView = dialog.findViewById(R.id.tv_content);
            Button positionBtn = dialog.findViewById(R.id.btn_positive);

            // A null title or message leaves whatever text the layout already has.
            if (title != null) {
                titleView.setText(title);
            }
            if (message != null) {
                messageView.setText(message);
            }

            // 设置按钮点击事件
            positionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button only dismisses the dialog; this builder has no way to attach a
                    // callback to it.
                    dialog.dismiss();
                }
            });

            return dialog;
        }

        /**
         * This defaults to true, so back or an outside tap closes the dialog unless this is set to
         * false.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
