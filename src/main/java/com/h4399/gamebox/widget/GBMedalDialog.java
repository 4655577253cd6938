/*
 * Simple medal notice dialog built through its Builder. The Builder stores a cancel flag plus an
 * optional title and content. create() applies the GBDlgTheme style, inflates the medal layout,
 * and copies over only the texts that were set, so null values leave the layout's own text in
 * place. The dialog's single button only dismisses it and offers no listener hook.
 */
package com.h4399.gamebox.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.h4399.gamebox.R;

public class GBMedalDialog extends Dialog {

    public GBMedalDialog(Context context) {
        super(context);
    }

    public GBMedalDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * Dialogs can be cancelled by default, e.g. with the back key, unless setCancelable(false)
         * is called.
         */
        private boolean cancelable = true;
        private Context context;
        private String content;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public GBMedalDialog create() {
            final GBMedalDialog dialog = new GBMedalDialog(context, R.style.GBDlgTheme);
            dialog.setContentView(R.layout.dlg_medal_dialog);
            dialog.setCancelable(cancelable);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
            Button btnPositive = (Button) dialog.findViewById(R.id.btn_positive);
            // An empty string is still applied and clears the title; only null keeps the layout's
            // text.
            if (title != null) {
                tvTitle.setText(title);
            }
            if (content != null) {
                tvContent.setText(content);
            }
            // The positive button does nothing but close the dialog.
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
