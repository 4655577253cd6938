/*
 * Shows the game tab of search results as a paged list with an optional topic header, and lets the
 * user reserve or cancel a game from a row. The search keyword arrives on the sticky "search_key"
 * bus channel, is stored in the view model and triggers a refresh, and each loaded page replaces
 * the list in updateList. A reserve tap on a row goes through onReserve, which checks the login
 * and then calls reserveGame. The answer updates the row's item, the adapter and the
 * "event_game_reserve_notify" channel. Changes posted on "event_game_reserve" and each new
 * logged-in user also update or reload the list.
 */
package com.h4399.gamebox.module.search.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.core.user.UserInfo;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.game.GameReserveEntity;
import com.h4399.gamebox.data.entity.game.ListItemUpdateEntity;
import com.h4399.gamebox.module.game.listener.OnReserveListener;
import com.h4399.gamebox.module.game.wechat.WeChatRemindDialog;
import com.h4399.gamebox.module.search.main.adapter.SearchGameBinder;
import com.h4399.gamebox.module.search.main.viewmodel.SearchGameViewModel;
import com.h4399.gamebox.ui.dialog.H5GameReserveDialog;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.List;

public class SearchGameFragment extends BasePageListFragment<SearchGameViewModel, GameInfoEntity> implements OnReserveListener {

