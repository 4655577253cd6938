/*
 * Binds one game entity into a play-history row: icon, title with gift and voucher markers, a
 * formatted play count, and a play button styled from entity.test. onBindViewHolder fills the
 * views of the layout that onCreateViewHolder inflates, then wires two click paths to the static
 * handlers. The play button opens the game's play page, but only after the privacy check passes. A
 * tap anywhere else on the row opens the detail page. Both paths record their statistics event
 * under the same key, "home_played_more".
 */
package com.h4399.gamebox.module.game.history.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.ui.widget.GameTitleItem;
import com.h4399.gamebox.utils.ChangeButtonStyleUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.TintButton;

public class GamePlayItemBinder extends ItemViewBinder<GameInfoEntity, SimpleViewHolder> {
    /**
     * Returns before tracking or routing when checkPrivacyLimit reports false, so a blocked tap
     * records no statistics event and opens nothing.
     */
    private static void onPlayButtonClick(TintButton button, GameInfoEntity entity, View view) {
        if (!PrivacyManager.getInstance().checkPrivacyLimit(button.getContext())) {
            return;
        }
        StatisticsUtils.trackPlay(button.getContext(), "home_played_more");
        RouterHelper.Game.openGamePlayMiddle(entity.gameId);
    }

    /**
     * 点击游戏
     */
    private static void onItemClick(TintButton btn, GameInfoEntity entity, View view) {
        // The context for the event comes from the play button, which sits in the same row as the
        // clicked item view.
        StatisticsUtils.trackGameEntrance(btn.getContext(), "home_played_more");
        RouterHelper.Game.openGameDetail(entity.gameId);
    }


    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GameInfoEntity entity) {

        ImageView iv = holder.getView(R.id.iv_game_item_icon);
        GameTitleItem widgetGameItemTitle = holder.getView(R.id.widget_game_item_title);
        TextView tvGameItemIntroduce = holder.getView(R.id.tv_game_item_introduce);

        TintButton btn = holder.getView(R.id.btn_game_item_play);
        ChangeButtonStyleUtils.setGameButtonStyle(btn, entity.test);

        ImageLoaderManager.getInstance()
                .displayUrlPlain(iv, entity.icon, R.drawable.icon_placeholder_square);
        // 标题
        widgetGameItemTitle.setTitleText(entity.title, entity.gift, entity.voucher);
        // 简介
        tvGameItemIntroduce.setText(String.format(ResHelper.getString(R.string.game_play_total_count_format), entity.playCount));

        // Listeners are set again on every bind because holders are recycled; each new lambda
        // captures this entity and replaces the one left from the row's previous use.
        btn.setOnClickListener(view -> {
            onPlayButtonClick(btn, entity, view);
        });

        holder.itemView.setOnClickListener(view -> {
            onItemClick(btn, entity, view);
        });

    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding it; the RecyclerView attaches it itself.
        return new SimpleViewHolder(inflater.inflate(R.layout.game_list_item_play_history, parent, false));
    }
}
