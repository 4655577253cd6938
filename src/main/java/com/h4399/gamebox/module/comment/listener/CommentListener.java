package com.h4399.gamebox.module.comment.listener;

import com.h4399.gamebox.data.entity.comment.CommentEntity;

/**
 * Receives delete, reply and like actions, each for one CommentEntity.
 */
public interface CommentListener {
    void onCommentDelete( CommentEntity entity);
    void onCommentReply(CommentEntity entity);
    void onCommentLike(CommentEntity entity);
}
