/*
 * Lists items of type "icon" in a three-column grid inside a pull-to-refresh layout. A tap either
 * opens the exchange page or wears an owned item. Data flows from MallViewModel's data LiveData
 * into onListLoaded, which replaces all adapter items. The list reloads on pull, after a
 * successful dress, and whenever event_avatar_dress_refresh fires.
 */
package com.h4399.gamebox.module.usercenter.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.usercenter.MallInfoEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.module.usercenter.mall.adapter.DressAvatarItemBinder;
import com.h4399.gamebox.module.usercenter.mall.listener.OnMallListener;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class DressAvatarFragment extends H5BaseMvvmFragment<MallViewModel>
        implements OnMallListener {
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * Backing list handed to the adapter at creation; onListLoaded later swaps in each loaded list
     * with setItems.
     */
    private List entities = new ArrayList<>();
    private FooterRecyclerAdapter footerAdapter;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.h5_layout_common_refresh_list;
    }

    @Override
    protected Object getPageView() {
        // The refresh layout is returned as this fragment's page view to the base class.
        return refreshLayout;
    }


    public static DressAvatarFragment newInstance() {
        return new DressAvatarFragment();
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // Both observers use the fragment as lifecycle owner, so results are delivered only while
        // it is active and stop when it is destroyed.
        viewModel.getDataLiveData().observe(this, this::onListLoaded);
        LiveDataBus.get().with("event_avatar_dress_refresh", Boolean.class)
                .observe(this, this::onDressRefreshEvent);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        bindViews(view);// 绑定视图
        initRecyclerView();// 初始化列表
        initRefreshListener();// 初始化刷新监听
    }

    @Override
    protected void initData() {
        // 加载数据
        viewModel.setFilter("icon");
        viewModel.reloadData();
    }

    /**
     * Three cases: not bought opens the avatar exchange page, bought but not worn applies it here,
     * and bought and worn does nothing.
     */
    @Override
    public void onMallItemClick(MallInfoEntity entity) {
        // 未兑换的点击进入兑换页面
        if (MallInfoEntity.isNotBuy(entity.buy)) {
            RouterHelper.UserCenter.openAvatarExchange(entity);
        } else if (MallInfoEntity.isNotDress(entity.dress)) {
            // 已兑换未装扮，点击穿上
            dressAvatarItem(entity);
        }
    }

    /**
     * 穿上已兑换的头像
     */
    private void dressAvatarItem(MallInfoEntity entity) {
        // 校验用户状态
        if (!ConditionUtils.checkCanProceed()) {
            return;// 不可操作退出
        }
        // The result goes to onDressSuccess, which reloads so the list shows the new dress state.
        viewModel.applyDress("icon", entity.id)
                .observe(this, this::onDressSuccess);
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setBackgroundColor(Color.WHITE);
    }

    private void initRecyclerView() {
        adapter = new MultiTypeAdapter(entities);
        adapter.setLifecycleOwner(this);
        // Every MallInfoEntity row is drawn by DressAvatarItemBinder, which reports taps back
        // through onMallItemClick.
        adapter.register(MallInfoEntity.class, new DressAvatarItemBinder(this));
        // The footer wrapper is what the RecyclerView uses, while item updates go to the inner
        // adapter.
        footerAdapter = new FooterRecyclerAdapter(adapter);
        // Three items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(footerAdapter);
    }

    private void initRefreshListener() {
        refreshLayout.setOnRefreshListener(this::refreshData);
    }

    private void refreshData() {
        // Offline, the spinner started by the pull is stopped and a toast is shown instead of
        // loading.
        if (!NetworkUtils.isConnected()) {
            refreshLayout.setRefreshing(false);// 隐藏刷新进度
            ToastUtils.showShortResToast(R.string.err_no_network);
            return;
        }
        refreshLayout.setRefreshing(true);// 显示刷新进度
        viewModel.reloadData();
    }

    private void onListLoaded(DataListWrapper dataListWrapper) {
        // No load-more listener is set here, so after each load the whole list is replaced and the
        // footer is reset and hidden.
        refreshLayout.setRefreshing(false);// 隐藏刷新进度
        adapter.setItems(dataListWrapper.data);
        adapter.notifyDataSetChanged();
        footerAdapter.resetLoadingFlag();
        footerAdapter.hideFooter();
    }

    private void onDressSuccess(Boolean aBoolean) {
        ToastUtils.showShortResToast(R.string.dress_mall_dress_success);
        viewModel.reloadData();
    }

    private void onDressRefreshEvent(Boolean aBoolean) {
        // Fired by the avatar exchange page after an exchange or a dress.
        viewModel.reloadData();
    }
}
