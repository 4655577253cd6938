/*
 * Edits the games in one album. The album id arrives in the arguments and is handed to the view
 * model before the first load, and the list opens straight into edit mode. A delete sends the
 * selected game ids as one comma-separated string. When the view model answers, the selection and
 * bottom bar are reset, the list reloads, and true is posted on the album_game_change bus channel.
 */
package com.h4399.gamebox.module.album.manager;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.library.recyclerview.adapter.SimpleEditRecyclerAdapter;
import com.h4399.gamebox.module.usercenter.favorite.game.adapter.CommonEditableGameAdapter;
import com.h4399.gamebox.ui.refresh.BaseEditPageListFragment;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.uiframework.util.ResHelper;

public class AlbumGameManagerFragment extends BaseEditPageListFragment<AlbumGameManagerViewModel, GameInfoEntity> {
    private String albumId;
    private CommonEditableGameAdapter gameAdapter;

    public static AlbumGameManagerFragment newInstance(String albumId) {
        AlbumGameManagerFragment fragment = new AlbumGameManagerFragment();
        Bundle args = new Bundle();
        // Same key that handleArguments reads back into albumId.
        args.putString("key_album_id", albumId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPageStatus() {
        super.initPageStatus();
        // The album id must be set before reloadData, since the page request reads it.
        viewModel.setAlbumId(albumId);
        viewModel.reloadData();
        // Edit mode is switched on at once, so the list opens with its items selectable.
        setEditMode(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void afterDataLoaded() {

    }

    @Override
    protected void handleArguments(Bundle args) {
        super.handleArguments(args);
        albumId = args.getString("key_album_id");
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return ItemDecorationHelper.createVerticalDivider8(getActivity());
    }

    @Override
    protected void onDeleteSelected() {
        deleteSelectedGames();
    }

    private void deleteSelectedGames(){
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }

        // The delete-success text is passed as the tip. The callback resets local state whatever
        // Boolean it receives.
        viewModel.removeGameWithTip(albumId, getSelectedGameIds(),ResHelper.getString(R.string.txt_delete_success)).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isSuccess) {
                // The selection is cleared before the reload, and the bottom bar is disabled with
                // a count of 0 to match the empty selection.
                selectedEntities.clear();
                bottomViewController.setEnabled(false);
                bottomViewController.setSelectedCount(0);
                viewModel.reloadData();
                LiveDataBus.get()
                    .with("album_game_change", Boolean.class)
                    .setValue(true);
            }
        });
    }


    /**
     * Joins the gameId of each selected entity with commas and no spaces, so ids 12 and 35 become
     * "12,35". An empty selection gives an empty string.
     */
    private String getSelectedGameIds() {
        int size = selectedEntities.size();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if (i != 0) buffer.append(",");
            GameInfoEntity entity = selectedEntities.get(i);
            buffer.append(entity.gameId);
        }
        return buffer.toString();
    }

    @Override
    protected SimpleEditRecyclerAdapter createEditAdapter() {
        return gameAdapter = new CommonEditableGameAdapter(getActivity(), this);
    }

    @Override
    protected int getBottomLayoutRes() {
        return R.string.user_game_select_count_format;
    }
}
