package com.h4399.gamebox.module.comment.listener;

/**
 * <p>
 * Header监听器
 */

public interface CommentHeaderListener {
    /**
     * 排序方式切换的回调
     *
     * @param mode 排序方式
     */
    void onHeaderTabSelected(int mode);

    /**
     * 文本变化的回调
     *
     * @param topic 文本
     */
    void onHeaderTextChanged(String topic);
}
