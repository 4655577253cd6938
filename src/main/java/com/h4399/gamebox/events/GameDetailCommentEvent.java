/*
 * Holds a comment as a plain String, unlike CommentEvent, which carries a CommentInfo.
 */
package com.h4399.gamebox.events;

public class GameDetailCommentEvent {
    private String comment;

    public GameDetailCommentEvent(String comment ){
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }
}
