/*
 * Lists search suggestions as plain strings and highlights, in each one, the part that matches the
 * current keyword. The caller sets the keyword through setKeyword, and rows bound after that use
 * it.
 */
package com.h4399.gamebox.module.search.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;

public class SearchKeyAdapter extends SimpleBaseAdapter<String> {

    //要匹配的关键字
    protected String keyword = "";

    public SearchKeyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemResource() {
        return R.layout.list_item_search_key;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent,
        SimpleBaseAdapter<String>.ViewHolder holder) {
        TextView mName = (TextView) holder.getView(R.id.tv_name);

        String item = getItem(position);
        //关键字高亮显示
        int start = item.indexOf(keyword);
        if (start == -1) {
            mName.setText(item);
        } else {
            mName.setText(StringUtils
                .highlight(context, item, R.color.search_keyword_focus,
                    start, start + keyword.length()));
        }
        return convertView;
    }

    public void setKeyword(String mKeyword) {
        this.keyword = mKeyword;
    }

}
