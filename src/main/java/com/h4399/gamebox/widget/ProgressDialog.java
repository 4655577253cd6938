/*
 * Shows a loading dialog with a rotating icon and an optional message. The preset show methods set
 * a fixed message and then call show. show hides or reveals the label and its background according
 * to the current text, starts the rotation from the rotate_loading animation resource, and then
 * displays the dialog.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.h4399.gamebox.R;

/**
 * 显示一个加载窗口
 */
public class ProgressDialog extends BaseDialog {
    private View loadingIcon;
    private TextView messageView;
    private Animation rotateAnimation;

    public ProgressDialog(Context context) {
        super(context, R.layout.dlg_progress_layout);
        initViews();
    }

    public void showSubmitting() {
        setMessage("\u6b63\u5728\u63d0\u4ea4");
        show();
    }

    public void showLoading() {
        setMessage("\u6b63\u5728\u52a0\u8f7d\u4e2d");
        show();
    }

    public void showCheckingUpdate() {
        setMessage("\u6b63\u5728\u68c0\u67e5\u66f4\u65b0");
        show();
    }

    public void setMessage(String message) {
        // Empty text is ignored, so setMessage cannot clear a message; a later show keeps the last
        // non-empty text.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public void setMessage(int resId) {
        setMessage(context.getResources().getString(resId));
    }

    @Override
    public void show() {
        //如果没有文字显示，那么就只显示一个转动的圈
        if ("".equals(messageView.getText())) {
            messageView.setVisibility(View.GONE);
            contentView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            messageView.setVisibility(View.VISIBLE);
            contentView.setBackgroundResource(R.drawable.dlg_bg);
        }

        Animation animation = new RotateAnimation(360, 0, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);//设置动画持续时间
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(RotateAnimation.INFINITE);

        // The animation loaded in initViews is started on the icon again on each show, before
        // super.show displays the dialog.
        loadingIcon.startAnimation(rotateAnimation);
        super.show();
    }

    private void initViews() {
        loadingIcon = contentView.findViewById(R.id.loading_icon);
        messageView = (TextView) contentView.findViewById(R.id.loading_text);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_loading);

        // setCancelable(false) stops cancelling by the back key, and both overrides below also
        // answer false.
        setCancelable(false);
    }

    @Override
    protected boolean isCancelOnTouchOutside() {
        return false;
    }

    @Override
    protected boolean isCancelOnBack() {
        return false;
    }

}
