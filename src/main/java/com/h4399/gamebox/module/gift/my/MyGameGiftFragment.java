/*
 * Shows the user's gifts in a paged, pull-to-refresh list with a load-more footer, and lets the
 * user pick gifts in edit mode and delete them. Adapter check callbacks collect picks in
 * selectedGifts. The delete button asks for confirmation, joins the picked ids with commas and
 * calls the view model; its posted result clears the picks and reloads. The view model's data
 * LiveData drives the adapter contents, the footer state and the empty view. The hosting activity
 * toggles edit mode through setSelectionMode and reads isListEmpty.
 */
package com.h4399.gamebox.module.gift.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.gift.GameGiftEntity;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.library.arch.mvvm.viewstate.LoadStatus;
import com.h4399.gamebox.module.gift.adapter.UserGiftListAdapter;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.layout.RefreshLayout;
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼包
 */
public class MyGameGiftFragment extends H5BaseMvvmFragment<MyGameGiftViewModel> implements UserGiftListAdapter.OnCheckGiftListener {

    /**
     * RecyclerView
     */
    private RecyclerView recyclerView;
    /**
     * RecyclerView 的 adapter
     */
    private UserGiftListAdapter adapter;
    /**
     * RecyclerView 的 上拉加载的 adapter
     */
    private FooterRecyclerAdapter footerAdapter;
    /**
     * 刷新组件
     */
    private RefreshLayout refreshLayout;
    /**
     * emptyView
     */
    private LinearLayout emptyLayout;
    /**
     * 删除选中礼包的按钮
     */
    private View deleteButton;

    /**
     * 选中的礼包
     */
    private List<GameGiftEntity> selectedGifts = new ArrayList<>();

    /**
     * 是否在刷新列表的时候清除选中状态
     */
    private boolean clearSelectionOnLoad;

    /**
     * 创建Fragment实例
     * @return MyGameGiftFragment
     */
    public static MyGameGiftFragment newInstance() {
        return new MyGameGiftFragment();
    }

    /**
     * 选中礼包时的回调
     * @param giftEntity GameGiftEntity
     * @param checked Boolean
     */
    @Override
    public void onChecked(GameGiftEntity giftEntity, boolean checked) {
        if (checked) {
            // The contains check keeps a gift from being added twice when the same row is checked
            // again, so the id string has no repeats.
            if (!selectedGifts.contains(giftEntity)) {
                selectedGifts.add(giftEntity);
            }
        } else {
            // Removing a gift that was never picked leaves the list unchanged.
            selectedGifts.remove(giftEntity);
        }
    }

