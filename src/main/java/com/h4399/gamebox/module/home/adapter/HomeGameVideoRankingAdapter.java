/*
 * Shows rank entries in a ListView, one text line each, reading "name #rank" with the part after
 * the name tinted base_color and an icon drawn to its left. setData replaces the adapter's own
 * list, and getView reuses row views through a ViewHolder kept in the view's tag.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.item.GameDetailRankItem;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeGameVideoRankingAdapter extends BaseAdapter {

    private static final String RANK_SEPARATOR = " #";
    private Context context;
    private LayoutInflater layoutInflater;
    private List<GameDetailRankItem> rankItems = new ArrayList<>();

    public HomeGameVideoRankingAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Colors the text from begin to its end. For example, rankName "Hot" with rank 3 gives "Hot
     * #3" and begin 3, so " #3" is colored and "Hot" keeps the default color.
     */
    private void setRankText(TextView textView, String style, int begin) {
        SpannableStringBuilder stylePart = new SpannableStringBuilder(style);
        ForegroundColorSpan span = new ForegroundColorSpan(ResHelper.getColor(R.color.base_color));
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end would take the color too.
        stylePart.setSpan(span, begin, style.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(stylePart);
    }


    @Override
    public int getCount() {
        return rankItems.size();
    }

    @Override
    public GameDetailRankItem getItem(int position) {
        return rankItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }


    /**
     * The entries are copied into the adapter's own list; null just clears it.
     */
    public void setData(List<GameDetailRankItem> entityList) {
        this.rankItems.clear();
        if (entityList != null) {
            this.rankItems.addAll(entityList);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to reuse, and its holder is stored in
        // the tag for later calls.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.home_list_item_game_video_ranking, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GameDetailRankItem data = getItem(position);
        StringBuilder rankTextBuilder = new StringBuilder(data.rankName).append(RANK_SEPARATOR)
                .append(data.rank + "");
        String rankText = rankTextBuilder.toString();
        // Passing the name's length as begin leaves the name uncolored and colors the separator
        // and the number.
        setRankText(viewHolder.rankText, rankText, data.rankName.length());
        // A rankIconResId of 0 shows no left drawable, since 0 means no resource in this call.
        viewHolder.rankText.setCompoundDrawablesWithIntrinsicBounds(data.rankIconResId, 0, 0, 0);
        return convertView;
    }


    public static class ViewHolder {

        TextView rankText;

        public ViewHolder(View v) {
            rankText = (TextView) v.findViewById(R.id.tv_game_ranking);
        }
    }
}
