package com.h4399.gamebox.module.comment.listener;

/**
 * <p>
 * Header监听器
 */

public interface CommentHeaderListener {
    /**
     * 评分选择的回调
     *
     * @param score 评分
     */
    void onRatingSelected(int score);

    /**
     * 排序方式切换的回调
     *
     * @param order 排序方式
     */
    void onSortOrderChanged(String order);
}
