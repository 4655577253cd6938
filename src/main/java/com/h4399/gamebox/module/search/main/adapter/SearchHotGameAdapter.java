/*
 * Supplies the rows of a hot-games list. Each row shows the game's icon, its title, and a short
 * tag line built from at most the game's first two tags.
 */
package com.h4399.gamebox.module.search.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.List;

public class SearchHotGameAdapter extends SimpleBaseAdapter<GameInfoEntity> {

    public SearchHotGameAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemResource() {
        return R.layout.list_item_search_hot_game;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent,
        SimpleBaseAdapter<GameInfoEntity>.ViewHolder holder) {
        ImageView mIcon = (ImageView) holder.getView(R.id.iv_icon);
        TextView mTitle = (TextView) holder.getView(R.id.tv_title);
        TextView mTags = (TextView) holder.getView(R.id.tv_tags);
        GameInfoEntity item = getItem(position);
        ImageUtils.loadDefaultImage(mIcon, item.icon);
        mTitle.setText(item.title);
        mTags.setText(buildTagText(item.tags));
        return convertView;
    }

    /**
     * The count is capped at two, so tags [A, B, C] give "A", separator, "B", separator, with the
     * separator also placed after the last tag. A null or empty list gives an empty string.
     */
    private String buildTagText(List<GameInfoEntity.Tag> tags) {
        StringBuilder sb = new StringBuilder();
        if (tags != null) {
            int count = tags.size() > 2 ? 2 : tags.size();

            for (int i = 0; i < count; i++) {
                sb.append(tags.get(i).title);
                sb.append(ResHelper.getString(R.string.search_blank));
            }
        }
        return sb.toString();
    }

}
