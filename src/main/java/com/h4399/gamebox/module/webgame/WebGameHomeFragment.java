/*
 * Paged home list for online games. Rows come from WebGameHomeViewModel, a search bar header sits
 * on top, and a multi-type adapter sends WebGameInfoEntity rows to a video binder and ModuleEntity
 * rows to one of four binders chosen by displayStyle. Reservation clicks from both listener
 * interfaces go through checkLoginAndReserve, which requires a logged-in user; reserveGame then
 * toggles the game's applied state through the view model and patches the item locally.
 * Reservation events on LiveDataBus and a cancelled reserve dialog trigger a reload. Video is
 * paused on pause and after each list update, and a scroll listener added in initPageStatus and
 * removed in onDestroy forwards scroll state to a ScrollCalculatorHelper.
 */
package com.h4399.gamebox.module.webgame;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.H5UserResultObserver;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.guide.FunctionGuideUtils;
import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;
import com.h4399.gamebox.data.entity.game.ListItemUpdateEntity;
import com.h4399.gamebox.data.entity.game.WebGameInfoEntity;
import com.h4399.gamebox.data.entity.home.ModuleEntity;
import com.h4399.gamebox.module.game.listener.OnReserveListener;
import com.h4399.gamebox.module.game.wechat.WeChatRemindDialog;
import com.h4399.gamebox.module.webgame.adapter.ReservationItemCellAdapter;
import com.h4399.gamebox.module.webgame.adapter.WebGameArticleItemBinder;
import com.h4399.gamebox.module.webgame.adapter.WebGameCategoryItemBinder;
import com.h4399.gamebox.module.webgame.adapter.WebGameModuleItemBinder;
import com.h4399.gamebox.module.webgame.adapter.WebGameRecommendVideoItemBinder;
import com.h4399.gamebox.module.webgame.adapter.WebGameReservationItemBinder;
import com.h4399.gamebox.ui.dialog.H5GameReserveDialog;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.ui.widget.H5SearchBarItem;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.ScrollCalculatorHelper;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.thirdpart.video.H5Video;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.manager.OffsetLinearLayoutManager;
import com.h4399.robot.uiframework.recyclerview.multitype.Linker;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * @description: 网游首页
 */

