/*
 * Binds a one-column game list row whose trailing button depends on the game's mainType. For
 * "apply_game" entries it shows a reservation button with the apply count. For all other entries
 * it shows a play button, bound through H5ViewClickUtils, with category, hit count and score.
 * Reservation clicks go through onReserveClick. That method shows a read-mode dialog while the
 * privacy policy is not accepted; otherwise it forwards the game to the listener set by
 * setReserveListener. Every bind sets both buttons' visibility, because row views are recycled.
 */
package com.h4399.gamebox.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.listener.OnReserveListener;
import com.h4399.gamebox.module.read.ReadModeDialog;
import com.h4399.gamebox.ui.widget.GameCategoryItem;
import com.h4399.gamebox.ui.widget.GameTitleItem;
import com.h4399.gamebox.ui.widget.ServerPlayButton;
import com.h4399.gamebox.utils.ChangeButtonStyleUtils;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter;
import com.h4399.robot.uiframework.widget.TintButton;

import java.util.List;

public class GameListItem1Adapter extends SimpleBaseAdapter<GameInfoEntity> {
    /**
     * Receives reservation clicks once the privacy policy has been accepted; while it is null
     * those clicks do nothing.
     */
    private OnReserveListener reserveListener;

    public GameListItem1Adapter(Context context, List<GameInfoEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_list_item_game_column_1;
    }

    /**
     * 点击预约按钮时的监听器
     */
    private void onReserveClick(GameInfoEntity entity, View view) {
        // Without privacy acceptance no reservation is made; the dialog is shown instead. context
        // must be a FragmentActivity, or the cast for the fragment manager fails.
        if (!GlobalStorage.getInstance().hasPrivacyPolicy()) {
            ReadModeDialog dialog = new ReadModeDialog();
            // This method is only wired to the reservation button, which appears only for
            // "apply_game" entries, so this flag is true on that path.
            dialog.setBrowseOnly(entity.mainType.equals("apply_game"));
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "read-mode");
            return;
        }
        if (reserveListener != null) {
            reserveListener.onReserve(entity);
        }
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        GameTitleItem gameTitleItem = holder.findView(R.id.tv_game_item_name);
        GameCategoryItem gameCategoryItem = holder.findView(R.id.tv_game_item_category);

        TextView textViewIntroduce = holder.findView(R.id.tv_game_item_introduce);
        ImageView imgPlay = holder.findView(R.id.iv_play);
        ImageView imgIcon = holder.findView(R.id.iv_game_item_icon);

        final GameInfoEntity gameInfoEntity = this.dataList.get(position);
        gameTitleItem.setTitleText(gameInfoEntity.title, gameInfoEntity.gift, gameInfoEntity.voucher);
        textViewIntroduce.setText(gameInfoEntity.summary);
        ImageUtils.loadSquareImage14(imgIcon, gameInfoEntity.icon);

        TintButton t = holder.findView(R.id.btn_game_item_play);
        // 设置按钮样式
        ChangeButtonStyleUtils.setGameButtonStyle(t, gameInfoEntity.test);
        // The play button is clickable only when test is non-null and not "2". Example: test "2"
        // or null leaves it unclickable, with no click binding; test "1" binds it.
        String btn = gameInfoEntity.test;
        if (btn != null && !btn.equals("2")) {
            t.setClickable(true);
            H5ViewClickUtils.bindGameButton(t, gameInfoEntity, "");
        } else {
            t.setClickable(false);
        }
        // Only play == 1 shows the play marker; any other value hides it.
        if (gameInfoEntity.play == 1) {
            imgPlay.setVisibility(View.VISIBLE);
        } else {
            imgPlay.setVisibility(View.GONE);
        }
        ServerPlayButton reservationItemButton = holder.findView(R.id.btn_reservation_item);

        // mainType must not be null here, since equals is called on it.
        if (gameInfoEntity.mainType.equals("apply_game")) {
            //预约游戏列表
            //设置可见性
            reservationItemButton.setVisibility(View.VISIBLE);
            t.setVisibility(View.GONE);

            // The listener is replaced on every bind, so it always captures the entity now shown
            // in this row.
            reservationItemButton.setStatus(gameInfoEntity.applied, false);
            reservationItemButton.setOnClickListener(v -> this.onReserveClick(gameInfoEntity, v));
            gameCategoryItem.setApplyData(gameInfoEntity.applyCount);
        } else {
            //非预约列表
            reservationItemButton.setVisibility(View.GONE);
            t.setVisibility(View.VISIBLE);
            //设置games列表显示内容
            gameCategoryItem.setCategoryWithScore(gameInfoEntity.className, gameInfoEntity.hits, gameInfoEntity.score);
        }
        return convertView;
    }

    /**
     * May be set or replaced at any time; clicks read the field when they happen.
     */
    public void setReserveListener(OnReserveListener reserveListener) {
        this.reserveListener = reserveListener;
    }
}
