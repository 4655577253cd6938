/*
 * A dialog for choosing between the X5 and the native web engine, built by Builder.create. It
 * shows the fixed widget_switch_engine layout and marks the current engine by making its "use"
 * label visible. On a tap it reports the choice through OnClickCallback and dismisses itself. The
 * builder's content view serves only findView and is not put into the dialog.
 */
package com.h4399.gamebox.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;

/**
 * 切换引擎对话框
 *
 */
public class GBSwitchEngineDialog extends Dialog{

    private static final String TAG = GBSwitchEngineDialog.class.getSimpleName();

    public GBSwitchEngineDialog(Context context) {
        super(context);
    }

    public GBSwitchEngineDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builder
     */
    public static class Builder {

        private Context context;
        /* 对话框布局 */
        private View contentView = null;
        /* 对话框是否可以取消 */
        private boolean cancelable = true;
        /* 默认使用X5内核 */
        private boolean useX5Engine = true;
        /* 点击回调 */
        private OnClickCallback callback;

        /**
         * Overwritten by each create call, so these refer to the views of the last dialog built.
         */
        private RelativeLayout x5EngineLayout;
        private RelativeLayout nativeEngineLayout;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 从View 中 findViewById
         */
        public final View findView(int id) {
            // Searches the builder's content view, not the dialog; setContentLayout or
            // setContentView must come first, or contentView is null.
            return contentView.findViewById(id);
        }

        /**
         * 设置对话框布局
         */
        public Builder setContentLayout(int layoutResId) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so layout_ attributes on the root view have no parent to
            // produce layout params from and are dropped.
            contentView = inflater.inflate(layoutResId, null);
            return this;
        }

        /**
         * 设置对话框布局
         */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * 设置对话框是否可以取消
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置要默认使用的内核类型
         */
        public Builder setUseX5Engine(boolean use) {
            this.useX5Engine = use;
            return this;
        }

        /**
         * 设置回调监听
         */
        public Builder setOnClickCallback(OnClickCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 创建对话框
         */
        public GBSwitchEngineDialog create() {
            // Cancelable and engine choice are read now, so later builder changes do not reach
            // this dialog; callback, by contrast, is read from the builder at click time.
            final GBSwitchEngineDialog dialog = new GBSwitchEngineDialog(context, R.style.GBDlgTheme);
            dialog.setContentView(R.layout.widget_switch_engine);
            dialog.setCancelable(cancelable);
            x5EngineLayout = ((RelativeLayout) dialog.findViewById(R.id.rl_x5_engine));
            nativeEngineLayout = (RelativeLayout) dialog.findViewById(R.id.rl_native_engine);
            TextView x5EngineUse = ((TextView) dialog.findViewById(R.id.tv_x5_engine_use));
            TextView nativeEngineUse = (TextView) dialog.findViewById(R.id.tv_native_engine_use);
            // Exactly one label is visible: the X5 label when useX5Engine is true, which is the
            // default, and the native one otherwise.
            if (useX5Engine) {
                x5EngineUse.setVisibility(View.VISIBLE);
                nativeEngineUse.setVisibility(View.GONE);
            } else {
                x5EngineUse.setVisibility(View.GONE);
                nativeEngineUse.setVisibility(View.VISIBLE);
            }

            //点击事件监听
            x5EngineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss, and a null callback still closes the
                    // dialog.
                    if (callback != null) {
                        callback.onX5EngineClick();
                    }
                    dialog.dismiss();
                }
            });
            nativeEngineLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onNativeEngineClick();
                    }
                    dialog.dismiss();
                }
            });
            return dialog;
        }

    }

    /**
     * 点击回调
     */
    public interface OnClickCallback{
        /* 点击X5内核选项的回调 */
        public void onX5EngineClick();
        /* 点击原生内核选项的回调 */
        public void onNativeEngineClick();
    }
}
