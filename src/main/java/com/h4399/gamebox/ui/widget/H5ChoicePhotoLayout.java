/*
 * Chooser popup offering take-photo, pick-from-album and cancel, created through its Builder. The
 * constructor inflates the layout into this view, wraps it in a full-screen, focusable PopupWindow
 * and dims the hosting activity window to the chosen alpha. Each button, and a tap on the
 * surrounding content, dismisses the popup, and the dismiss listener restores full window alpha.
 * Callers build it and then call showAtLocation. Photo and album choices reach the callback before
 * the popup is dismissed.
 */
package com.h4399.gamebox.ui.widget;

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

public class H5ChoicePhotoLayout extends RelativeLayout {

    private static final String TAG = H5ChoicePhotoLayout.class.getSimpleName();
    private LayoutInflater inflater;
    private View contentView;

    private TextView photoButton;
    private TextView albumButton;
    private TextView deleteButton;

    private OnClickCallback callback;

    private PopupWindow popupWindow;

    /**
     * The activity window is dimmed here, at construction, rather than in showAtLocation.
     */
    public H5ChoicePhotoLayout(Context context, float alpha) {
        super(context);
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.h5_widget_choice_photo, this);

        photoButton = (TextView) contentView.findViewById(R.id.tv_photo);
        albumButton = (TextView) contentView.findViewById(R.id.tv_album);
        deleteButton = (TextView) contentView.findViewById(R.id.tv_delete);

        inflater = LayoutInflater.from(context);

        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        // A background drawable, even an empty BitmapDrawable, is set together with
        // setOutsideTouchable so that taps outside the content can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        // 设置背景透明度
        setBackgroundAlpha(alpha);

        // Photo and album taps notify the callback first, when one is set, and then dismiss; the
        // delete button only dismisses.
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onPhotoClick();
                }
                dismiss();
            }
        });

        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAlbumClick();
                }
                dismiss();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 监听关闭窗口事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // 返回原来透明度
                setBackgroundAlpha(1.0f);
            }
        });

        // The popup fills the screen, so taps on the content outside the buttons land here and
        // dismiss it; the buttons' own listeners consume their taps.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }

    /**
     * Does nothing unless the view's context is an Activity, so neither the dimming nor its reset
     * happens otherwise. The alpha applies to the whole activity window, which fades the screen
     * behind the popup.
     */
    private void setBackgroundAlpha(float f) {
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
            lp.alpha = f;// 设置透明度，1.0f为不透明，0.0f为完全透明
            ((Activity) getContext()).getWindow().setAttributes(lp);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Anchored at the bottom centre of the window that holds parent, with no offset; with
     * MATCH_PARENT size the popup covers the screen.
     */
    public void showAtLocation(View parent) {
        // 显示窗口，位于底部居中
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void setOnClickCallback(OnClickCallback callback) {
        this.callback = callback;
    }

    /**
     * Collects the context, alpha and callback and passes them to the constructor. Alpha defaults
     * to 1.0, which means no dimming.
     */
    public static class Builder {

        private OnClickCallback callback;
        private Context context;
        private float alpha;

        public Builder(Context context) {
            this.context = context;
            alpha = 1.0f;
        }

        /**
         * Clamps the value into the range 0.0 to 1.0 before storing it. For example, 1.5 becomes
         * 1.0 and -0.2 becomes 0.0.
         */
        public Builder setAlpha(float alpha) {
            if (alpha > 1.0f) {
                alpha = 1.0f;
            } else if (alpha < 0.0f) {
                alpha = 0.0f;
            }
            this.alpha = alpha;
            return this;
        }

        public Builder setOnClickCallback(OnClickCallback callback) {
            this.callback = callback;
            return this;
        }

        public H5ChoicePhotoLayout build() {
            H5ChoicePhotoLayout layout = new H5ChoicePhotoLayout(context, alpha);
            layout.setOnClickCallback(callback);
            return layout;
        }

    }

    /**
     * Receives the user's choice; no method is called for cancel or for outside taps.
     */
    public interface OnClickCallback {
        void onPhotoClick();

        void onAlbumClick();
    }
}
