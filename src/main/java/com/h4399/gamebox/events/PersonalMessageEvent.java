package com.h4399.gamebox.events;

/**
 * 个人消息事件
 */

public class PersonalMessageEvent {
}
