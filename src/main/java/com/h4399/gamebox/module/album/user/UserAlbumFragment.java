/*
 * Shows a paged list of one user's albums, drawn with the shared album item binder and 1px
 * dividers. The user id travels in the argument bundle built by newInstance and is read back in
 * handleArguments. initPageStatus hands it to UserAlbumViewModel before the first load, and
 * BasePageListFragment provides the paging and refresh.
 */
package com.h4399.gamebox.module.album.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.module.album.player.adapter.AlbumCommonItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

public class UserAlbumFragment extends BasePageListFragment<UserAlbumViewModel, AlbumInfoEntity> {
    // 用户id
    private String userId;

    public static UserAlbumFragment newInstance(String userId) {
        UserAlbumFragment fragment = new UserAlbumFragment();
        Bundle args = new Bundle();
        // This key must match the one handleArguments reads back.
        args.putString("key_user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        // Must precede reloadData, because requestPage sends the stored userId with each page
        // request.
        viewModel.setUserId(userId);
        viewModel.reloadData();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Adds 12dp of top padding, converted to pixels, so the first row sits below the top edge.
        pageListController.getRecyclerView().setPadding(0, ScreenUtils.dp2px(getActivity(), 12.0F), 0, 0);
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        userId = arguments.getString("key_user_id");
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return ItemDecorationHelper.createVerticalDivider1px(getActivity());
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        // Only AlbumInfoEntity items are registered, so the list renders just that type.
        adapter.register(AlbumInfoEntity.class, new AlbumCommonItemBinder());
        return adapter;
    }
}
