/*
 * Holds the one flag that a show/hide-pinned row is bound from.
 */
package com.h4399.gamebox.module.chatgroup.tag.entity;

/**
 * 置顶显示/隐藏item
 */
public class TopThreadMoreEntity {

    public boolean top;

    public TopThreadMoreEntity(boolean top) {
        this.top = top;
    }
}