public class WebGameHomeFragment extends BasePageListFragment<WebGameHomeViewModel, DataEntity>
		implements ReservationItemCellAdapter.OnReserveListener, OnReserveListener {
	private static final int REQUEST_CODE_A = 1000;
	private static final int REQUEST_CODE_B = 1001;
	private int reserveRequestCode = REQUEST_CODE_A;
	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	/**
	 * Created in initView; scrollListener calls it without a null check, so the listener must only
	 * receive state changes after initView has run.
	 */
	private ScrollCalculatorHelper scrollHelper;

	@Override
	public void onDestroy() {
		// Mirrors the null guard used when the listener is added in initPageStatus.
		if (pageListController != null) {
			pageListController.removeScrollListener(scrollListener);
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		H5Video.pauseAll();
		super.onPause();
	}

	private void showReserveDialog(final GameReserveEntity reserve) {
		// The dialog is not cancelable, so it closes through its buttons: positive leads to the
		// WeChat reminder and negative reloads the list.
		H5GameReserveDialog.Builder builder = new H5GameReserveDialog.Builder(getActivity())
				.setCancelable(false);
		// reserve can be null because the LiveData observer receives it as nullable, so the
		// nickname falls back to an empty string.
		builder.setUserName((reserve != null) ? reserve.weChatNick : "")
				.setPositiveButtonListener((DialogInterface dialog, int which) -> onWeChatReserveConfirm(reserve, dialog, which))
				.setNegativeButtonListener((DialogInterface dialog, int which) -> onReserveCancel(dialog, which))
				.build()
				.show();
	}

	public static WebGameHomeFragment newInstance() {
		return new WebGameHomeFragment();
	}

	public void showGuide() {
		FunctionGuideUtils.showGuide(getActivity(), R.layout.h5_guide_web_game, "guide_web_game");
	}

	private void showWeChatRemind(String userName) {
		WeChatRemindDialog
				.newInstance(userName)
				.show(getFragmentManager(), "tag_wechat_remind");
	}

	private void reserveGame(final GameInfoEntity game) {
		// apply is the requested new state: applied 0 gives apply 1 (reserve), while any nonzero
		// applied gives apply 0 (cancel).
		final int apply = game.applied == 0 ? 1 : 0;
		// Each call observes a fresh LiveData from applyGame with this fragment as owner; the
		// callback runs only when the view model posts a result, and a failure posts nothing.
		viewModel.applyGame(game.gameId, apply).
				observe(this, new Observer<GameReserveEntity>() {
					@Override
					public void onChanged(@Nullable GameReserveEntity reserve) {
						if (apply == 1) {
							// Re-checked against the live item, so a result arriving after the
							// game is already marked applied neither counts it twice nor opens a
							// second dialog.
							if (game.applied == 0) {
								game.applyCount++;
								game.applied = 1;
								showReserveDialog(reserve);
							}
						} else {
							// The count drops only if the game was applied, then applied is forced
							// to 0. A reload follows so the list picks up the server's state.
							if (game.applied != 0) {
								game.applyCount--;
							}
							game.applied = 0;
							ToastUtils.showShortResToast(R.string.game_reserve_cancel);
							viewModel.reloadData();
						}
						// The whole adapter is refreshed because the changed item's position is
						// not known here.
						adapter.notifyDataSetChanged();
					}
				});
	}

	private void onWeChatReserveConfirm(GameReserveEntity reserve, DialogInterface dialog, int which) {
		// Records the click statistic before opening the WeChat reminder with the same nickname
		// fallback as the dialog.
		StatisticsUtils.trackClick(getActivity(), "newgame_reserve", ResHelper.getString(R.string.event_game_reserve_set_wechat));
		showWeChatRemind((reserve != null) ? reserve.weChatNick : "");
	}

	private void onReserveCancel(DialogInterface dialog, int which) {
		viewModel.reloadData();
	}

	@Override
	public void onReserve(GameInfoEntity game) {
		// Both reservation entry points, this one and onReserve2, take the same login-checked
		// path.
		checkLoginAndReserve(game);
	}

	@Override
	protected void initPageStatus() {
		super.initPageStatus();
		// Loads the first page as soon as page status is ready; the view model shows the loading
		// state only on its first load.
		viewModel.reloadData();
		if (pageListController != null) {
			pageListController.addScrollListener(scrollListener);
		}
	}

	@Override
	protected void initData(View view, Bundle bundle) {
		super.initData(view, bundle);
		// Both bus events ignore their payload and simply reload the list, so reservations made
		// elsewhere are reflected here.
		LiveDataBus.get().with("event_game_reserve_notify", boolean.class).observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(@Nullable Boolean aBoolean) {
				viewModel.reloadData();
			}
		});
		LiveDataBus.get().with("event_game_reserve", ListItemUpdateEntity.class).observe(this, new Observer<ListItemUpdateEntity>() {
			@Override
			public void onChanged(@Nullable ListItemUpdateEntity listItemUpdateEntity) {
				viewModel.reloadData();
			}
		});
	}

	@Override
	protected void initView(View root, Bundle bundle) {
		super.initView(root, bundle);
		scrollHelper = new ScrollCalculatorHelper(R.id.chvs_video);
	}

	public void onReserve2(GameInfoEntity game) {
		checkLoginAndReserve(game);
	}

	@Override
	protected void updateList(DataListWrapper wrapper) {
		super.updateList(wrapper);
		// Pauses video after rows are rebound so no playback continues from the previous list
		// content.
		H5Video.pauseAll();
	}

	@Override
	protected View createHeaderView() {
		H5SearchBarItem view = new H5SearchBarItem(getContext());
		view.setEventName("网游");
		return view;
	}

	@Override
	protected RecyclerView.LayoutManager createLayoutManager() {
		return new OffsetLinearLayoutManager(getContext());
	}

	@Override
	protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
		adapter.register(WebGameInfoEntity.class, new WebGameRecommendVideoItemBinder(getContext()));
		// The Linker returns an index into the binders given to to(): 0 module grid, 1 category, 2
		// article, 3 reservation. For example, "info" maps to 2, which is
		// WebGameArticleItemBinder. Any other displayStyle, including null, falls back to 0,
		// because equals is called on the constant.
		adapter.register(ModuleEntity.class)
				.to(
						new WebGameModuleItemBinder(getContext()),
						new WebGameCategoryItemBinder(),
						new WebGameArticleItemBinder(getContext()),
						new WebGameReservationItemBinder(getContext(), this)
				).withLinker(new Linker<ModuleEntity>() {
					@Override
					public int index(int index, @NonNull ModuleEntity entity) {
						String displayStyle = entity.displayStyle;
						if ("grid_4".equals(displayStyle)) {
							return 0;
						} else if ("category".equals(displayStyle)) {
							return 1;
						} else if ("info".equals(displayStyle)) {
							return 2;
						} else if ("apply_game".equals(displayStyle)) {
							return 3;
						} else {
							return 0;
						}
					}
				});
		return adapter;
	}

	public void checkLoginAndReserve(final GameInfoEntity game) {
		// Nothing happens when checkCanProceed reports false.
		if (!ConditionUtils.checkCanProceed()) {
			return;
		}
		H5UserManager.getInstance()
				.requestUserInfo(getActivity())
				.subscribe(new H5UserResultObserver(true, ResHelper.getString(R.string.game_reserve_need_login)) {
					@Override
					public void onUserInfoReceived(UserInfo userInfo) {
						reserveGame(game);
					}
				});
	}

	/**
	 * Built when the fragment is constructed, so the same instance can be both added and removed;
	 * onScrolled only defers to the default.
	 */
	private RecyclerView.OnScrollListener scrollListener = new RecyclerView
			.OnScrollListener() {
		@Override
		public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
		}

		@Override
		public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// Only scroll state changes reach the helper, which was built with the chvs_video view
			// id.
			scrollHelper.onScrollStateChanged(recyclerView, newState);
		}
	};
}
