/*
 * Lists the games a user has recently played, page by page, and lets the owner delete entries. For
 * the current account, a manage button toggles edit mode. In edit mode, the editable adapter
 * reports selections to onItemSelected and the bottom bar offers select-all and delete. Selected
 * entries collect in selectedEntities. Delete joins their ids for the view model, and its
 * deleteResult, observed in initData, ends edit mode and reloads the list.
 */
package com.h4399.gamebox.module.game.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.library.recyclerview.listener.ItemSelectListener;
import com.h4399.gamebox.module.usercenter.favorite.BottomEventListener;
import com.h4399.gamebox.module.usercenter.favorite.CommonBottomViewController;
import com.h4399.gamebox.module.usercenter.favorite.game.adapter.CommonEditableGameAdapter;
import com.h4399.gamebox.ui.refresh.BasePageListActivity;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.kotlin.ext.ViewExtKt;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏的最近玩过
 */
@Route(path = "/app/game/playrecord")
public class GamePlayRecordActivity extends BasePageListActivity<GamePlayRecordViewModel, GameInfoEntity> implements ItemSelectListener<GameInfoEntity> {

    private String userId;
    /**
     * True while rows are selectable; setEditMode keeps the adapter, the bottom bar and the
     * refresh layout in step with it.
     */
    private boolean editMode;
    private TextView manageButton;
    private CommonBottomViewController bottomController;
    private List<GameInfoEntity> selectedEntities = new ArrayList<>();
    /**
     * Created once in createAdapter and shared by the list, the selection logic and
     * handleDataList.
     */
    private CommonEditableGameAdapter adapter;

    private void setEditMode(boolean isEdit) {
        editMode = isEdit;
        adapter.setEditMode(editMode);
        bottomController.setBottomVisible(isEdit);
        bottomController.setSelectAll(false);
        // Pull-to-refresh is off while editing, so a reload cannot replace the rows being
        // selected.
        pageListController.getRefreshLayout().setEnabled(!editMode);
        if (editMode) {
            bottomController.setSelectedCount(0);
        } else {
            // Leaving edit mode forgets every selection, so the next edit session starts with an
            // empty list.
            selectedEntities.clear();
        }
        refreshManageButton();
    }

    private void refreshManageButton() {
        if (!editMode) {
            manageButton.setText(ResHelper.getString(R.string.toolbar_right_manager));
        } else {
            manageButton.setText(ResHelper.getString(R.string.toolbar_right_complete));
        }
    }

    @Override
    public void onItemSelected(GameInfoEntity item) {
        // Follows the item's isSelect flag; the contains check keeps a row from being listed
        // twice.
        if (item.isSelect) {
            if (!selectedEntities.contains(item)) {
                selectedEntities.add(item);
            }
        } else {
            selectedEntities.remove(item);
        }
        // Select-all shows as checked only when every adapter row is selected: at 5 of 5 rows it
        // is checked, and at 4 of 5 it is unchecked.
        bottomController.setSelectAll(selectedEntities.size() == adapter.getItemCount());
        bottomController.setSelectedCount(selectedEntities.size());
    }

    @Override
    public void onLoadMore(boolean refresh) {
        // Without a network, the refresh spinner is stopped and no page is requested.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortResToast(R.string.err_no_network);
            pageListController.getRefreshLayout().setRefreshing(false);
            return;
        }
        super.onLoadMore(refresh);
    }

    @Override
    protected void initData() {
        if (viewModel == null) return;
        // userId must be set before reloadData, since each page request reads it.
        viewModel.setUserId(userId);
        viewModel.reloadData();
        viewModel.getDeleteResult().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Leaves edit mode first, which clears the selection and re-enables refresh, then
                // reloads so the deleted rows drop out.
                setEditMode(false);
                // 删除数据成功刷新数据
                viewModel.reloadData();
                // 更新使用过游戏列表
                LiveDataBus.get().with("event_game_play_record_delete").post(null);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        manageButton = findViewById(R.id.tv_manager);
        manageButton.setOnClickListener(v -> {
            editMode = !editMode;
            setEditMode(editMode);
            refreshManageButton();
        });
        // Only the owner of the record list can manage it, so other users' lists hide the button.
        ViewExtKt.setVisible(manageButton, H5UserManager.getInstance().isCurrentAccount(userId));
        // An 8dp top padding with clipping turned off lets rows scroll under the padding instead
        // of being cut at it.
        pageListController.getRecyclerView().setPadding(0, ScreenUtils.dp2px(this, 8), 0, 0);
        pageListController.getRecyclerView().setClipToPadding(false);
        View viewContainer = findViewById(R.id.ll_container);
        bottomController = new CommonBottomViewController(viewContainer, new BottomEventListener() {
            @Override
            public void onSelectAll(boolean selectAll) {
                // The selection is rebuilt from scratch: select-all copies every adapter row, and
                // deselect-all leaves the list empty.
                selectedEntities.clear();
                if (selectAll) {
                    selectedEntities.addAll(adapter.getItems());
                }
                adapter.setSelectAll(selectAll);
                bottomController.setSelectedCount(selectedEntities.size());
            }

            @Override
            public void delete() {
                // Joins the selected gameIds with commas in selection order; ids 12 and 34 become
                // "12,34", with no trailing comma.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < selectedEntities.size(); i++) {
                    builder.append(selectedEntities.get(i).gameId);
                    if (i != selectedEntities.size() - 1) {
                        builder.append(",");
                    }
                }
                viewModel.deleteRecords(builder.toString());
            }
        });
        bottomController.setDeleteBtnFormatRes(R.string.user_game_select_count_format);
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        userId = bundle.getString("key_user_id");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        if (TextUtils.isEmpty(userId)
                || !userId.equals(H5UserManager.getInstance().getAccount())) {
            setTitle(R.string.game_play_record);// 游戏最近玩过
        } else {
            setTitle(R.string.game_play_record);// 游戏最近玩过
        }
    }

    @Override
    protected void handleDataList(DataListWrapper<GameInfoEntity> data) {
        // The adapter's items are replaced with this batch before the base class handles it, so
        // selection and select-all work on the rows just loaded.
        adapter.replaceItems(data.data);
        super.handleDataList(data);
        if (!ObjectUtils.isEmpty(data.data)) {
            data.enableMore = true;
            bottomController.setSelectAll(false);
        } else {
            data.enableMore = false;
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // An existing adapter is reused so the field and the list share one instance; this
        // activity serves as both its context and its selection listener.
        if (adapter == null) {
            adapter = new CommonEditableGameAdapter(this, this);
        }
        return adapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_common_activity_edit_list;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Rows are separated by the shared 8dp vertical divider.
        return ItemDecorationHelper.createVerticalDivider8(this);
    }
}
