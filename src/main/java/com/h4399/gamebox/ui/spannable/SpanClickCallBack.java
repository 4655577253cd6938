package com.h4399.gamebox.ui.spannable;

import android.view.View;

/**
 * description：span 点击的回调
 */

public interface SpanClickCallBack<T> {
    /**
     * span点击回调
     *
     * @param view  当前被点击的view
     * @param data  当前span对应的实体数据
     * @param click false:点击了空白区域 true:点击到了文字span
     */
    void onSpanClick(View view, T data, boolean click);
}
