/*
 * Binds a GameInfoEntity into a general game-list row with icon, corner label, category with
 * score, title, summary and play button. onBindViewHolder fills the views of the layout named by
 * getItemLayoutId, then sets two click paths. The play button opens the playground game after the
 * privacy check passes, and the rest of the row opens the detail page. Both paths record
 * statistics only when a non-blank statisticsKey was given. The layout and label steps are
 * overridable methods, so subclasses can change them.
 */
package com.h4399.gamebox.module.game.list.adapter;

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
import com.h4399.gamebox.ui.widget.GameCategoryItem;
import com.h4399.gamebox.ui.widget.GamePlayButton;
import com.h4399.gamebox.ui.widget.GameTitleItem;
import com.h4399.gamebox.utils.GameIconLabelUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.AppProxyUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.widget.label.LabelImageView;

public class GameListItemBinder extends ItemViewBinder<GameInfoEntity,
        SimpleViewHolder> {

    /**
     * Null after the no-argument constructor; both click handlers check it before tracking.
     */
    protected String statisticsKey;

    // 有礼包时标题可用宽度更窄
    protected int giftTitleMaxWidth = ScreenUtils.dp2px(AppProxyUtils.getContext(), 153.0F);
    /**
     * Used whenever entity.gift is not exactly 1, with 0 and every other value handled alike. Both
     * widths are converted from dp once per binder, so every row this instance binds shares them.
     */
    protected int plainTitleMaxWidth = ScreenUtils.dp2px(AppProxyUtils.getContext(), 190.0F);

    public GameListItemBinder() {
    }

    /**
     * Stores the key that both click handlers use for their play and entrance events.
     */
    public GameListItemBinder(String statisticsKey) {
        this();
        this.statisticsKey = statisticsKey;
    }

    /**
     * Public and non-final so a subclass can swap the row layout. onCreateViewHolder inflates
     * whatever this returns, so that layout must still hold every view id onBindViewHolder looks
     * up.
     */
    public int getItemLayoutId() {
        return R.layout.h5_layout_common_game_list_row;
    }


    private void onPlayButtonClick(GamePlayButton button, GameInfoEntity entity, View view) {
        // A failed privacy check stops the tap before tracking and navigation. Unlike the row
        // click, this path passes the whole entity to the router instead of its gameId.
        if (!PrivacyManager.getInstance().checkPrivacyLimit(button.getContext())) {
            return;
        }
        if (!StringUtils.isBlank(statisticsKey)) {
            StatisticsUtils.trackPlay(button.getContext(), statisticsKey);
        }
        RouterHelper.Game.openPlaygroundGame(entity);
    }

    /**
     * 点击游戏
     */
    private void onItemClick(SimpleViewHolder holder, GameInfoEntity entity, View view) {
        if (!StringUtils.isBlank(statisticsKey)) {
            StatisticsUtils.trackGameEntrance(holder.itemView.getContext(), statisticsKey);
        }
        RouterHelper.Game.openGameDetail(entity.gameId);
    }



    /**
     * The default step ignores labelImageView and shows the label on iv_label, built from
     * iconLabel and the entity's expiry state.
     */
    protected void bindLabel(LabelImageView labelImageView, GameInfoEntity entity,
            ImageView iv_label) {
        GameIconLabelUtils.applyIconLabel(entity.iconLabel, entity.hasExpire(), iv_label);
    }



    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GameInfoEntity entity) {
        LabelImageView ivGameItemIcon = holder.getView(R.id.iv_game_item_icon);
        ImageView iv_label = holder.getView(R.id.iv_label);
        GameTitleItem widgetGameItemTitle = holder.getView(R.id.widget_game_item_title);
        GameCategoryItem widgetGameItemCategory = holder.getView(R.id.widget_game_item_category);
        TextView tvGameItemIntroduce = holder.getView(R.id.tv_game_item_introduce);
        GamePlayButton btnGameItemPlay = holder.getView(R.id.btn_game_item_play);

        bindLabel(ivGameItemIcon, entity, iv_label);
        ImageUtils.loadSquareImage12(ivGameItemIcon, entity.icon);
        // 分类
        widgetGameItemCategory.setCategoryWithScore(entity.className, entity.hits, entity.score);
        // 标题
        widgetGameItemTitle.setTitleText(entity.title, entity.gift, entity.voucher);
        //重新设置标题最大宽度
        widgetGameItemTitle.setTitleMaxWidth(entity.gift == 1 ? giftTitleMaxWidth :
                plainTitleMaxWidth);
        // 简介
        tvGameItemIntroduce.setText(entity.summary);
        btnGameItemPlay.bindEntity(entity, false);

        // As with the row listener, replacing the listener on every bind makes a recycled row's
        // taps act on its current entity.
        btnGameItemPlay.setOnClickListener(view -> {
            onPlayButtonClick(btnGameItemPlay, entity, view);
        });

        holder.itemView.setOnClickListener(view -> {
            onItemClick(holder, entity, view);
        });
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new SimpleViewHolder(inflater.inflate(getItemLayoutId(), parent, false));
    }
}
