/*
 * Shows a paged list of hot albums. The base page-list fragment drives loading through
 * AlbumHotViewModel. This class adds 12dp of top padding to the list, uses the vertical divider
 * from ItemDecorationHelper, and registers a binder that draws each AlbumInfoEntity row.
 */
package com.h4399.gamebox.module.album.hot;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.module.album.player.adapter.AlbumCommonItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

public class AlbumHotFragment extends BasePageListFragment<AlbumHotViewModel, AlbumInfoEntity> {

    public static AlbumHotFragment newInstance() {
        AlbumHotFragment fragment = new AlbumHotFragment();
        return fragment;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // The padding is applied after the base setup has run, through the RecyclerView held by
        // pageListController; only the top edge changes.
        super.initView(v, savedInstanceState);
        // 顶部间隔
        pageListController.getRecyclerView().setPadding(0,
            ScreenUtils.dpToPx(getActivity(), 12),
            0,
            0);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return ItemDecorationHelper.createVerticalDivider8(getActivity());
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        // AlbumInfoEntity is the only item type registered here, and AlbumCommonItemBinder draws
        // each of its rows.
        adapter.register(AlbumInfoEntity.class, new AlbumCommonItemBinder());
        return adapter;
    }
}
