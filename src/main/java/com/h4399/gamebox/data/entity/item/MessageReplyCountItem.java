/*
 * DataEntity subclass that holds a reply count, kept as a String rather than a number.
 */
package com.h4399.gamebox.data.entity.item;

import com.h4399.gamebox.data.entity.base.DataEntity;

public class MessageReplyCountItem extends DataEntity{

    public String replyCount;

    public MessageReplyCountItem(String replyCount) {
        this.replyCount = replyCount;
    }
}
