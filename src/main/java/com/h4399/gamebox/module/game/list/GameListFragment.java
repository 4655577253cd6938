/*
 * Fragment form of the game list: it uses the same GameListViewModel and GameListItemBinder as
 * GameListActivity, without overriding createItemDecoration.
 */
package com.h4399.gamebox.module.game.list;

import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.list.adapter.GameListItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

public class GameListFragment extends BasePageListFragment<GameListViewModel,
        GameInfoEntity> {

    public static GameListFragment newInstance() {
        return new GameListFragment();
    }

    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        // Uses the no-argument binder constructor, so statisticsKey stays null.
        adapter.register(GameInfoEntity.class, new GameListItemBinder());
        return adapter;
    }
}
