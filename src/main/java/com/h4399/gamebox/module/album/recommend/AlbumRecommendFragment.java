/*
 * Shows the recommended album list using the paged refresh base fragment. The fragment supplies a
 * multi-type adapter with an AlbumRecommendItemBinder for AlbumInfoEntity rows, a 1px vertical
 * divider and a 12dp top padding on the RecyclerView. The paired AlbumRecommendViewModel does the
 * page loading.
 */
package com.h4399.gamebox.module.album.recommend;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.module.album.recommend.adapter.AlbumRecommendItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * 推荐专辑 Fragment
 *
 */
public class AlbumRecommendFragment extends BasePageListFragment<AlbumRecommendViewModel, AlbumInfoEntity> {

    public static AlbumRecommendFragment newInstance() {
        return new AlbumRecommendFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Converts 12dp to pixels and adds it as top padding only, after super.initView has
        // created pageLayout.
        pageLayout.getRecyclerView().setPadding(0, ScreenUtils.dip2px(getActivity(), 12.0F), 0, 0);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        // Registering the binder for AlbumInfoEntity is what lets the multi-type adapter render
        // the items the view model delivers.
        adapter.register(AlbumInfoEntity.class, new AlbumRecommendItemBinder());
        return adapter;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return ItemDecorationHelper.createVerticalDivider1px(getActivity());
    }
}
