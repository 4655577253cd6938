/*
 * Turns the list of past search terms into tag views for a flow layout, with each tag a text view
 * holding one term.
 */
package com.h4399.gamebox.module.search.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchTagHistoryAdapter extends TagAdapter<String> {

    private Context context;

    public SearchTagHistoryAdapter(Context context, List<String> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        View view = LayoutInflater.from(context)
            .inflate(R.layout.h5_search_tag_history_item, parent, false);
        TextView mTagHistory = (TextView) view.findViewById(R.id.tv_tag_search_history_item);
        mTagHistory.setText(s);
        return view;
    }
}
