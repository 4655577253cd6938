/*
 * Wraps one CommentInfo passed at construction and returned unchanged by getComment.
 */
package com.h4399.gamebox.events;

import com.h4399.gamebox.models.CommentInfo;

public class CommentEvent {
    private CommentInfo comment;

    public CommentEvent(CommentInfo comment){
        this.comment = comment;
    }

    public CommentInfo getComment() {
        return comment;
    }
}
