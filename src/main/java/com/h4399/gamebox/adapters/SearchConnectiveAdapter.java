/*
 * Lists search suggestions and colours the first occurrence of the current keyword in each one.
 * Tapping a suggestion's text hands the whole suggestion string to onConnectiveClick. The keyword
 * is set through setKeyword, which rebinds every row.
 */
package com.h4399.gamebox.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.util.StringUtils;

/**
 * 搜索联想列表adapter
 */
public class SearchConnectiveAdapter extends SimpleBaseAdapter<String> {
    private itemClickListener clickListener;
    /**
     * Read on every bind; it is set only through setKeyword.
     */
    private String keyword;

    public SearchConnectiveAdapter(Context context, itemClickListener clickListener) {
        super(context, null);
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutId() {

        return R.layout.list_item_search_connective;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Every row rebinds with the new highlight.
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        final String text = items.get(position);
        TextView tv_name = holder.getView(R.id.tv_search_connective_name);
        // Only the first match is coloured. For "super mario" with keyword "mario", firstIndex is
        // 6 and the span covers 6 to 11. With no match, the text is shown plain.
        int firstIndex = text.indexOf(keyword);
        if (firstIndex == -1) {
            tv_name.setText(text);
        } else {
            tv_name.setText(StringUtils.createColorSpan(
                    context, text, R.color.search_connective_keyword,
                    firstIndex, firstIndex + keyword.length()));
        }

        // The listener sits on the text view, so only taps on the text report the suggestion, and
        // a null listener ignores them.
        tv_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onConnectiveClick(text);
                }
            }
        });
        return convertView;
    }

    public interface itemClickListener {
        void onConnectiveClick(String text);
    }
}
