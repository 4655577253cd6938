/*
 * Lists the user's played games as pages, each row with an add or remove toggle for the album
 * whose id comes from the arguments. A toggle tap reaches onGameOperate, which removes the game
 * when exist is 1 and adds it otherwise, each only after ConditionUtils.checkCanProceed allows it.
 * When the view model's result fires, the item's exist flag is flipped locally, the list is
 * redrawn and an "album_game_change" event is posted on LiveDataBus.
 */
package com.h4399.gamebox.module.album.addgame.history;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.data.entity.album.AlbumGameInfoEntity;
import com.h4399.gamebox.module.album.addgame.adapter.AlbumAddGameItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ConditionUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

/**
 * 专辑添加游戏的游戏历史界面
 */
public class PlayHistoryFragment extends BasePageListFragment<PlayHistoryViewModel, AlbumGameInfoEntity>
        implements AlbumAddGameItemBinder.OnGameOperateListener {

    private String albumId;

    public static PlayHistoryFragment newInstance(String albumId) {
        PlayHistoryFragment fragment = new PlayHistoryFragment();
        Bundle args = new Bundle();
        args.putString("key_album_id", albumId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        albumId = bundle.getString("key_album_id");
    }

    @Override
    protected void initData() {
        // The album id is handed to the view model before super.initData() so that requestPage
        // already has it when paging starts.
        viewModel.setAlbumId(albumId);
        super.initData();
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        adapter.register(AlbumGameInfoEntity.class, new AlbumAddGameItemBinder(this));
        return adapter;
    }

    @Override
    public void onGameOperate(AlbumGameInfoEntity item) {
        if (item.exist == 1) {
            removeGame(item);
        } else {
            addGame(item);
        }
    }

    private void addGame(AlbumGameInfoEntity item) {
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }

        // The observer fires only when the result is set, which happens only on a successful add,
        // so exist becomes 1 only after the server accepts it.
        viewModel.addGame(albumId, item.gameId).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean success) {
                // 通知改变
                item.exist = 1;
                adapter.notifyDataSetChanged();
                // Posts true so other screens watching this key learn that the album's games
                // changed.
                LiveDataBus.get().with("album_game_change", Boolean.class)
                        .setValue(true);
            }
        });
    }

    private void removeGame(AlbumGameInfoEntity item) {
        if (!ConditionUtils.checkCanProceed()) {
            return;
        }

        viewModel.removeGame(albumId, item.gameId).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean success) {
                // 通知改变
                item.exist = 0;
                adapter.notifyDataSetChanged();
                LiveDataBus.get().with("album_game_change", Boolean.class)
                        .setValue(true);
            }
        });
    }
}
