package com.h4399.gamebox.data.entity.message;

import com.h4399.gamebox.data.entity.item.IDisplayItem;

/**
 * 消息实体，就是为了区分各种消息实体
 */
public class MessageEntity implements IDisplayItem{
}
