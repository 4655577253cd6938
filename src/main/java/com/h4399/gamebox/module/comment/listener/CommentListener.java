package com.h4399.gamebox.module.comment.listener;

import com.h4399.gamebox.data.entity.comment.CommentEntity;

/**
 * Receives reply, report and like actions, each for one CommentEntity.
 */
public interface CommentListener {
    void onCommentReply(CommentEntity entity);
    void onCommentReport(CommentEntity entity);
    void onCommentLike(CommentEntity entity);
}
