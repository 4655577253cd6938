/*
 * Binds pinned threads to a one-line layout; only getLayoutId and getItemView are overridden, and
 * the row shows nothing but the thread's subject in the title view before the same convertView is
 * returned.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.models.chatgroup.object.Thread;

/**
 * 介绍：置顶帖子
 */
public class ThreadTopAdapter extends SimpleBaseAdapter<Thread> {

    private static final String TAG = ThreadTopAdapter.class.getSimpleName();

    public ThreadTopAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_thread_top;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final Thread thread = getItem(position);
        TextView topTitle = (TextView) holder.getView(R.id.txt_top_title);
        topTitle.setText(thread.getSubject());
        return convertView;
    }

}
