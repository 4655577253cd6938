/*
 * Feeds ranking entries into list rows, each a single text view holding the ranking name, a " #"
 * separator and the rank number, with a leading icon. setItems replaces the backing list and
 * notifies the view. getView then reuses recycled rows through a ViewHolder kept in the view's
 * tag, builds the row text and colors everything after the name.
 */
package com.h4399.gamebox.module.game.detail.main.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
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

/***
 * Description: 游戏详情页的排行信息Adapter
 *
 */

public class GameDetailRankAdapter extends BaseAdapter {
    /**
     * Adapter-owned list that setItems refills with addAll, so later changes to the caller's list
     * do not reach the adapter.
     */
    private List<GameDetailRankItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private static final String RANK_SEPARATOR = " #";

    public GameDetailRankAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 设置排行文本，名称之后的部分着色
     *
     * @param textView   文本控件
     * @param text       文本
     * @param startIndex 着色起点索引
     */
    private void setRankText(TextView textView, String text, int startIndex) {
        // The span runs from startIndex to the end. With the 3-character name "Xyz" and rank 5,
        // the text "Xyz #5" is colored from index 3 to 6, which is the " #5" part.
        // EXCLUSIVE_INCLUSIVE also extends the color over any text later appended at the end.
        Spannable spannable = new SpannableStringBuilder(text);
        CharacterStyle colorSpan = new ForegroundColorSpan(ResHelper.getColor(R.color.base_color));
        spannable.setSpan(colorSpan, startIndex, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * 获取某一索引对应的item数据
     */
    @Override
    public GameDetailRankItem getItem(int index) {
        return items.get(index);
    }

    /**
     * 设置数据
     */
    public void setItems(List<GameDetailRankItem> items) {
        this.items.clear();
        // A null list leaves the adapter empty instead of failing.
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Item数量
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 每条Item的view
     */
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false lets the row take the parent's
            // layout params while the list does the attaching itself.
            convertView = inflater.inflate(R.layout.game_detail_list_item_ranking, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GameDetailRankItem item = getItem(index);

        StringBuilder stringBuilder = new StringBuilder(item.rankName).append(RANK_SEPARATOR).append(item.rank);

        // 设置排行信息
        setRankText(holder.textView, stringBuilder.toString(), item.rankName.length());

        // 设置排行图标
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(item.rankIconResId, 0, 0, 0);

        return convertView;
    }

    /**
     * 每条Item的ID
     */
    @Override
    public long getItemId(int index) {
        // The row position serves as the id, so it follows the row's place in the list, not the
        // item.
        return index;
    }

    public static class ViewHolder {
        TextView textView;

        public ViewHolder(View root) {
            textView = (TextView) root.findViewById(R.id.tv_game_detail_ranking);
        }
    }
}
