package com.h4399.gamebox.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import com.h4399.gamebox.R;

/**
 * 页面状态布局：内容、加载中、出错（点击重试）、空提示
 */
public class ProgressLayout extends FrameLayout {

    public interface OnReloadBtnClickListener {
        void onReloadBtnClick();
    }

    private final ProgressBar loadingView;
    private final TextView messageView;
    private OnReloadBtnClickListener reloadListener;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setOnClickListener(v -> {
            if (reloadListener != null) {
                showLoading();
                reloadListener.onReloadBtnClick();
            }
        });
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView.setVisibility(GONE);
        messageView.setVisibility(GONE);
    }

    public void setOnReloadBtnClickListener(OnReloadBtnClickListener listener) {
        this.reloadListener = listener;
    }

    public void showContent() {
        show(null);
    }

    /** 收起加载和出错提示 */
    public void hide() {
        show(null);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showError(OnReloadBtnClickListener listener) {
        if (listener != null) {
            reloadListener = listener;
        }
        messageView.setText(R.string.progress_layout_error);
        show(messageView);
    }

    /**
     * Shows the content again, as the screens call it once their data has loaded; views whose id
     * is in skipIds keep the visibility they have.
     */
    public void showError(List<Integer> skipIds) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (skipIds != null && skipIds.contains(child.getId())) {
                continue;
            }
            boolean isState = child == loadingView || child == messageView;
            child.setVisibility(isState ? GONE : VISIBLE);
        }
    }

    public void showEmptyMessage(String message) {
        reloadListener = null;
        messageView.setText(message);
        show(messageView);
    }

    /** 只显示 state（null 时显示内容） */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loadingView || child == messageView;
            child.setVisibility(state == null ? (isState ? GONE : VISIBLE) : (child == state ? VISIBLE : GONE));
        }
        // the content back: a list shows its empty view, or hides it, as its adapter says (the loop showed both)
        for (int i = 0; state == null && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) getChildAt(i);
                list.setEmptyView(list.getEmptyView());
            }
        }
    }
}
