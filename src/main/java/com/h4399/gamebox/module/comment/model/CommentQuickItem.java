package com.h4399.gamebox.module.comment.model;

/**
 * <p>
 * Header中的快速评论
 */

public class CommentQuickItem {
}
