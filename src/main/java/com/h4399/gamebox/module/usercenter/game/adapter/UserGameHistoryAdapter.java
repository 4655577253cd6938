/*
 * Binds each played game to a list row. The icon is loaded with a square placeholder, and a label
 * image is set from the game's icon label and its expiry state. Tapping the row records a
 * page-view statistic and opens that game's detail page by gameId.
 */
package com.h4399.gamebox.module.usercenter.game.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.utils.GameIconLabelUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.label.LabelImageView;

import java.util.List;

/**
 * 玩家游戏记录列表 adapter
 */
public class UserGameHistoryAdapter extends SimpleRecyclerAdapter<GameInfoEntity> {
    public UserGameHistoryAdapter(final Context context, final List<GameInfoEntity> items) {
        super(context, items);
    }

    @Override
    public void bindItem(final SimpleViewHolder holder, final GameInfoEntity item) {
        final LabelImageView gameIcon = (LabelImageView) holder.getView(R.id.iv_game_icon);
        final ImageView gameIconLabel = (ImageView) holder.getView(R.id.iv_label);
        // Both the label value and hasExpire() go to the helper, which decides what the label
        // image shows.
        GameIconLabelUtils.applyIconLabel(item.iconLabel, item.hasExpire(), gameIconLabel);
        ImageUtils.loadImageWithPlaceholder(gameIcon, item.icon, 12,
            R.drawable.icon_placeholder_square);
        // Rows are recycled, so the click listener is set again on every bind to point at the
        // current item rather than the one first bound to the view.
        holder.itemView.setOnClickListener(v -> {
            onGameClick(item, v);
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.user_center_list_item_game_history;
    }

    private void onGameClick(final GameInfoEntity item, final View v) {
        StatisticsUtils.trackPageView(context,
            ResHelper.getString(R.string.event_user_home_played));
        // Navigation needs only gameId; the other fields are used for display.
        RouterHelper.Game.openGameDetail(item.gameId);
    }
}
