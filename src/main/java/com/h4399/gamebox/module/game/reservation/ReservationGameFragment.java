/*
 * Shows a paged list of games that can be reserved and lets the user reserve or cancel a
 * reservation for each one. Button taps reach onReserve through the binder listener registered in
 * createAdapter. onReserve checks the proceed condition, privacy and login, then calls
 * toggleReserve. toggleReserve asks the view model and, when the result arrives, updates the
 * tapped entity, redraws the list and posts a notify event. Observers set up in initData keep the
 * list in step with reservation events posted on the bus, login changes and invalid-user events.
 */
package com.h4399.gamebox.module.game.reservation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.H5UserResultObserver;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;
import com.h4399.gamebox.data.entity.game.ListItemUpdateEntity;
import com.h4399.gamebox.module.game.newest.NewestGameActivity;
import com.h4399.gamebox.module.game.reservation.adapter.ReservationGameItemBinder;
import com.h4399.gamebox.module.game.wechat.WeChatRemindDialog;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.ui.dialog.H5GameReserveDialog;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.ActivityStackManager;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

/**
 * @description 游戏预约列表界面
 */
public class ReservationGameFragment extends BasePageListFragment<ReservationGameViewModel, GameInfoEntity> implements
        ReservationGameItemBinder.OnReserveListener {

    /**
     * 新建实例
     */
    public static ReservationGameFragment newInstance() {
        return new ReservationGameFragment();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData(View root, Bundle savedInstanceState) {
        super.initData(root, savedInstanceState);

        // Applies a reservation change posted with a list position. It writes the change both to
        // the adapter's items and to the view model's list at that position, so the two lists
        // agree without a reload.
        LiveDataBus.getInstance().with("event_game_reserve", ListItemUpdateEntity.class)
                .observe(this, new Observer<ListItemUpdateEntity>() {
                    @Override
                    public void onChanged(@Nullable ListItemUpdateEntity listItemUpdate) {
                        // Only 1 counts as reserved; any other value is handled as a cancel.
                        // Example: apply 1 with applyCount 5 gives applyCount 6 and applied 1;
                        // apply 0 from 6 gives 5 and applied 0.
                        int isApplied = (int)listItemUpdate.apply;
                        GameInfoEntity putToItem;
                        // The position must be a valid index into both the view model's list and
                        // items, since neither access is bounds-checked here.
                        putToItem = viewModel.getDataLiveData().getValue().data.get(listItemUpdate.position);
                        if (isApplied == 1) {
                            items.get(listItemUpdate.position).applyCount = items.get(listItemUpdate.position).applyCount + 1;
                        } else {
                            items.get(listItemUpdate.position).applyCount = items.get(listItemUpdate.position).applyCount - 1;
                        }
                        items.get(listItemUpdate.position).applied = isApplied;
                        // 同步更新ViewModel中的数据
                        putToItem.applied = isApplied;
                        // Copies the count already adjusted in items rather than adjusting a
                        // second time.
                        putToItem.applyCount = items.get(listItemUpdate.position).applyCount;
                        adapter.notifyDataSetChanged();
                    }
                });

        H5UserManager.getInstance().observeUserInfo().observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo info) {
                // 用户信息发生改变，如果用户已登录，即刷新列表
                if (info != null) {
                    // A non-null user means logged in, so the list is reloaded to pick up that
                    // user's reservation states.
                    viewModel.reloadData();
                } else {
                    // 未登录时，如果当前界面可见，提示需要登录
                    if (ActivityStackManager.getInstance().getTopActivity() == activity
                            && ((NewestGameActivity) getActivity()).getCurrentTabIndex() == 1) {
                        ToastUtils.showToastRes(R.string.game_reserve_need_login);
                    }
                }
            }
        });

        LiveDataBus.getInstance().with("invalid_user", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer code) {
                        // Any invalid-user event reloads the list; the code value is not looked
                        // at.
                        viewModel.reloadData();
                    }
                });
    }

    /**
     * 点击预约按钮
     */
    @Override
    public void onReserve(GameInfoEntity gameInfo) {
        // Each guard returns without a message of its own, leaving any feedback to the check
        // itself.
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        if (!PrivacyManager.getInstance().checkPrivacyLimit(getActivity())) {
            return;
        }

        // 未登录,显示登录页面
        if (!H5UserManager.getInstance().isLoggedIn()) {
            // Starts the login request with a need-login message. The callback is empty, so the
            // tapped reservation is not retried after login; the refresh comes from the user info
            // observer instead.
            H5UserManager.getInstance().requestUserInfo(getActivity())
                    .subscribe(new H5UserResultObserver(true, ResHelper.getString(R.string.game_reserve_need_login)) {
                        @Override
                        public void onUserInfoReceived(UserInfo info) {

                        }
                    });
            return;
        }
        toggleReserve(gameInfo);
    }

    /**
     * 设置游戏预约状态
     */
    private void toggleReserve(final GameInfoEntity gameInfo) {
        // Flips the state: applied 0 sends 1, and any non-zero value sends 0.
        final int apply = gameInfo.applied == 0 ? 1 : 0;
        viewModel.reserveGame(gameInfo.gameId, apply)
                .observe(this, new Observer<GameReserveEntity>() {
                    @Override
                    public void onChanged(@Nullable GameReserveEntity entity) {
                        // Branches on the value that was sent, so the branch always matches the
                        // request that was sent.
                        if (apply == 1) {
                            // Changes the entity only while it is still unreserved, so the count
                            // rises at most once per reserve. Example: applied 0 and applyCount 10
                            // become applied 1 and 11, then the success dialog opens.
                            if (gameInfo.applied == 0) {
                                gameInfo.applyCount++;
                                gameInfo.applied = 1;
                                showReserveDialog(entity);
                            }
                        } else {
                            // Decrements only from a reserved state, but applied is forced to 0
                            // either way. Example: 11 becomes 10.
                            if (gameInfo.applied != 0) {
                                gameInfo.applyCount--;
                            }
                            gameInfo.applied = 0;
                            ToastUtils.showToastRes(R.string.game_reserve_cancel);
                        }
                        // Redraws the whole list, because the entity's position is not tracked
                        // here.
                        adapter.notifyDataSetChanged();

                        //通知预约状态已更新
                        LiveDataBus.getInstance()
                                .with("event_game_reserve_notify", boolean.class)
                                .post(true);
                    }
                });
    }

    /**
     * 显示预约成功弹窗
     */
    private void showReserveDialog(GameReserveEntity entity) {
        // Not cancelable, so the dialog closes only through its own buttons.
        H5GameReserveDialog.Builder builder = new H5GameReserveDialog.Builder(getActivity()).setCancelable(false);
        // A null result still shows the dialog, with an empty nickname.
        String nickName = entity != null ? entity.weChatNick : "";
        builder.setUserName(nickName)
                .setPositiveButtonListener((dialog, which) -> onWeChatRemindClick(entity, dialog, which))
                .build()
                .show();
    }

    /**
     * 显示提醒微信弹窗，点击确认
     */
    private void onWeChatRemindClick(GameReserveEntity entity, DialogInterface dialog, int which) {
        StatisticsUtils.trackClick(getActivity(), "newgame_reserve",
                ResHelper.getString(R.string.event_game_reserve_set_wechat));
        showWeChatRemind(entity != null ? entity.weChatNick : "");
    }

    /**
     * 显示提醒微信弹窗
     */
    private void showWeChatRemind(String nickName) {
        WeChatRemindDialog.newInstance(nickName).show(getFragmentManager(), "tag_wechat_remind");
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        // Passes this fragment as the listener, which links each row's button to onReserve.
        adapter.register(GameInfoEntity.class, new ReservationGameItemBinder(this));
        return adapter;
    }
}
