/*
 * Adds an edit mode with multi-select and delete to the paged list fragment. Its own edit adapter
 * reaches the parent through createCustomAdapter, so the parent's MultiType path is bypassed. A
 * bottom bar controller drives select-all, the selected count and delete. Selections live in
 * selectedEntities: item callbacks update them, and they are cleared on leaving edit mode or on
 * the load after a refresh that runs online.
 */
package com.h4399.gamebox.ui.refresh;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.library.recyclerview.adapter.SimpleEditRecyclerAdapter;
import com.h4399.gamebox.library.recyclerview.listener.ItemSelectListener;
import com.h4399.gamebox.module.usercenter.favorite.BottomEventListener;
import com.h4399.gamebox.module.usercenter.favorite.CommonBottomViewController;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持编辑删除的 Fragment 基类  (包含下拉刷新 和 上啦加载更多)
 */

public abstract class BaseEditPageListFragment<V extends BasePageListViewModel, E extends DataEntity> extends
        BasePageListFragment<V, E>
        implements
        ItemSelectListener<E> {

    protected boolean editMode;
    protected SimpleEditRecyclerAdapter editAdapter;
    protected CommonBottomViewController bottomViewController;
    /**
     * Entities currently ticked, kept in step with the adapter by onItemSelected and the
     * select-all callback.
     */
    protected List<E> selectedEntities = new ArrayList<>();
    /**
     * Set by onRefresh so that selections are dropped on the next load rather than at once.
     */
    protected boolean clearOnNextLoad;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        bottomViewController = new CommonBottomViewController(view, new BottomEventListener() {
            @Override
            public void onSelectAll(boolean isSelectAll) {
                selectedEntities.clear();
                if (isSelectAll) {
                    // Select-all copies only the items currently in the edit adapter.
                    selectedEntities.addAll(editAdapter.getItems());
                }
                editAdapter.setSelectAll(isSelectAll);
                bottomViewController.setSelectedCount(selectedEntities.size());
            }

            @Override
            public void delete() {
                onDeleteSelected();
            }
        });
        bottomViewController.setDeleteBtnFormatRes(getBottomLayoutRes());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h5_common_fragment_edit_list;
    }

    /**
     * bottom 布局.
     */
    protected abstract int getBottomLayoutRes();

    /**
     * 创建可编辑的 adapter.
     *
     * @return The adapter to display items.
     */
    protected abstract SimpleEditRecyclerAdapter createEditAdapter();

    @Override
    protected void onDataLoaded(DataListWrapper<E> value) {
        // The edit adapter is filled before the parent runs updateList, which notifies it and
        // applies the footer state.
        editAdapter.replaceItems(value.data);
        super.onDataLoaded(value);
        if (!ObjectUtils.isEmpty(value.data)) {
            value.enableMore = true;
            bottomViewController.setSelectAll(false);
        } else {
            // 没有任何数据时, 禁止上拉加载更多操作.
            value.enableMore = false;
        }
        if (clearOnNextLoad) {
            selectedEntities.clear();
            clearOnNextLoad = false;
        }
        // An empty list leaves nothing to edit, so edit mode is switched off, which also hides the
        // bottom bar and clears selections.
        if (isAdapterEmpty()) {
            this.setEditMode(false);
        }
        afterDataLoaded();
    }

    /**
     * 数据已经填充后的回调.
     */
    protected abstract void afterDataLoaded();

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        // Returns null because the list is shown by the adapter from createCustomAdapter instead.
        return null;
    }

    @Override
    protected RecyclerView.Adapter createCustomAdapter() {
        // Also stores the adapter in editAdapter, which onDataLoaded, select-all and
        // isAdapterEmpty read later.
        return editAdapter = createEditAdapter();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isAdapterEmpty() {
        return editAdapter.getItemCount() == 0;
    }

    /**
     * 删除 被选择的item.
     */
    protected abstract void onDeleteSelected();

    /**
     * item 选中事件.
     */
    @Override
    public void onItemSelected(E entity) {
        // Acts on the entity's isSelect flag; the contains check keeps a repeated select from
        // adding the entity twice.
        if (entity.isSelect) {
            if (!selectedEntities.contains(entity)) {
                selectedEntities.add(entity);
            }
        } else {
            selectedEntities.remove(entity);
        }
        // Example: with 5 items, ticking the fifth makes the count 5 and turns select-all on;
        // unticking any one turns it off again.
        bottomViewController.setSelectAll(selectedEntities.size() == editAdapter.getItemCount());
        bottomViewController.setSelectedCount(selectedEntities.size());
    }

    @Override
    public void onRefresh() {
        if (NetworkUtils.isConnected()) {
            // Offline, the parent makes no request, so selections are marked for clearing only
            // when a reload can run.
            clearOnNextLoad = true;
        }
        super.onRefresh();
    }

    /**
     * 设置编辑模式.
     *
     * @param editMode The edit mode flag.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editAdapter != null) {
            editAdapter.setEditMode(editMode);
        }
        // Entering and leaving edit mode both reset select-all, and the pull-to-refresh gesture is
        // disabled while editing.
        bottomViewController.setBottomVisible(editMode);
        bottomViewController.setSelectAll(false);
        pageListController.getRefreshLayout().setEnabled(!editMode);
        if (this.editMode) {
            bottomViewController.setSelectedCount(0);
        } else {
            selectedEntities.clear();
        }
    }
}
