/*
 * Renders one game result in the search list and routes its taps. Each bind loads the icon and
 * picks what the info line shows from the game's main type: reservation data for "apply_game",
 * otherwise category, hits and score. It then colors the first match of the search term in the
 * title and styles the play button from the game's test value. The same main type later decides
 * what taps do: the play button either hands the game to the externally set reserve listener or
 * opens the game, and the row opens either the reservation detail page or the normal detail page.
 */
package com.h4399.gamebox.module.search.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.listener.OnReserveListener;
import com.h4399.gamebox.ui.widget.GameCategoryItem;
import com.h4399.gamebox.ui.widget.GamePlayButton;
import com.h4399.gamebox.ui.widget.GameTitleItem;
import com.h4399.gamebox.utils.ChangeButtonStyleUtils;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.BaseItemViewBinder;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

import java.util.Objects;

public class SearchGameBinder extends BaseItemViewBinder<GameInfoEntity, SearchGameBinder.ViewHolder> {

    /**
     * Title width limits in pixels, converted once in the constructor from 153dp and 190dp; the
     * narrower one is used for games whose gift flag is 1.
     */
    protected int giftTitleMaxWidth;
    protected int titleMaxWidth;

    /**
     * Receives play-button taps on reservation games; it stays null until setReserveListener is
     * called, and until then those taps do nothing.
     */
    private OnReserveListener reserveListener;

    public SearchGameBinder(Context context) {
        super(context);
        giftTitleMaxWidth = ScreenUtils.dp2px(context, 153);
        titleMaxWidth = ScreenUtils.dp2px(context, 190);
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        //游戏条目
        View view = inflater.inflate(R.layout.h5_layout_common_game_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(
        @NonNull final ViewHolder holder,
        @NonNull final GameInfoEntity item) {
        //游戏图标
        ImageUtils.loadSquareImage14(holder.gameIcon, item.icon);
        //游戏分类等信息
        if (Objects.equals(item.mainType, "apply_game")) {
            holder.gameCategory.setApplyData(item.applyCount);

        } else {
            holder.gameCategory
                .setCategoryWithScore(item.className, item.hits, item.score);

        }

        // Only the first match is colored; -1 falls back to the plain title, which still carries
        // the gift and voucher flags.
        int start = item.title.indexOf(item.highlightText);
        if (start == -1) {
            holder.gameTitle.setTitleText(item.title, item.gift,
                item.voucher);
        } else {
            holder.gameTitle.setSpannableTitle(
                StringUtils.colorSpan(context,
                    item.title, R.color.search_keyword_focus,
                    start, start + item.highlightText.length()), item.gift, item.voucher);

        }
        // Set on every bind because holders are reused: a row that showed a gift game must get the
        // wider limit back when it next shows a game without one.
        holder.gameTitle.setTitleMaxWidth(item.gift == 1 ? giftTitleMaxWidth : titleMaxWidth);
        //游戏简介
        holder.introduce.setText(item.summary);
        //游戏打开按钮
        ChangeButtonStyleUtils.setGameButtonStyle(holder.playButton, item.test);
        holder.playButton.bindEntity(item, false);
        holder.playButton.setOnClickListener(v -> onPlayClick(item, holder, v));
        //事件
        holder.itemView
            .setOnClickListener(v -> onItemClick(item, holder, v));
    }

    /**
     * Reservation games go to the listener. Other games open only when test is non-null and not
     * "2", so a test value of "1" opens the game, while "2" or null leaves the tap without effect.
     */
    private void onPlayClick(GameInfoEntity item, ViewHolder holder, View v) {
        System.out.println("jdoe playButton onClick item = " + item.gameId);
        if (Objects.equals(item.mainType, "apply_game")) {
            if (reserveListener != null) {
                reserveListener.onReserve(item);
            }
        } else if (item.test != null && !item.test
            .equals("2")) {
            H5ViewClickUtils.openGame(holder.playButton, item, "webgame_recommend");
        }
    }

    /**
     * 条目点击事件
     */
    private static void onItemClick(GameInfoEntity item, ViewHolder holder, View v) {
        if (Objects.equals(item.mainType, "apply_game")) {
            // Apply games open their own detail page, which also receives holder.getAdapterPosition() - 1.
            RouterHelper.Game.openGameDetailApply(item.gameId, holder.getAdapterPosition() - 1);
        } else {
            RouterHelper.Game.openGameDetail(item.gameId);
        }
    }

    /**
     * The field is read at tap time, so a listener set after rows are bound still receives their
     * later taps.
     */
    public void setReserveListener(OnReserveListener reserveListener) {
        this.reserveListener = reserveListener;
    }

    static final class ViewHolder extends SimpleViewHolder {

        //游戏图标
        ImageView gameIcon;
        //游戏标题
        GameTitleItem gameTitle;
        //游戏类别
        GameCategoryItem gameCategory;
        //游戏简介
        TextView introduce;
        //打开按钮
        GamePlayButton playButton;

        public ViewHolder(View itemView) {
            super(itemView);
            this.gameIcon = (ImageView) findView(R.id.iv_game_item_icon);
            this.gameTitle = (GameTitleItem) findView(R.id.widget_game_item_title);
            this.gameCategory = (GameCategoryItem) findView(R.id.widget_game_item_category);
            this.introduce = (TextView) findView(R.id.tv_game_item_introduce);
            this.playButton = (GamePlayButton) findView(R.id.btn_game_item_play);
        }
    }
}
