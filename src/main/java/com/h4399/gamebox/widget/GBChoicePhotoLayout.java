/*
 * Bottom popup that lets the user choose between taking a photo, picking from the album, or
 * cancelling. The constructor inflates the option layout into this view and wraps the view in a
 * full-screen, focusable PopupWindow. It also dims the host Activity window to the given alpha at
 * construction time, before showAtBottom is called. Each option button calls the matching
 * OnClickCallback method, if one is set, and then dismisses the popup. The popup's dismiss
 * listener puts the window alpha back to 1. The Builder clamps alpha to the 0–1 range and attaches
 * the callback after construction.
 */
package com.h4399.gamebox.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;

/**
 * 选择拍照或者图库的弹出框
 */

public class GBChoicePhotoLayout extends RelativeLayout {
    private static final String TAG = GBChoicePhotoLayout.class.getSimpleName();

    /**
     * 点击选项的回调
     */
    private OnClickCallback callback;

    /**
     * 拍照按钮
     */
    private TextView photoButton;

    /**
     * 相册按钮
     */
    private TextView albumButton;

    /**
     * 取消
     */
    private TextView cancelButton;

    /**
     * Same object as this view, because the layout is inflated with this as its root.
     */
    private View contentView;

    private LayoutInflater inflater;

    /**
     * Holds this view as its content; created once in the constructor and reused by showAtBottom
     * and dismiss.
     */
    private PopupWindow popupWindow;

    /**
     * @param context 上下文
     * @param alpha   背景色的透明度
     */
    public GBChoicePhotoLayout(Context context, float alpha) {
        super(context);
        inflater = LayoutInflater.from(context);
        // Inflating with a non-null root attaches the children to this view and returns the root,
        // so contentView is this layout itself.
        contentView = inflater.inflate(R.layout.widget_choice_photo, this);
        photoButton = (TextView) contentView.findViewById(R.id.tv_photo);
        albumButton = (TextView) contentView.findViewById(R.id.tv_album);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
        inflater = LayoutInflater.from(context);
        // MATCH_PARENT in both directions makes the content cover the whole window; the final true
        // makes the popup focusable so it receives key events such as back.
        popupWindow = new PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A background drawable is set so that, together with outside touchability, touches
        // outside the content can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Dimming happens here, while the object is being built, not when it is first shown.
        setBackgroundAlpha(alpha);
        photoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is optional; the popup is dismissed whether or not one is set.
                if (callback != null) {
                    callback.onTakePhoto();
                }
                dismiss();
            }
        });
        albumButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onPickAlbum();
                }
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Runs on every dismissal path (option buttons, cancel, back key, outside touch), so the
        // window is always restored to full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1);
            }
        });
    }

    /**
     * 设置背景颜色的透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // Only an Activity context has a window to dim; with any other context this does nothing.
        // Example: 0.5 makes the whole host window half transparent.
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
            params.alpha = bgAlpha;
            ((Activity) getContext()).getWindow().setAttributes(params);
        }
    }

    /**
     * 在parent的底部居中显示本选择弹出框
     *
     * @param parent Popup的框架
     */
    public void showAtBottom(View parent) {
        // parent only supplies the window to attach to; the popup sits at the bottom centre with
        // zero x/y offsets.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 设置点击之后的回调
     */
    public void setOnClickCallback(OnClickCallback callback) {
        // Read at click time, so it can be replaced at any point before a button is pressed.
        this.callback = callback;
    }

    public void dismiss() {
        // Also triggers the OnDismissListener, which resets the background alpha.
        popupWindow.dismiss();
    }

    /**
     * 点击事件回调接口
     */
    public interface OnClickCallback {
        void onTakePhoto();

        void onPickAlbum();
    }

    /**
     * 用于构建选择布局
     */
    public static class Builder {
        private Context context;
        private float alpha;
        private OnClickCallback callback;

        public Builder(Context context) {
            this.context = context;
            // An alpha of 1 by default means the host window is not dimmed unless setAlpha is
            // called.
            this.alpha = 1;
        }

        /**
         * 设置点击回调
         */
        public Builder setCallback(OnClickCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 设置屏幕背景的透明程度
         *
         * @param alpha 0到1，0为透明，1为不透明
         */
        public Builder setAlpha(float alpha) {
            // Out-of-range values are clamped rather than rejected, e.g. 1.5 becomes 1 and -0.2
            // becomes 0.
            if (alpha > 1) {
                alpha = 1;
            } else if (alpha < 0) {
                alpha = 0;
            }
            this.alpha = alpha;
            return this;
        }

        /**
         * 构建目标layout
         */
        public GBChoicePhotoLayout build() {
            // The constructor has already dimmed the window; the callback is set only afterwards.
            GBChoicePhotoLayout choicePhotoLayout = new GBChoicePhotoLayout(context, alpha);
            choicePhotoLayout.setOnClickCallback(callback);
            return choicePhotoLayout;
        }
    }
}
