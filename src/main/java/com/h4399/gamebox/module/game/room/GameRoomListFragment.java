/*
 * Shows the rooms of one type, set from the newInstance argument, in a three-column grid with
 * pull-to-refresh and a random-room button. initData observes the view model's rooms and triggers
 * the first load. Each result replaces the shared rooms list and ends the loading UI. Opening a
 * game, from a grid button or from a random pick, passes the privacy check first and then goes to
 * the view model's openGame.
 */
package com.h4399.gamebox.module.game.room;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.game.GameRoomInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.module.game.room.adapter.GameRoomListAdapter;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.ui.listener.PlayGameOnButtonClickListener;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏房间列表Fragment
 */
public class GameRoomListFragment extends H5BaseMvvmFragment<GameRoomViewModel> {

    /* data */
    private List<GameRoomInfoEntity> rooms = new ArrayList<>();
    /**
     * Wrapped by footerAdapter, which is the adapter actually set on the RecyclerView.
     */
    private GameRoomListAdapter listAdapter;
    private FooterRecyclerAdapter footerAdapter;
    /**
     * 游戏房间类型
     */
    private int roomType;

    /* views */
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    // 随机进入游戏按钮
    private ImageView randomButton;

    /**
     * 获取新建Fragment实例
     *
     * @param type 要显示的房间类型
     */
    public static GameRoomListFragment newInstance(int type) {
        GameRoomListFragment fragment = new GameRoomListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_room_layout_refresh_list;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        recyclerView = root.findViewById(R.id.recycler_view);
        refreshLayout = root.findViewById(R.id.refresh_layout);

        // Left padding 10, right 5, bottom 10. With clipToPadding off, items scroll through the
        // padding area instead of being clipped at it.
        recyclerView.setPadding(ResHelper.getDimensionPixelSize(R.dimen.space_10), 0, ResHelper.getDimensionPixelSize(R.dimen.space_5), ResHelper.getDimensionPixelSize(R.dimen.space_10));
        recyclerView.setClipToPadding(false);

        initRecyclerView();

        refreshLayout.setOnRefreshListener(this::onRefresh);

        // Each tab has its own random button, which passes this tab's roomType.
        randomButton = root.findViewById(R.id.iv_game_random);
        randomButton.setOnClickListener(this::onRandomClick);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initData(View root, Bundle savedInstanceState) {
        viewModel.getRooms().observe(this, new Observer<DataListWrapper<GameRoomInfoEntity>>() {
            @Override
            public void onChanged(@Nullable DataListWrapper<GameRoomInfoEntity> dataListWrapper) {
                // Clears and refills the same list instance the adapter holds, so the adapter sees
                // the new data. A new list assigned here would not reach the adapter. The view
                // model posts only non-empty lists, so this runs only on a non-empty load.
                rooms.clear();
                rooms.addAll(dataListWrapper.data);
                listAdapter.notifyDataSetChanged();
                finishLoading(dataListWrapper);
            }
        });
        // roomType comes from handleArguments and must be set before reloadData reads it.
        viewModel.setRoomType(roomType);
        viewModel.reloadData();
    }

    @Override
    protected Object getPageView() {
        return refreshLayout;
    }

    @Override
    protected void handleArguments(Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments exist when the fragment comes from newInstance; a missing key reads as 0.
        roomType = bundle.getInt("key_type");
    }

    public void finishLoading(DataListWrapper entity) {
        // Loading is one page only, so the footer is reset, marked as no more, and then hidden.
        refreshLayout.setRefreshing(false);
        footerAdapter.resetLoadingFlag();
        footerAdapter.showNoMore();
        footerAdapter.hideFooter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is cleared and nulled only when it has items; an empty list keeps its
        // reference.
        if ((rooms != null) && (!rooms.isEmpty())) {
            rooms.clear();
            rooms = null;
        }
    }

    /**
     * 初始化列表控件
     */
    private void initRecyclerView() {
        listAdapter = new GameRoomListAdapter(getActivity(), rooms);
        // Three columns per row.
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 3);
        footerAdapter = new FooterRecyclerAdapter(listAdapter);
        recyclerView.setLayoutManager(glm);
        recyclerView.setAdapter(footerAdapter);
        // Load-more stays off, matching the single-page load in finishLoading.
        footerAdapter.setLoadMoreEnabled(false);

        listAdapter.setClickListener(new PlayGameOnButtonClickListener() {
            @Override
            public void onButtonClick(String gameId) {
                if (!PrivacyManager.getInstance().checkPrivacyLimit(getActivity())) {
                    return;
                }
                viewModel.openGame(gameId);
            }
        });
    }

    /**
     * 刷新列表
     */
    private void onRefresh() {
        // 无网络访问时，显示对应提示
        if (!NetworkUtils.isConnected()) {
            // When offline, stops the spinner and shows the no-network state, sending no request.
            refreshLayout.setRefreshing(false);
            statusController.showError(ResHelper.getString(R.string.err_no_network));
            return;
        }
        refreshLayout.setRefreshing(true);
        // 刷新时重新请求数据
        viewModel.setRefresh(true);
        viewModel.reloadData();
    }

    /**
     * 随机打开游戏
     */
    private void onRandomClick(View view) {
        StatisticsUtils.trackResClick(getActivity(), "gameroom", R.string.evnt_game_room_random);
        viewModel.fetchRandomGame(roomType).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String gameId) {
                // The privacy check runs after the random room arrives, so the request is sent
                // even if opening is then blocked.
                if (!PrivacyManager.getInstance().checkPrivacyLimit(getActivity())) {
                    return;
                }
                viewModel.openGame(gameId);
            }
        });
    }

}
