/*
 * Binds a GameInfoEntity into a reservation list row: cover, icon, title, publish date, reserved
 * count, and a reserve button whose state follows applied. Tapping the row opens the game detail
 * with the row's adapter position. Tapping the button records a click and hands the entity to the
 * OnReserveListener given at construction.
 */
package com.h4399.gamebox.module.game.reservation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.ui.widget.ServerPlayButton;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.transformations.CornerType;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * @description 游戏列表项模版
 */
public class ReservationGameItemBinder extends ItemViewBinder<GameInfoEntity, SimpleViewHolder> {

    /**
     * The host implements this to handle reserve taps; the binder only forwards the tapped entity.
     */
    public interface OnReserveListener {
        //处理游戏预约
        void onReserve(GameInfoEntity gameInfo);
    }

    /**
     * The play value marking a demo game; a match shows the demo badge beside the title.
     */
    protected int demoPlayType = 1;

    protected int normalPlayType = 0;

    private OnReserveListener reserveListener;

    public ReservationGameItemBinder(OnReserveListener reserveListener) {
        this.reserveListener = reserveListener;
    }

    @Override
    @NonNull
    protected SimpleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.game_list_item_reservation, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull SimpleViewHolder holder, @NonNull GameInfoEntity data) {
        ImageView cover = holder.getView(R.id.iv_game_cover);
        ImageView icon = holder.getView(R.id.iv_game_icon);
        TextView title = holder.getView(R.id.tv_game_item_title);
        TextView time = holder.getView(R.id.tv_game_online_time);
        TextView likeCount = holder.getView(R.id.tv_game_reserve_count);
        ServerPlayButton reserveBtn = holder.getView(R.id.btn_game_item_play);

        // 判断游戏是否为试玩类型
        if (data.play == demoPlayType) {
            // The else branch clears the badge, because rows are recycled and a reused row would
            // otherwise keep a demo badge from an earlier game.
            title.setCompoundDrawables(null, null, ResHelper.getDrawable(R.drawable.icon_game_demo), null);
        } else {
            title.setCompoundDrawables(null, null, null, null);
        }
        // 游戏背景、顶部圆角
        ImageUtils.loadImageWithOptions(cover, data.banner, 6, 0f, 0f, CornerType.TOP, com.h4399.gamebox.R.drawable.icon_placeholder_rect_round_top);

        ImageUtils.loadSquareImage8(icon, data.icon);
        title.setText(data.title);
        time.setText(data.publishDate);
        // 显示预约人数
        likeCount.setText(String.format(ResHelper.getString(R.string.game_resereve_count_format), DataConvertUtils.formatCompactCount(data.applyCount)));
        // 预约 or 已预约
        reserveBtn.setStatus(data.applied, false);
        // 预约按钮点击事件
        reserveBtn.setOnClickListener(view -> onReserveClick(holder, data, view));
        // 列表整体点击事件，带上参数，进入详情
        holder.itemView.setOnClickListener(view -> onItemClick(holder, data, view));
    }

    /**
     * 游戏点击，进入游戏详情
     */
    private static void onItemClick(final SimpleViewHolder holder, final GameInfoEntity data, View view) {
        // 统计点击事件
        StatisticsUtils.trackClick(holder.itemView.getContext(), "newgame_reserve",
                ResHelper.getString(R.string.event_game_reserve_item));
        // The position is read at click time. It is RecyclerView.NO_POSITION (-1) if the row is no
        // longer in the adapter.
        RouterHelper.Game.openGameDetailApply(data.gameId, holder.getAdapterPosition());
    }

    /**
     * 预约游戏，添加点击事件
     */
    private void onReserveClick(final SimpleViewHolder holder, final GameInfoEntity data, View view) {
        // 统计点击事件
        StatisticsUtils.trackClick(holder.itemView.getContext(), "newgame_reserve",
                ResHelper.getString(R.string.event_game_reserve_button));
        // With no listener, the tap is only recorded for statistics.
        if (reserveListener != null) {
            reserveListener.onReserve(data);
        }

    }

}
