/*
 * Base class for the chat group notice adapters. It holds NoticeInfo items and passes null as the
 * second SimpleBaseAdapter constructor argument. It gives every subclass the one shared notice row
 * layout and leaves getItemView to each subclass.
 */
package com.h4399.gamebox.adapters.messagelist;

import android.content.Context;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SimpleBaseAdapter;
import com.h4399.gamebox.models.chatgroup.NoticeInfo;

public abstract class ChatGroupMessageAdapter extends SimpleBaseAdapter<NoticeInfo> {
    private static final String TAG = ChatGroupMessageAdapter.class.getSimpleName();
    private int messageType;

    public ChatGroupMessageAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_chat_group_message;

    }
}
