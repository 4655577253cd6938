package com.h4399.gamebox.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 旧版对话框的基类：用布局 layoutId 作内容的无标题 Dialog
 */
public class BaseDialog {

    protected final Context context;
    protected final Dialog dialog;
    protected final View contentView;

    public BaseDialog(Context context, int layoutId) {
        this.context = context;
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(isCancelOnTouchOutside());
        dialog.setCancelable(isCancelOnBack());
    }

    /** 点对话框外面是否关闭 */
    protected boolean isCancelOnTouchOutside() {
        return true;
    }

    /** 按返回键是否关闭 */
    protected boolean isCancelOnBack() {
        return true;
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }
}
