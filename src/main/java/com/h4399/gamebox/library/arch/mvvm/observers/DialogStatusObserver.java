/*
 * Observer that turns DialogLoadStatus events into a single modal loading dialog, built once in
 * the constructor. The activity is held weakly; once it has been collected every event is dropped,
 * and while it is finishing only dismiss events are handled. A message event updates or hides the
 * text and shows the dialog if it is not already showing; a dismiss event dismisses it.
 */
package com.h4399.gamebox.library.arch.mvvm.observers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.viewstate.DialogLoadStatus;

import java.lang.ref.WeakReference;

/**
 * 弹出框监听
 */
public class DialogStatusObserver implements Observer<DialogLoadStatus> {

    /**
     * Text placed in the dialog when it is first created, before any message event.
     */
    public static final String DEFAULT_TEXT = "加载中";
    private Dialog dialog;
    /**
     * Weak, so the activity can be collected while this observer is still referenced.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Label inside the dialog layout; createDialog sets it and each message event updates it.
     */
    private TextView textView;

    /**
     * 创建通用的页面监听
     * @param activity 对话框的显示父窗口
     */
    public DialogStatusObserver(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // The dialog is built right away from the activity just passed, so the constructor needs a
        // usable activity.
        dialog = createDialog(activityRef.get(), DEFAULT_TEXT, false);
    }

    /**
     * 创建对话框
     *
     * @param context        上下文信息
     * @param message        信息
     * @param isCancelable   是否可以取消
     * @return Dialog
     */
    private Dialog createDialog(Context context, String message, boolean isCancelable) {
        // 得到加载view
        View v = LayoutInflater.from(context).inflate(R.layout.robotui_dlg_progress_layout, null);
        // 加载布局
        textView = v.findViewById(R.id.tv_loading_text);
        // An empty message or a layout without the label leaves the inflated default text as it
        // is.
        if (textView != null && !TextUtils.isEmpty(message)) {
            textView.setText(message);
        }
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.H5ProgressDlgTheme);
        //是否可以按“返回键”消失 // 设置点击屏幕Dialog不消失
        loadingDialog.setCancelable(isCancelable);
        // 设置布局
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // setCancelable(false) above means the back key does not close this dialog; only a dismiss
        // event does.
        return loadingDialog;
    }

    @Override
    public void onChanged(@Nullable DialogLoadStatus loadDialogStatus) {
        // Nothing is shown or dismissed once the activity is gone, and nothing is shown while it is finishing.
        if (activityRef.get() == null) {
            return;
        }
        // 如果activity已经Finish了，就不再显示逻辑对话框
        if (activityRef.get() instanceof Activity) {
            if (activityRef.get().isFinishing() && loadDialogStatus.status != DialogLoadStatus.STATUS_DIALOG_DISMISS) {
                return;
            }
        }

        // Status values other than the two below are ignored.
        switch (loadDialogStatus.status) {
            case DialogLoadStatus.STATUS_DIALOG_MESSAGE:
                // An empty message hides the label, leaving the rest of the layout visible.
                if (TextUtils.isEmpty(loadDialogStatus.message)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(loadDialogStatus.message);
                    textView.setVisibility(View.VISIBLE);
                }
                // The showing check stops repeated message events from calling show again; the
                // text still updates each time.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                break;
            case DialogLoadStatus.STATUS_DIALOG_DISMISS:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
