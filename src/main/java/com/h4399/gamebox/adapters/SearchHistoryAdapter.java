/*
 * Lists past search strings, one text view per row, and reports the tapped string to
 * itemClickListener.onItemClick. With no listener, taps do nothing.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;

/**
 * 搜索历史adapter
 */
public class SearchHistoryAdapter extends SimpleBaseAdapter<String> {
    private itemClickListener clickListener;

    public SearchHistoryAdapter(Context context, itemClickListener clickListener) {
        super(context, null);
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_history_item;
    }

    @Override
    public View getItemView(final int position, View convertView,
            ViewGroup parent, ViewHolder holder) {
        // Reads the backing list directly by position; the final local lets the click listener
        // report this row's string.
        final String text = items.get(position);
        TextView tv_search_history_item = holder.getView(R.id.tv_search_history_item);
        tv_search_history_item.setText(text);
        // Only taps on the text view trigger the callback, not taps elsewhere in the row.
        tv_search_history_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(text);
                }
            }
        });
        return convertView;
    }

    public interface itemClickListener {
        void onItemClick(String text);
    }
}
