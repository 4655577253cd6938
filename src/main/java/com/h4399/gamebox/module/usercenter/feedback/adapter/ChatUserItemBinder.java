/*
 * Reuses the admin chat row binding unchanged and supplies only a different row layout for the
 * user's own messages.
 */
package com.h4399.gamebox.module.usercenter.feedback.adapter;

import android.content.Context;

import com.h4399.gamebox.R;

/**
 * 反馈对话列表adapter
 */

public class ChatUserItemBinder extends ChatAdminItemBinder {

    public ChatUserItemBinder(Context c) {
        super(c);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_chat_user;
    }
}
