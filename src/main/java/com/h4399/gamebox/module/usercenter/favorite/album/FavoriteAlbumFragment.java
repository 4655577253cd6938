/*
 * Lists the albums and collections a user has favorited, with an edit mode from
 * BaseEditPageListFragment for selecting and removing rows. The user id arrives in the arguments
 * bundle, is stored by handleArguments and handed to FavoriteAlbumViewModel before loading.
 * Deleting splits the selection by entry type into two comma-separated id strings for one batch
 * request; on success the selection is cleared, the list reloads and the host leaves edit mode. An
 * "album_list_refresh" event on LiveDataBus also reloads the list.
 */
package com.h4399.gamebox.module.usercenter.favorite.album;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.library.recyclerview.adapter.SimpleEditRecyclerAdapter;
import com.h4399.gamebox.module.usercenter.favorite.UserFavoriteActivity;
import com.h4399.gamebox.module.usercenter.favorite.album.adapter.CommonEditableAlbumAdapter;
import com.h4399.gamebox.ui.refresh.BaseEditPageListFragment;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.foundation.bus.LiveDataBus;

/**
 * 我的界面》我的收藏界面》专辑列表
 */
public class FavoriteAlbumFragment extends BaseEditPageListFragment<FavoriteAlbumViewModel, AlbumInfoEntity> {


    private String userId;

    private CommonEditableAlbumAdapter albumAdapter;

    public static FavoriteAlbumFragment newInstance(String userId) {
        FavoriteAlbumFragment fragment = new FavoriteAlbumFragment();
        Bundle args = new Bundle();
        // The key must match the one read in handleArguments.
        args.putString("key_user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * albumAdapter exists only after createEditAdapter has run. Calling this earlier dereferences
     * null.
     */
    public boolean hasItems() {
        return albumAdapter.getItemCount() > 0;
    }

    @Override
    protected void afterDataLoaded() {
    }

    @Override
    protected void initData(View v, Bundle savedInstanceState) {
        super.initData(v, savedInstanceState);
        // The event value is ignored; any event triggers a full reload while this fragment's
        // lifecycle is active.
        LiveDataBus.get().with("album_list_refresh", Boolean.class).observeEvent(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                viewModel.reloadData();
            }
        });
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        userId = arguments.getString("key_user_id");
    }

    @Override
    protected void initData() {
        // Passes the id stored by handleArguments; if the arguments lacked it, null is sent.
        viewModel.setUserId(userId);
        viewModel.reloadData();
    }

    @Override
    protected SimpleEditRecyclerAdapter createEditAdapter() {
        // Created once and reused, so hasItems reads the same adapter the list shows.
        if (albumAdapter == null) {
            albumAdapter = new CommonEditableAlbumAdapter(getActivity(), this);
        }
        return albumAdapter;
    }


    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return ItemDecorationHelper.createVerticalDivider8(getActivity());
    }

    @Override
    protected int getBottomLayoutRes() {
        return R.string.user_favorite_select_count_format;
    }

    @Override
    protected void onDeleteSelected() {
        unfavoriteSelected();
    }


    private void unfavoriteSelected() {
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        // Collection ids come first, matching the parameter order of batchRemoveFavorites. The
        // observer runs only once the returned LiveData gets a value, which the view model sets
        // only on success, so a failed request leaves the selection and edit mode as they were.
        viewModel.batchRemoveFavorites(getSelectedCollectionIds(), getSelectedAlbumIds())
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean success) {
                        selectedEntities.clear();
                        viewModel.reloadData();
                        ((UserFavoriteActivity) getActivity()).setEditMode(false);
                    }
                });
    }

    /**
     * 获取选中的专辑id字符串，用逗号分割
     */
    private String getSelectedAlbumIds() {
        // Only entries of type "1" are joined; for selected types 1:a, 3:b, 1:c this returns
        // "a,c", and with none it returns an empty string. A comma is added only before the second
        // and later ids, so there is no leading or trailing comma.
        int length = selectedEntities.size();
        StringBuffer albumNamesStr = new StringBuffer();
        for (int i = 0; i < length; i++) {

            if ("1".equals(selectedEntities.get(i).type)) {
                if (albumNamesStr.length() != 0) {
                    albumNamesStr.append(",");
                }
                albumNamesStr.append(selectedEntities.get(i).id);
            }

        }
        return albumNamesStr.toString();
    }

    /**
     * 获取选中的合辑id字符串，用逗号分割
     */
    private String getSelectedCollectionIds() {
        // Same scheme for type "3": the example above yields "b".
        int length = selectedEntities.size();
        StringBuffer collectionNamesStr = new StringBuffer();
        for (int i = 0; i < length; i++) {

            if ("3".equals(selectedEntities.get(i).type)) {
                if (collectionNamesStr.length() != 0) {
                    collectionNamesStr.append(",");
                }
                collectionNamesStr.append(selectedEntities.get(i).id);
            }

        }
        return collectionNamesStr.toString();
    }
}
