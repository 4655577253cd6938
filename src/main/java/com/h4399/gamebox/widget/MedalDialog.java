/*
 * Shows a dialog inflated from dlg_medal with a title, a styled message and a close icon that
 * dismisses it. setCancelable(false) and setCanceledOnTouchOutside(false) stop the back key and
 * outside touches from cancelling it. The int overloads resolve a string resource and go through
 * the same checks as the String versions.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.R;
import com.h4399.gamebox.util.StringUtils;
import com.x9u.library.views.FixedTextView;

public class MedalDialog extends BaseDialog {
    private FixedTextView messageText;
    private LinearLayout titleLayout;
    private TextView titleView;
    private ImageView closeButton;

    public MedalDialog(Context context) {
        super(context, R.layout.dlg_medal);
        initViews();
    }

    /**
     * Looks views up in contentView, so the constructor calls it only after the super call has
     * run.
     */
    private void initViews() {
        messageText = (FixedTextView) contentView.findViewById(R.id.loading_text);
        titleLayout = (LinearLayout) contentView.findViewById(R.id.ll_title);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        closeButton = (ImageView) contentView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        // Null or empty text is ignored, leaving the previous message in place; the size 15, the
        // gray color and a value of 10 for setLineSpacingDP are applied again with each non-empty
        // message.
        if (!TextUtils.isEmpty(message)) {
            messageText.setMText(message);
            messageText.setTextSize(15);
            messageText.setTextColor(GBApp.getInstance().getResources().getColor(R.color.font_gray));
            messageText.setLineSpacingDP(10);
        }
    }

    public void setMessage(int resId) {
        // Resolves the string through the dialog's context and then follows the same empty check.
        setMessage(context.getResources().getString(resId));
    }

    public void setTitleText(String title) {
        // Same rule for the title: empty input keeps the current title text.
        if(!StringUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }

    public void setTitleText(int resId) {
        setTitleText(context.getResources().getString(resId));
    }

}
