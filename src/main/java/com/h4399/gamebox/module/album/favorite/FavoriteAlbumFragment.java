/*
 * Shows a paged list of favorite albums and lets the owner tick albums and delete them in one
 * request. The hosting activity toggles managing mode through setManaging, which puts the adapter
 * into select mode and shows the delete button. The adapter reports each tick through
 * onItemSelectChanged, which keeps selectedAlbums and the button state in step. Confirming a
 * delete joins the selected ids, sends them through the view model and, on success, clears the
 * selection and reloads. Each load updates the delete button and asks the activity to recheck its
 * manage toggle.
 */
package com.h4399.gamebox.module.album.favorite;

import androidx.lifecycle.Observer;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.module.album.my.adapter.MyAlbumAdapter;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.H5AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAlbumFragment extends BasePageListFragment<FavoriteAlbumViewModel, AlbumInfoEntity>
        implements MyAlbumAdapter.OnAlbumListListener {

    private String userId;
    private MyAlbumAdapter adapter;
    /**
     * Ticked entries in tick order; onItemSelectChanged keeps out duplicates and clearSelection
     * empties it.
     */
    private List<AlbumInfoEntity> selectedAlbums = new ArrayList<>();

    private boolean isManaging;

    private TextView deleteButton;

    /**
     * Set only when a pull-to-refresh starts with a network connection; onDataLoaded consumes it
     * and resets it.
     */
    private boolean needsRefresh;

    public static FavoriteAlbumFragment newInstance(String userId) {
        FavoriteAlbumFragment fragment = new FavoriteAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initParams(Bundle bundle) {
        super.initParams(bundle);
        userId = bundle.getString("key_user_id");
    }

    @Override
    protected void initData() {
        super.initData();
        // The view model needs the user id before the first page is requested.
        viewModel.setUserId(userId);
        viewModel.reloadData();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        deleteButton = view.findViewById(R.id.tv_delete);
        // Stays disabled until at least one album is ticked.
        deleteButton.setEnabled(false);
        deleteButton.setSelected(false);
        deleteButton.setOnClickListener(this::onDeleteClick);
    }

    private void onDeleteClick(View v) {
        new H5AlertDialog
                .Builder(getContext())
                .setMessage(getString(R.string.txt_album_delete_comfirm))
                .setPositiveText(getString(R.string.txt_button_delete))
                .setNegativeListener(FavoriteAlbumFragment::dismissDialog)
                .setPositiveListener(this::onDeleteConfirmed)
                .create()
                .show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        deleteSelected();
    }

    @Override
    public void onRefresh() {
        // An offline refresh leaves the current selection in place.
        if (NetworkUtils.isConnected()) {
            needsRefresh = true;
        }
        super.onRefresh();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return ItemDecorationHelper.createVerticalDivider8(getActivity());
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        if (adapter == null) {
            adapter = new MyAlbumAdapter(getActivity(), this);
            adapter.setEventId("mine_album_collect");
        }
        return adapter;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        return null;
    }

    @Override
    protected void onDataLoaded(DataListWrapper<AlbumInfoEntity> wrapper) {
        adapter.setItems(wrapper.data);
        super.onDataLoaded(wrapper);
        if (!ObjectUtils.isEmpty(wrapper.data)) {
            wrapper.enableMore = true;
            if (isManaging) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        } else {
            wrapper.enableMore = false;
            deleteButton.setVisibility(View.GONE);
        }
        // 刷新后清空一下已选的item
        if (needsRefresh) {
            clearSelection();
            needsRefresh = false;
        }
        // Fills the selected-of-total count: for example, 2 ticked out of 5 loaded albums formats
        // with 2 and 5. A null list counts as 0 total.
        deleteButton.setText(String.format(ResHelper.getString(R.string.txt_album_game_delete_count),
                selectedAlbums.size(), wrapper.data == null ? 0 : wrapper.data.size()));
        ((FavoriteAlbumActivity) getActivity()).refreshManageVisibility();
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.album_fragment_my;
    }

    @Override
    protected void initListeners() {

    }

    private void deleteSelected() {
        // When ConditionUtils.checkCanProceed() is false nothing is sent and the selection is kept.
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }
        // The observer only runs once the view model posts a value, which happens on a successful
        // delete; on failure the selection stays as it was.
        viewModel
                .deleteAlbums(buildSelectedIds())
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean aBoolean) {
                        onResult(aBoolean);
                    }

                    public void onResult(@Nullable Boolean result) {
                        clearSelection();
                        viewModel.reloadData();
                    }
                });
    }

    /**
     * Joins ids with commas in selection order: ids 12 and 34 give "12,34". An empty selection
     * gives an empty string.
     */
    private String buildSelectedIds() {
        int size = selectedAlbums.size();
        StringBuffer buffer = new StringBuffer();
        final String coma = ",";
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                buffer.append(coma);
            }
            buffer.append(selectedAlbums.get(i).id);
        }
        return buffer.toString();
    }

    public void clearSelection() {
        selectedAlbums.clear();
        // The enabled and selected flags together drive the button's look, so they are reset as a
        // pair.
        deleteButton.setEnabled(false);
        deleteButton.setSelected(false);
    }

    public void setManaging(boolean isManaging) {
        this.isManaging = isManaging;
        adapter.setSelectMode(isManaging);
        // Redraws every row so the adapter's select mode change shows at once.
        adapter.notifyDataSetChanged();
        if (this.isManaging) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setText(String.format(ResHelper.getString(R.string.txt_album_game_delete_count),
                    selectedAlbums.size(), adapter.getItemCount()));
        } else {
            deleteButton.setVisibility(View.GONE);
            // Leaving managing mode drops all ticks, so they don't carry over to the next time
            // managing is switched on.
            clearSelection();
        }
    }

    public boolean isManaging() {
        return isManaging;
    }

    @Override
    public void onItemSelectChanged(AlbumInfoEntity entity, boolean selected) {
        if (selected) {
            //选中item
            if (!selectedAlbums.contains(entity)) {
                selectedAlbums.add(entity);
            }
        } else {
            selectedAlbums.remove(entity);
        }
        if (selectedAlbums.size() == 0) {
            deleteButton.setEnabled(false);
            deleteButton.setSelected(false);
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setSelected(true);
        }
        deleteButton.setText(String.format(ResHelper.getString(R.string.txt_album_game_delete_count),
                selectedAlbums.size(), adapter.getItemCount()));
    }

    public boolean isEmpty() {
        // Relies on adapter, which createAdapter creates; calling this earlier throws
        // NullPointerException.
        return adapter.getItemCount() == 0;
    }

    @Override
    public void onNewAlbumRead(String albumId) {
        // Passes the album id to the view model; the returned LiveData is not observed here.
        viewModel.cleanTip(albumId);
    }
}