    /**
     * 显示删除选中礼包的确认对话框
     */
    private void showDeleteConfirm() {
        // Cancel only dismisses the dialog; confirm goes to onDeleteConfirmed, which does the
        // delete.
        new H5AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.gift_confirm_delete))
                .setPositiveButton(getString(R.string.txt_button_delete))
                .setNegativeButtonListener(MyGameGiftFragment::dismissDialog)
                .setPositiveButtonListener(this::onDeleteConfirmed)
                .create()
                .show();
    }

    /**
     * 返回当前选中礼包ID列表，以逗号分隔
     * @return String
     */
    private String buildSelectedIds() {
        int size = selectedGifts.size();
        // Puts commas between ids and none at the ends: picks with ids 12 and 34 give "12,34".
        StringBuffer gids = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                gids.append(",");
            }
            gids.append(selectedGifts.get(i).giftId);
        }
        return gids.toString();
    }

    /**
     * 对话框取消事件
     * @param dialog DialogInterface
     * @param which which
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 对话框确认事件
     * @param dialog DialogInterface
     * @param which which
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Dismisses before the check, so a failed check closes the dialog without deleting and
        // keeps the picks.
        if (!ConditionUtils.checkCanProceed()) return;

        String gifIds = buildSelectedIds();
        // Observed with the activity as lifecycle owner, so the callback is delivered only while
        // that activity is at least started.
        viewModel.deleteGifts(gifIds).observe(getActivity(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                /*删除成功提示,以及清空选中礼包列表和刷新状态*/
                ToastUtils.showShortResToastIn(getContext(), R.string.txt_delete_success);
                // Clears picks before reloading so the old entities are not kept once the list is
                // replaced.
                clearSelection();
                viewModel.reloadData();
            }
        });
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        viewModel.getDataLiveData().observe(this, new Observer<DataListWrapper<GameGiftEntity>>() {
            @Override
            public void onChanged(@Nullable DataListWrapper<GameGiftEntity> gameGiftEntityDataListWrapper) {
                // Replaces all adapter rows with the full accumulated list from the view model,
                // not just the latest page.
                adapter.replaceItems(gameGiftEntityDataListWrapper.data);
                updateListState(gameGiftEntityDataListWrapper);
                // 清空之前的选中礼包列表
                if (clearSelectionOnLoad) {
                    // The flag is set only by requestRefresh, so picks survive load-more pages and
                    // are dropped after a pull refresh. It is reset here so later pages keep them.
                    clearSelection();
                    clearSelectionOnLoad = false;
                }
            }
        });

        viewModel.getUiChangedEventWrapper().getLoadMoreStatus().observe(this, new Observer<LoadStatus>() {
            @Override
            public void onChanged(@Nullable LoadStatus loadStatus) {
                // Any load-more status value shows the footer error; the null check guards against
                // the footer not being built yet.
                if (footerAdapter != null) {
                    footerAdapter.showError();
                }
            }
        });
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        // Starts hidden; updateListState shows it once a load returns no data.
        emptyLayout.setVisibility(View.GONE);
        deleteButton = rootView.findViewById(R.id.btn_my_gift_delete);
        deleteButton.setOnClickListener((View v) -> showDeleteConfirm());
        // adapter
        adapter = new UserGiftListAdapter(getActivity(), this);
        // The footer adapter wraps the gift adapter, so the RecyclerView is given the footer one.
        footerAdapter = new FooterRecyclerAdapter(adapter);
        // recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(footerAdapter);
        recyclerView.addItemDecoration(ItemDecorationHelper.createVerticalDivider8(getContext()));

        // 加载更多的监听器
        footerAdapter.setLoadMoreEnabled(false);
        // Each load-more asks the view model for the next page; the null check skips the call if
        // the view model is absent.
        footerAdapter.setLoadMoreListener(new FooterRecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(boolean force) {
                if (viewModel != null) {
                    viewModel.loadNextPage();
                }
            }
        });
        //SR下拉刷新 --> 重新加载数据
        refreshLayout.setOnRefreshListener(this::requestRefresh);
    }

    @Override
    protected Object getPageView() {
        // The refresh layout is the view handed to the base class as this page's content.
        return refreshLayout;
    }

    @Override
    protected void initData() {
        // This no-argument initData starts the first page load; the two-argument one only sets up
        // observers.
        viewModel.reloadData();
    }

    /**
     * 返回当前列表是否为空
     * @return true if empty
     */
    public boolean isListEmpty() {
        // Counts a missing adapter as empty. getItemCount belongs to the gift adapter, so the
        // footer row is not included.
        return adapter == null || adapter.getItemCount() == 0;
    }

    /**
     * 根据数据状态改变列表状态
     * @param entityDataListWrapper 待处理的数据
     */
    public void updateListState(DataListWrapper entityDataListWrapper) {
        //如果刷新数据, 则需要复原刷新组件
        refreshLayout.setRefreshing(false);
        //刷新数据后, 确保root是可以加载更多数据的
        footerAdapter.resetLoadingFlag();
        //设置当前的状态
        if (entityDataListWrapper.hasMoreData) {
            //还有更多数据, 则显示loading组件
            footerAdapter.showLoading();
        } else {
            //没有更多数据, 则显示没有更多的view
            footerAdapter.showNoMore();
        }
        // Null or empty data shows the empty view and hides the footer entirely, overriding the
        // loading or no-more footer set above.
        if (!ObjectUtils.isEmpty(entityDataListWrapper.data)) {
            //数据不为空, 则隐藏空数据的背景
            emptyLayout.setVisibility(View.GONE);
        } else {
            //如果数据为空, 那么显示空数据的背景
            emptyLayout.setVisibility(View.VISIBLE);
            footerAdapter.hideFooter();
        }
    }

    /**
     * 切换编辑/完成的模式
     * @param editMode true 为编辑
     */
    public void setSelectionMode(boolean editMode) {
        // Sets the mode before notifyDataSetChanged so every visible row rebinds with the new
        // mode.
        adapter.setEditMode(editMode);
        deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        // Leaving edit mode drops all picks, so a later delete never sends gifts chosen in an
        // earlier edit session.
        if (!editMode) {
            clearSelection();
        }
    }

    /**
     * 清空选中的礼包列表
     */
    public void clearSelection() {
        selectedGifts.clear();
    }

    /**
     * 请求刷新列表，重新加载第一页数据，并且刷新后清空选中礼包
     */
    private void requestRefresh() {
        // When offline, it stops the spinner, shows an error state and keeps the current rows and
        // picks without requesting.
        if (!NetworkUtils.isConnected()) {
            refreshLayout.setRefreshing(false);
            statusController.showError(ResHelper.getString(R.string.err_no_network));
            return;
        }
        // The flag is set before reloading so the data observer clears picks once the refreshed
        // list arrives.
        clearSelectionOnLoad = true;
        refreshLayout.setRefreshing(true);
        viewModel.reloadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gift_fragment_user;
    }
}
