/*
 * Wraps one CommentInfo given at construction; it has the same shape as CommentEvent but is a
 * separate type.
 */
package com.h4399.gamebox.events;

import com.h4399.gamebox.models.CommentInfo;

public class ImageCommonEvent {
    private CommentInfo comment;

    public ImageCommonEvent(CommentInfo comment){
        this.comment = comment;
    }

    public CommentInfo getComment() {
        return comment;
    }
}
