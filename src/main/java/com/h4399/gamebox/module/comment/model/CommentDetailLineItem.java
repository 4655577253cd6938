package com.h4399.gamebox.module.comment.model;

import com.h4399.gamebox.data.entity.item.IDisplayItem;

/**
 * <p>
 * 评论详情中的横线
 */
public class CommentDetailLineItem implements IDisplayItem {

}
