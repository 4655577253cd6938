/*
 * Binds ranking rows. The shared game list binding fills each row, then a rank number or medal
 * icon is shown based on the row's position. The first three ranks show an icon and hide the
 * number. All other ranks show the number in the ranking color with no background.
 */
package com.h4399.gamebox.module.game.ranking.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.list.adapter.GameListItemBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * 排行榜适配器
 */
public class GameRankingItemBinder extends GameListItemBinder {

    /**
     * statisticsKey is passed unchanged to the base game list binder.
     */
    public GameRankingItemBinder(String statisticsKey) {
        super(statisticsKey);
    }

    @Override
    @NonNull
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.game_ranking_list_item, parent, false);
        return new SimpleViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GameInfoEntity item) {
        super.onBindViewHolder(holder, item);
        TextView rankNumTxt = (TextView) holder.getView(R.id.tv_game_item_ranking_no);
        ImageView rankIcon = (ImageView) holder.getView(R.id.iv_game_item_ranking_no);
        // The position from the base binder is shown directly as the rank, so position 1 gets the
        // first-place icon.
        int rank = getPosition(holder);
        rankNumTxt.setText(String.valueOf(rank));// 榜单的排名序号
        // White is reset on every bind because a recycled row may come from the default branch,
        // which changes the color.
        rankNumTxt.setTextColor(ResHelper.getColor(R.color.white));
        // Each branch sets the visibility of both views, so a recycled row never keeps the other
        // kind of rank display.
        switch (rank) {
            case 1:
                rankIcon.setVisibility(View.VISIBLE);
                rankNumTxt.setVisibility(View.GONE);
                rankIcon.setBackgroundResource(R.drawable.game_ranking_rank_icon_first);
                rankNumTxt.setBackgroundResource(R.drawable.icon_game_rank_first);
                break;
            case 2:
                rankIcon.setVisibility(View.VISIBLE);
                rankNumTxt.setVisibility(View.GONE);
                rankIcon.setBackgroundResource(R.drawable.game_ranking_icon_rank_second);
                rankNumTxt.setBackgroundResource(R.drawable.icon_game_rank_second);
                break;
            case 3:
                rankIcon.setVisibility(View.VISIBLE);
                rankNumTxt.setVisibility(View.GONE);
                rankIcon.setBackgroundResource(R.drawable.game_ranking_icon_rank_third);
                rankNumTxt.setBackgroundResource(R.drawable.icon_game_rank_third);
                break;
            default:
                rankIcon.setVisibility(View.GONE);
                rankNumTxt.setVisibility(View.VISIBLE);
                rankNumTxt.setBackgroundDrawable(null);
                rankNumTxt.setTextColor(ResHelper.getColor(R.color.ranking_number_color));
                break;
        }
        // Three-digit ranks get the smaller size: 100 shows at 12sp, while 99 stays at 15sp.
        if (rank >= 100) {
            rankNumTxt.setTextSize(12);
        } else {
            rankNumTxt.setTextSize(15);
        }
    }

}
