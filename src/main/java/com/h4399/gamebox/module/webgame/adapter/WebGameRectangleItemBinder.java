/*
 * Binds one web-game entry into a card with its icon and label, title, summary, poster and trial
 * marker, plus either a play button or a reservation button depending on the entry's main type.
 * onBindViewHolder resets every toggled view state on each bind. It then hands poster and icon
 * loading to the overridable loadPoster and bindIcon, which a subclass replaces to draw another
 * card shape. Reservation clicks are tracked and then forwarded to an optional OnReserveListener;
 * without one, a click only records the event.
 */
package com.h4399.gamebox.module.webgame.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.WebGameInfoEntity;
import com.h4399.gamebox.module.game.listener.OnReserveListener;
import com.h4399.gamebox.ui.widget.ServerPlayButton;
import com.h4399.gamebox.utils.ChangeButtonStyleUtils;
import com.h4399.gamebox.utils.GameIconLabelUtils;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.transformations.CornerType;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.TintButton;
import com.h4399.robot.uiframework.widget.label.LabelImageView;

public class WebGameRectangleItemBinder extends ItemViewBinder<WebGameInfoEntity, SimpleViewHolder> {

    /**
     * Null until setReserveListener is called, and onReserveClick checks for that before
     * forwarding.
     */
    private OnReserveListener reserveListener;

    @Override
    protected void onBindViewHolder(@NonNull final SimpleViewHolder holder, @NonNull final WebGameInfoEntity entity) {
        final LabelImageView gameIcon = (LabelImageView) holder.findView(R.id.iv_game_item_icon);
        final ImageView gameActiveIcon = (ImageView)holder.findView(R.id.iv_label);
        final TintButton btnGamePlay = (TintButton) holder.findView(R.id.btn_game_item_play);
        final ServerPlayButton btnReservation = (ServerPlayButton) holder.findView(R.id.btn_reservation_item);

        // bindIcon is a hook: the subclass changes how the label and icon are drawn while this
        // method stays the same.
        bindIcon(gameIcon, entity, gameActiveIcon);
        final TextView gameName = (TextView) holder.findView(R.id.tv_game_item_name);
        final TextView gameIntroduce = (TextView) holder.findView(R.id.tv_game_item_introduce);
        gameName.setText(entity.title);
        gameIntroduce.setText(entity.summary);

        loadPoster((ImageView) holder.findView(R.id.iv_video_poster), entity.material.img);

        // 游戏试玩标识(1: 试玩)
        if (entity.play == 1) {
            // 显示试玩
            gameName.setCompoundDrawables(null, null, ResHelper.getDrawable(R.drawable.icon_game_demo), null);
        } else {
            // Cleared explicitly because holders are recycled; without this, a row that once
            // showed the trial marker would keep it.
            gameName.setCompoundDrawables(null, null, null, null);
        }

        // Reservation entries get a plain detail-open click. Other entries get the shared game
        // click binding, tagged with "webgame_recommend" plus the title.
        if (entity.mainType.equals("apply_game")) {
            // 预约游戏
            btnReservation.setVisibility(View.VISIBLE);
            // Both buttons' visibility is set in each branch, so a recycled holder never shows
            // both at once.
            btnGamePlay.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterHelper.Game.openGameDetail(entity.gameId);
                }
            });
        } else {
            // 正常游戏
            btnReservation.setVisibility(View.GONE);
            btnGamePlay.setVisibility(View.VISIBLE);
            // 绑定游戏详情跳转事件
            H5ViewClickUtils.bindGameClick(holder.itemView, entity.gameId, "webgame_recommend" + entity.title);
        }

        // 设置按钮样式
        ChangeButtonStyleUtils.setGameButtonStyle(btnGamePlay, entity.test);
        // test为2时按钮不可点击
        if (entity.test != null && !entity.test.equals("2")) {
            btnGamePlay.setClickable(true);
            H5ViewClickUtils.bindGameButton(btnGamePlay, entity, "webgame_recommend");
        } else {
            // Reached when test is "2" and also when test is null. The button keeps the style set
            // above but is not clickable, and no game binding is attached here.
            btnGamePlay.setClickable(false);
        }

        // 设置预约按钮状态
        btnReservation.setStatus(entity.applied, false);
        // 设置预约按钮点击事件
        btnReservation.setOnClickListener(v -> onReserveClick(holder, entity, v));
    }

    /**
     * Records the reserve-button click event first, then hands the entity to the listener if one
     * is set.
     */
    private void onReserveClick(final SimpleViewHolder holder, final WebGameInfoEntity entity, final View view) {
        StatisticsUtils.trackClick(holder.itemView.getContext(), "newgame_reserve", ResHelper.getString(R.string.event_game_reserve_button));
        if (reserveListener != null) {
            reserveListener.onReserve(entity);
        }
    }

    @NonNull
    @Override
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, since the RecyclerView attaches the item view itself.
        return new SimpleViewHolder(inflater.inflate(R.layout.game_web_list_item_video_rect, parent, false));
    }

    /**
     * Rectangular poster with only the top corners rounded and the round-top placeholder; the
     * square subclass overrides this.
     */
    protected void loadPoster(ImageView posterView, String posterUrl) {
        ImageUtils.loadImageWithOptions(posterView, posterUrl, 6, 330f, 128.5f, CornerType.TOP, R.drawable.icon_placeholder_webgame_round_top);
    }

    protected void bindIcon(LabelImageView iconView, WebGameInfoEntity entity, ImageView iconLabelView) {
        // The label is drawn on the separate label ImageView from entity.iconLabel and its expiry
        // state. The icon itself is loaded rounded with the square placeholder.
        GameIconLabelUtils.applyIconLabel(entity.iconLabel, entity.hasExpire(), iconLabelView);
        ImageUtils.loadRoundedImage(iconView, entity.icon, R.drawable.icon_placeholder_square);
    }

    /**
     * The listener is read at click time, so it applies to every row clicked after this call,
     * including rows already bound.
     */
    public void setReserveListener(OnReserveListener listener) {
        this.reserveListener = listener;
    }
}