    private LinearLayout topicLayout;
    private TextView topicTitleView;
    /**
     * Kept in a field so onDestroy can remove the same instance, because a new lambda there would
     * not match the registered one.
     */
    private Observer<String> searchKeyObserver = s -> onSearchKeyChange(s);
    /**
     * Inflated once by createHeaderView and reused on later calls.
     */
    private View headerView;

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return ItemDecorationHelper.createVerticalDivider8(getActivity());
    }

    /**
     * 在adapter中注册binder
     */
    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        //注册绑定器
        SearchGameBinder binder = new SearchGameBinder(activity);
        // The fragment itself receives row reserve taps through onReserve, so every reservation
        // from a row passes the checks there.
        binder.setReserveListener(this);
        adapter.register(GameInfoEntity.class, binder);
        return adapter;
    }

    @Override
    protected void updateList(DataListWrapper wrapper) {
        // Every page replaces the current items. A null or empty page leaves the list empty.
        List<GameInfoEntity> games = wrapper.data;
        items.clear();//清空数据集合
        if (games != null && !games.isEmpty()) {
            items.addAll(wrapper.data);
        }
        adapter.notifyDataSetChanged();
        // The controller gets the wrapper even when its data is null or empty.
        if (pageListController != null) {
            pageListController.applyLoadResult(wrapper);
        }
    }


    /**
     * 创建头部视图
     */
    @Override
    protected View createHeaderView() {
        // The header is inflated only on the first call, with the list as its layout parent but
        // not attached to it. The two lookups below run every time, so the fields point into the
        // current header.
        if(headerView == null) {
            headerView = LayoutInflater.from(getContext()).inflate(R.layout
                            .header_search_game_result,pageListController.getRecyclerView(),
                    false);
        }
        topicLayout = headerView.findViewById(R.id.ll_header);
        topicTitleView = headerView.findViewById(R.id.tv_tag_name);
        return headerView;
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        super.initData(view, savedInstanceState);
        //观察者监听搜索关键词变化
        LiveDataBus.get().with("search_key", String.class).observeSticky(this,
                searchKeyObserver);
        if (viewModel != null) {
            // The header follows the view model's topic. It is shown with the title and a click
            // handler only when the topic exists and its id is above zero, so an id of 0 hides it.
            viewModel.getTopicLiveData().observe(this, new Observer<TopicEntity>() {
                        @Override
                        public void onChanged(@Nullable final TopicEntity topicEntity) {
                            if (topicEntity != null && topicEntity.id > 0) {
                                topicLayout.setVisibility(View.VISIBLE);
                                topicTitleView.setText(topicEntity.title);
                                topicLayout.setOnClickListener(v -> onTopicClick(topicEntity, v));
                            } else {
                                topicLayout.setVisibility(View.GONE);
                            }
                        }

                        // Records the click under "search_result" with the topic title, then opens
                        // the category detail as a "topic" with the id as a string, 0 and the
                        // title.
                        private void onTopicClick(TopicEntity item, View view) {
                            StatisticsUtils.trackClick(getActivity(), "search_result",
                                    item.title);
                            //scheme打开分类详情页
                            RouterHelper.Game.openCategoryDetail(null,
                                    "topic",
                                    String.valueOf(item.id),
                                    0,
                                    item.title);
                        }
                    }
            );
        }
        LiveDataBus.get().with("event_game_reserve", ListItemUpdateEntity
                .class)
                .observeEvent(this, new Observer<ListItemUpdateEntity>() {
                    @Override
                    public void onChanged(@Nullable ListItemUpdateEntity listItemUpdateEntity) {
                        // The event's apply value picks the direction: 1 means a reservation and
                        // any other value means a cancel. The position indexes both the adapter
                        // items and the view model's current page, which updateList copied in the
                        // same order.
                        int type = (int) listItemUpdateEntity.apply;
                        DataListWrapper<GameInfoEntity> listWrapper = viewModel.getDataLiveData().getValue();
                        GameInfoEntity gameInfoEntity = listWrapper.data.get(listItemUpdateEntity
                                .position);
                        // For example, applyCount 10 with apply 1 becomes 11 and applied becomes
                        // 1. With apply 0 it becomes 9 and applied becomes 0.
                        if (type == 1) {
                            items.get(listItemUpdateEntity.position).applyCount = items.get
                                    (listItemUpdateEntity.position).applyCount + 1;

                        } else {
                            items.get(listItemUpdateEntity.position).applyCount = items.get
                                    (listItemUpdateEntity.position).applyCount - 1;
                        }
                        items.get(listItemUpdateEntity.position).applied = type;
                        // The view model's copy gets the same applied flag and count, so a later
                        // read of its data matches the displayed row.
                        gameInfoEntity.applied = type;
                        gameInfoEntity.applyCount = items.get(listItemUpdateEntity.position)
                                .applyCount;
                        adapter.notifyDataSetChanged();
                    }
                });

        // A non-null user, for example after a login, reloads through reloadData. A null user is
        // ignored.
        H5UserManager.getInstance().observeUserInfo().observeEvent(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
                if (userInfo != null) {
                    viewModel.reloadData();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer registered in initData, matched by the same field instance.
        LiveDataBus.get().with("search_key", String.class).removeObserver
                (searchKeyObserver);
    }

    private void reserveGame(GameInfoEntity item) {
        //传入game_id和目标预约状态，1为预约
        final int apply = item.applied == 0 ? 1 : 0;
        viewModel.reserveGame(item.gameId, apply).observe(this, new Observer<GameReserveEntity>() {
            @Override
            public void onChanged(@Nullable GameReserveEntity gameReserveEntity) {
                System.out.println("tester item = item.applyCount = " + item.applyCount);
                // An answer that finds the item already as sent (a second tap's request) changes
                // nothing. Otherwise a reservation raises the count and opens the dialog, and a
                // cancel lowers it and shows a toast.
                if (item.applied == apply) {
                    return;
                }
                // Example: applyCount 5 and applied 0, sent with apply 1, gives applyCount 6,
                // applied 1 and the reserve dialog.
                if (item.applied == 0) {
                    item.applyCount++;
                    item.applied = 1;
                    showReserveDialog(gameReserveEntity);
                } else {
                    item.applyCount--;
                    item.applied = 0;
                    ToastUtils.showShortResToast(R.string.game_reserve_cancel);
                }

                adapter.notifyItemRangeChanged(getListItemCount(), items.size());
                // Posts true on "event_game_reserve_notify" after every change that passes the
                // early return.
                LiveDataBus.get().with("event_game_reserve_notify", boolean
                        .class).post(true);

            }
        });
    }

    private void showReserveDialog(final GameReserveEntity gameReserveEntity) {

        H5GameReserveDialog.Builder builder = new H5GameReserveDialog.Builder(getActivity())
                .setCancelable
                        (false);
        // A null answer still opens the dialog, with an empty name.
        String userName = gameReserveEntity != null ? gameReserveEntity.weChatNick : "";
        builder.setUserName(userName)
                .setPositiveButtonListener((dialog, which) -> onWeChatBindClick(
                        gameReserveEntity, dialog, which))
                .build()
                .show();
    }

    private void onWeChatBindClick(GameReserveEntity gameReserveEntity, DialogInterface dialog,
                                   int which) {
        // Tracks the click under "newgame_reserve", then opens the remind dialog using the same
        // name rule, so the name is empty when the answer was null.
        StatisticsUtils.trackClick(getActivity(), "newgame_reserve", ResHelper.getString(R
                .string.event_game_reserve_set_wechat));
        String userNameEntity = gameReserveEntity != null ? gameReserveEntity.weChatNick : "";
        showWeChatRemindDialog(userNameEntity);
    }

    private void showWeChatRemindDialog(String userNameEntity) {
        // Shown with the tag "tag_wechat_remind" on this fragment's manager.
        WeChatRemindDialog.newInstance(userNameEntity).show(getFragmentManager(), "tag_wechat_remind");
    }

    @Override
    public void onReserve(GameInfoEntity gameInfoEntity) {
        // Stops without any message when checkCanProceed returns false.
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        //检查登录，没登录则登录，登录后调用接口
        if (!H5UserManager.getInstance().isLoggedIn()) {
            // Without a login, the tap only starts the login flow with an error toast and no
            // reservation is sent. The user observer in initData reloads the list once a user
            // arrives.
            H5UserManager.getInstance().loginWithErrorToast(getActivity(), ResHelper.getString(R.string
                    .game_reserve_need_login));
        } else {

            reserveGame(gameInfoEntity);
        }
    }

    private void onSearchKeyChange(String keyword) {
        // The keyword is set before onRefresh so the refresh loads results for it. Because the
        // channel is sticky, a keyword posted before this fragment started observing is delivered
        // when it registers.
        viewModel.setKeyword(keyword);
        onRefresh();
    }

    public static final SearchGameFragment newInstance() {
        return new SearchGameFragment();
    }
}
