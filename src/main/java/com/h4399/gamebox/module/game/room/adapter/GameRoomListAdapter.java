/*
 * Binds each game room entry to a game_list_item_room row with its icon, title, formatted play
 * count and "new" badge, and makes the whole row clickable. A click first checks the entry's test
 * status and may stop there with a toast. Otherwise it records a statistics click and passes the
 * game id to the listener set through setClickListener. The listener is read only when the click
 * happens, so it can be set before or after rows are bound.
 */
package com.h4399.gamebox.module.game.room.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameRoomInfoEntity;
import com.h4399.gamebox.ui.listener.PlayGameOnButtonClickListener;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder;

import java.util.List;

/**
 * 游戏列表
 */

public class GameRoomListAdapter extends SimpleRecyclerAdapter<GameRoomInfoEntity> {

	/**
	 * Optional. When it is null, a click still runs the status check and the statistics call, but
	 * nothing is opened.
	 */
	private PlayGameOnButtonClickListener clickListener;

	public GameRoomListAdapter(Context context, List<GameRoomInfoEntity> items) {
		super(context, items);
	}

	@Override
	public void bindItem(SimpleViewHolder viewHolder, GameRoomInfoEntity item) {
		RelativeLayout rlGameItem = viewHolder.getView(R.id.rl_game_item);
		TextView tvName = viewHolder.getView(R.id.tv_game_name);
		TextView tvPlayCount = viewHolder.getView(R.id.tv_play_count);
		ImageView ivUrl = viewHolder.getView(R.id.iv_game_icon);
		TextView tvNew = viewHolder.getView(R.id.tv_game_new);
		// Loads a rounded icon with corner value 5 and shows the game-room placeholder until the
		// image arrives.
		ImageLoaderManager.getInstance().displayRoundedNoCrossFade(ivUrl.getContext(), ivUrl, item.icon, 5, R.drawable.icon_placeholder_game_room);
		tvName.setText(item.gameTitle);
		tvPlayCount.setText(DataConvertUtils.formatPlayerCount(item.hits));
		// The badge shows only when recent is exactly 1. Any other value uses GONE, so the badge
		// takes no space.
		tvNew.setVisibility(item.recent == 1 ? View.VISIBLE : View.GONE);
		rlGameItem.setOnClickListener(v -> {
			// test == "2" or missing means the test has ended
			if (item.test == null || item.test.equals("2")) {
				ToastUtils.showShortTextToast("\u5df2\u7ed3\u675f\u6d4b\u8bd5!");
				return;
			}
			// Reached only for entries that pass the test-status check, so ended tests are never
			// counted.
			StatisticsUtils.trackClick(viewHolder.itemView.getContext(), "gameroom", item.gameTitle);
			if (null != clickListener) {
				clickListener.onButtonClick(item.gameId);
			}
		});
	}

	public void setClickListener(PlayGameOnButtonClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.game_list_item_room;
	}

}
