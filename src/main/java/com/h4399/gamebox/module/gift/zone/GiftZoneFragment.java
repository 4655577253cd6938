/*
 * Shows the gift zone: a pull-to-refresh NestedScrollView around a non-scrolling RecyclerView of
 * banner, header, played, quality, hot, newest and spacer items from GiftZoneViewModel. Loads
 * start in initPageStatus, on pull-to-refresh, and on the "game_record" and "event_gift_receive"
 * bus events. Each of these goes through viewModel.loadData, whose list reaches the adapter
 * through getGiftsLiveData. Quality gift items call back onThrough, which fetches game info and
 * opens the through dialog.
 */
package com.h4399.gamebox.module.gift.zone;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity;
import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.data.entity.item.CommonHeadItem;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.library.arch.mvvm.viewstate.LoadStatus;
import com.h4399.gamebox.module.gift.adapter.GiftBannerItemBinder;
import com.h4399.gamebox.module.gift.adapter.GiftHeaderItemBinder;
import com.h4399.gamebox.module.gift.adapter.GiftHotItemBinder;
import com.h4399.gamebox.module.gift.adapter.GiftNewestItemBinder;
import com.h4399.gamebox.module.gift.adapter.GiftPlayedItemBinder;
import com.h4399.gamebox.module.gift.adapter.GiftQualityItemBinder;
import com.h4399.gamebox.module.gift.adapter.GiftSpaceItemBinder;
import com.h4399.gamebox.module.gift.model.GiftBannerEntity;
import com.h4399.gamebox.module.gift.model.GiftHotItem;
import com.h4399.gamebox.module.gift.model.GiftNewestItem;
import com.h4399.gamebox.module.gift.model.GiftPlayItem;
import com.h4399.gamebox.module.gift.model.GiftSpaceItem;
import com.h4399.gamebox.module.gift.utils.GiftUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/gift/zoneFragment")
public class GiftZoneFragment extends H5BaseMvvmFragment<GiftZoneViewModel> implements
        GiftQualityItemBinder.GifThroughListener {
    private SwipeRefreshLayout refreshLayout;
    private NestedScrollView scrollView;
    private TextView searchView;
    private RecyclerView recyclerView;
    private FooterRecyclerAdapter footerAdapter;
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Initial backing list handed to the adapter; each loaded list later goes to setItems.
     */
    private List items = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.gift_fragment_zone;
    }

    @Override
    protected void initData() {

    }

    /**
     * The first load starts here, and the view model shows its loading state only until a gift
     * list has loaded once.
     */
    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        //LoadData
        viewModel.loadData();
    }

    /**
     * Success and failure both end the refresh spinner: the list observer stops it when data
     * arrives, and the status observer stops it on STATUS_ERROR.
     */
    @Override
    protected void initData(View root, Bundle savedInstanceState) {
        //监听礼包列表数据更新事件
        viewModel.getGiftsLiveData().observe(this, new Observer<List>() {
            @Override
            public void onChanged(@Nullable List list) {
                refreshLayout.setRefreshing(false);

                multiTypeAdapter.setItems(list);

                // Each load replaces the whole list, so every row is rebound rather than diffed.
                multiTypeAdapter.notifyDataSetChanged();

            }
        });
        // A failed load posts the error status instead of a list, and that stops the indicator too.
        viewModel.getUiChangedEventWrapper().getPageLiveData().observe(this, new Observer<LoadStatus>() {
            @Override
            public void onChanged(@Nullable LoadStatus status) {
                if (status.status == LoadStatus.STATUS_ERROR) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        //监听刷新我的游戏列表事件
        LiveDataBus.get().withType("game_record", Boolean.class).observeEvent(this, new Observer<Boolean>() {
            // The Boolean payload is ignored, and any event reloads the gifts.
            @Override
            public void onChanged(@Nullable Boolean refresh) {
                //重新加载数据
                viewModel.loadData();
            }
        });
        //监听领取状态并更新礼包信息事件
        LiveDataBus.get().with("event_gift_receive").observeEvent(this, new Observer<Object>() {
            // Any post on this channel reloads the page, so the claim states in the list follow
            // the latest data.
            @Override
            public void onChanged(Object o) {
                viewModel.loadData();
            }
        });

    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        searchView = root.findViewById(R.id.tv_main_search);
        recyclerView = root.findViewById(R.id.recycler_view);
        refreshLayout = root.findViewById(R.id.refresh_layout);
        scrollView = root.findViewById(R.id.scrollView);
        searchView.setText(ResHelper.getString(R.string.gift_search_text_hint));

        // Static, as opening search uses no fragment state.
        searchView.setOnClickListener(GiftZoneFragment::onSearchClick);
        initRecyclerView();
        refreshLayout.setOnRefreshListener(
                GiftZoneFragment.this::refreshData
        );
    }

    private void initRecyclerView() {
        //创建适配器
        multiTypeAdapter = new MultiTypeAdapter((List<?>) items);
        multiTypeAdapter.setTag(getClass().getCanonicalName());
        addItemViewBinders(multiTypeAdapter);
        //创建不可以垂直滑动的线性管理器
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setNestedScrollingEnabled(false);
        //adapter
        footerAdapter = new FooterRecyclerAdapter(multiTypeAdapter);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(footerAdapter);
    }

    /**
     * Elements are matched to binders by class, so the view model's list is expected to hold only
     * these seven item types. The quality-gift binder gets this fragment as its
     * GifThroughListener, which routes to onThrough.
     */
    private void addItemViewBinders(MultiTypeAdapter multiTypeAdapter) {
        multiTypeAdapter.register(GiftBannerEntity.class, new GiftBannerItemBinder(getFragmentManager()));
        multiTypeAdapter.register(GiftPlayItem.class, new GiftPlayedItemBinder(getActivity()));
        multiTypeAdapter.register(CommonHeadItem.class, new GiftHeaderItemBinder());
        multiTypeAdapter.register(GiftEntity.class, new GiftQualityItemBinder(getActivity(), this));
        multiTypeAdapter.register(GiftHotItem.class, new GiftHotItemBinder(getActivity()));
        multiTypeAdapter.register(GiftNewestItem.class, new GiftNewestItemBinder(getActivity(), getFragmentManager()));
        multiTypeAdapter.register(GiftSpaceItem.class, new GiftSpaceItemBinder());
    }


    private static void onSearchClick(View view) {
        //礼包搜索
        RouterHelper.Gift.openGiftSearch();
    }

    /**
     * When offline, the spinner stops at once and nothing loads. When online, it stays on until
     * the list or an error status arrives.
     */
    private void refreshData() {
        if (!NetworkUtils.isConnected()) {
            refreshLayout.setRefreshing(false);
            return;
        }
        //刷新
        refreshLayout.setRefreshing(true);
        viewModel.loadData();
    }

    public static GiftZoneFragment newInstance() {
        return new GiftZoneFragment();
    }

    /**
     * The scroll view is the area handed to the base class as the page view.
     */
    @Override
    protected Object getPageView() {
        return scrollView;
    }

    /**
     * Each call observes a new LiveData from loadGameInfo. When game info arrives, its test field
     * is passed as the base64 test info and the through dialog is shown on the activity's fragment
     * manager. If the lookup fails, the view model only shows a toast and no dialog opens.
     */
    @Override
    public void onThrough(GiftEntity giftEntity) {
        viewModel.loadGameInfo(giftEntity.gameId)
                .observe(this, new Observer<SimpleGameInfoEntity>() {
                    @Override
                    public void onChanged(@Nullable SimpleGameInfoEntity gameInfoEntities) {
                        GiftUtils.showGiftThroughDialog(giftEntity.id, giftEntity.gameId,
                                giftEntity.giftName, gameInfoEntities.test,
                                getActivity().getSupportFragmentManager());
                    }
                });
    }
}
