/*
 * Shows one game's paged list of player screenshot shares. Arguments supply the game id and an
 * optional share entity, and `updateList` pins that entity at the top of the list. The view model
 * loads pages by game id and sort order. The fragment is the praise and report listener for each
 * row binder and the order listener for the header controller. A successful praise updates the
 * entity and `ShareStorage`, then redraws the whole adapter.
 */
package com.h4399.gamebox.module.game.detail.share;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.game.ShareGameInfoEntity;
import com.h4399.gamebox.data.entity.item.CommonEmptyItem;
import com.h4399.gamebox.module.game.detail.data.local.ShareStorage;
import com.h4399.gamebox.module.game.detail.listener.ShareOrderListener;
import com.h4399.gamebox.module.game.detail.listener.SharePraiseListener;
import com.h4399.gamebox.module.game.detail.share.adapter.PlayerShareItemBinder;
import com.h4399.gamebox.module.game.detail.share.controller.PlayerShareHeaderController;
import com.h4399.gamebox.ui.adapter.CommonEmptyItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * 游戏详情-玩家晒图
 */
public class PlayerShareFragment extends BasePageListFragment<PlayerShareViewModel, DataEntity>
        implements ShareOrderListener, SharePraiseListener {

    /**
     * Read from the arguments and reused as the view model query key, the row binder's storage key
     * and the praise request's game id.
     */
    private String gameId;

    // 表头视图与控制器
    private PlayerShareHeaderController headerController;

    /**
     * Optional entity from the arguments, put at index 0 after each list update while non-null;
     * `onRefresh` nulls it so it is pinned only until the first pull-to-refresh.
     */
    private ShareGameInfoEntity shareInfo;

    /**
     * Fragment root view, captured in `initView` before the superclass call, and later used as the
     * parent for the header controller.
     */
    private ViewGroup container;

    /**
     * The bundle keys written here must match the ones `handleArguments` reads back.
     */
    public static PlayerShareFragment newInstance(String gameId, ShareGameInfoEntity shareInfo) {

        PlayerShareFragment fragment = new PlayerShareFragment();
        Bundle args = new Bundle();
        args.putString("key_game_id", gameId);
        args.putSerializable("key_game_share_info", shareInfo);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onReport(ShareGameInfoEntity entity) {
        // Without a connection the report page is not opened, and only a toast is shown.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortResToast(R.string.err_no_network);
            return;
        }
        // Opens the report page with type "share" and a label, plus this share's id, author name
        // and image.
        RouterHelper.UserCenter.openReport(getContext(), "share",
                "截图分享",
                entity.id, entity.userName, entity.image);

    }

    @Override
    public void onPraise(ShareGameInfoEntity entity) {
        StatisticsUtils.trackResClick(getActivity(), "gamedetails_sharelist", R.string.event_game_detail_share_praise);
        String shareId = entity.id;
        String gameId=this.gameId;

        // 请求点赞
        viewModel.praiseShare(shareId, "share", gameId).observe(this, res -> {
            // `good` is parsed as an int and bumped locally, e.g. "12" becomes "13"; a non-numeric
            // value throws `NumberFormatException` here.
            entity.good = String.valueOf(Integer.parseInt(entity.good) + 1);
            // Recording both the praised flag and the new count makes the binder show the stored
            // count and block a second praise after rebinding.
            ShareStorage.getInstance().addPraised(gameId, shareId);
            ShareStorage.getInstance().savePraiseCount(gameId, shareId, entity.good);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onRefresh() {
        // Cleared before the superclass refresh so the reloaded list comes back without the pinned
        // share.
        shareInfo = null;
        super.onRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        gameId = bundle.getString("key_game_id");
        shareInfo = (ShareGameInfoEntity) bundle.getSerializable("key_game_share_info");

    }

    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        // The first load always uses the "new" order, until the header picks another.
        viewModel.setQuery(gameId, "new");
        viewModel.reloadData();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        container = (ViewGroup) view;
        super.initView(view, savedInstanceState);
    }

    @Override
    protected void updateList(DataListWrapper data) {
        super.updateList(data);

        // If a page produced only the empty placeholder, that item is replaced by the pinned share
        // rather than shown below it.
        if (!ObjectUtils.isEmpty(shareInfo)) {
            if (items.get(0) instanceof CommonEmptyItem) {
                items.remove(0);
            }
            items.add(0, shareInfo);
            adapter.notifyDataSetChanged();

            // `reload` only switches the page to its content state; no new request is made here.
            viewModel.reload();
            pageListController.getRefreshLayout().setRefreshing(true);
        }

    }

    @Override
    protected View createHeaderView() {
        this.headerController = new PlayerShareHeaderController(container, this);

        return this.headerController.getRootView();
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        // Share entities render through the row binder, and `CommonEmptyItem` is the placeholder
        // the view model adds for an empty first page.
        adapter.register(ShareGameInfoEntity.class, new PlayerShareItemBinder(gameId, this));
        adapter.register(CommonEmptyItem.class, new CommonEmptyItemBinder());
        return adapter;
    }

    @Override
    public void onOrderSelected(String order) {

        // Keeps the same game id and swaps in the chosen order before reloading.
        viewModel.setQuery(gameId, order);
        viewModel.reloadData();

    }
}
