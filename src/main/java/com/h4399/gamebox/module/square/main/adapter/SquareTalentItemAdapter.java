/*
 * Builds each talent card in the talent grid: getView sets the user's name and avatar, binds the
 * avatar to open that user's home page, and then picks background image, title and count text by
 * the entry's type. Three types are recognised. Each one formats the shared square_talent_title
 * string with its own talent name, and formats its own count string with item.count.
 */
package com.h4399.gamebox.module.square.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.square.TalentSummaryEntity;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.List;

/**
 * @description : 广场列表-达人item的子item列表
 */
public class SquareTalentItemAdapter extends SimpleBaseAdapter<TalentSummaryEntity> {

    public SquareTalentItemAdapter(Context context, List<TalentSummaryEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent, SimpleBaseAdapter<TalentSummaryEntity>.ViewHolder holder) {
        TalentSummaryEntity item = getItem(position);
        ImageView bgView = holder.findView(R.id.view_bg);
        TextView titleView = holder.findView(R.id.tv_title);
        ImageView iconView = holder.findView(R.id.iv_avatar);
        TextView nameView = holder.findView(R.id.tv_name);
        TextView tipView = holder.findView(R.id.tv_tip);
        nameView.setText(item.userName);
        ImageUtils.loadUserAvatar(context, iconView, item.uid);
        // The avatar gets its own click binding, tagged square_expert, separate from the grid item
        // click that the binder sets.
        H5ViewClickUtils.bindUserHomeClick(iconView, item.uid, "square_expert");
        // A switch on a String throws NullPointerException when type is null, so every entry needs
        // a type.
        switch (item.type) {
            case "popularity":
                bgView.setImageDrawable(ResHelper.getDrawable(R.drawable.icon_square_talent_popularity));
                titleView.setText(ResHelper.getFormatString(R.string.square_talent_title, ResHelper.getString(R.string.popularity_talent)));
                tipView.setText(ResHelper.getFormatString(R.string.square_talent_popularity_count, item.count));
                break;
            case "game":
                bgView.setImageDrawable(ResHelper.getDrawable(R.drawable.icon_square_talent_game));
                titleView.setText(ResHelper.getFormatString(R.string.square_talent_title, ResHelper.getString(R.string.game_talent)));
                tipView.setText(ResHelper.getFormatString(R.string.square_talent_game_count, item.count));
                break;
            case "vote":
                bgView.setImageDrawable(ResHelper.getDrawable(R.drawable.icon_square_talent_vote));
                titleView.setText(ResHelper.getFormatString(R.string.square_talent_title, ResHelper.getString(R.string.vote_talent)));
                tipView.setText(ResHelper.getFormatString(R.string.square_talent_vote_count, item.count));
                break;
            // An unknown type leaves background, title and tip as they were; name and avatar are
            // still set above.
            default:
                break;
        }

        return itemView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_list_item_talent;
    }
}
