/*
 * RecyclerView adapter for a horizontal strip of games, used by GiftPlayedItemBinder with the
 * row's gift list. bindItem fills each item with the game's icon, name and gift total and makes
 * the item clickable. A click records a statistics event and opens that game's gift dialog. The
 * context kept by the base adapter must be a FragmentActivity for the dialog to open.
 */
package com.h4399.gamebox.module.gift.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;
import com.h4399.gamebox.module.gift.utils.GiftUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.List;

/**
 * 给 RecyclerView 设置的简单列表
 *
 */
public class GiftSimpleRecyclerAdapter extends SimpleRecyclerAdapter<GiftSimpleEntity> {

    public GiftSimpleRecyclerAdapter(Context context, List<GiftSimpleEntity> list) {
        super(context, list);
    }

    @Override
    public int getLayoutRes() {
        // Shares its item layout with GiftHotItemAdapter, so both bind the same view ids.
        return R.layout.welfare_gift_list_item;
    }

    @Override
    public void bindItem(SimpleViewHolder holder, GiftSimpleEntity game) {
        ImageView ivGameIcon = holder.getView(R.id.iv_game_icon);
        TextView tvGameName = holder.getView(R.id.tv_game_name);
        TextView tvGiftCount = holder.getView(R.id.tv_count);

        ImageUtils.loadSquareImage14(ivGameIcon, game.gameIcon);
        tvGameName.setText(game.gameName);
        tvGiftCount.setText(String.valueOf(game.giftTotal));

        // A new listener on each bind captures this game, so a recycled holder opens the game it
        // currently shows.
        holder.itemView.setOnClickListener(v -> openPlayedGame(game, v));
    }

    /**
     * 打开玩过游戏的礼包
     */
    private void openPlayedGame(GiftSimpleEntity game, View v) {
        StatisticsUtils.trackFuliGifts(context, ResHelper.getString(R.string.event_gift_game_played));
        GiftUtils.showGameGiftDialog(game.gameId, ((FragmentActivity) context).getSupportFragmentManager());
    }
}
