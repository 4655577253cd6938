/*
 * Shows search hot words as plain strings, one per cell, and passes a tapped word to the owner
 * through itemClickListener.onHotWordClick.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;

/**
 * 搜索热词adapter
 */
public class SeachHotWordAdapter extends SimpleBaseAdapter<String> {
    private itemClickListener clickListener;

    public SeachHotWordAdapter(Context context, itemClickListener clickListener) {
        super(context, null);
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gv_item_seach_hotword;
    }

    @Override
    public View getItemView(final int position, View convertView,
                            ViewGroup parent, ViewHolder holder) {
        // Captured as final so the listener set during this bind reports this row's word; a
        // recycled cell gets a new listener on its next bind.
        final String word = getItem(position);
        TextView tv_hotword = holder.getView(R.id.tv_hotword);
        tv_hotword.setText(word);
        // The listener is on the TextView, so only taps on the text forward the word through
        // onHotWordClick.
        tv_hotword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener supplied, taps are ignored.
                if (clickListener != null) {
                    clickListener.onHotWordClick(word);
                }
            }
        });

        return convertView;
    }

    public interface itemClickListener {
        void onHotWordClick(String text);
    }
}
