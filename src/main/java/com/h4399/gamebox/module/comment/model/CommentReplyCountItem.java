/*
 * Display item that carries a reply count as a string, set once by the constructor into a public
 * mutable field.
 */
package com.h4399.gamebox.module.comment.model;

import com.h4399.gamebox.data.entity.item.IDisplayItem;

/**
 * <p>
 * 评论详情中的回复总数
 */
public class CommentReplyCountItem implements IDisplayItem {
    public String replyCount;

    public CommentReplyCountItem(String replyCount) {
        this.replyCount = replyCount;
    }
}
