/*
 * Shows the regular-play list the same way RecentPlayFragment shows recent plays. The base
 * page-list fragment pages through RegularPlayViewModel, GamePlayItemBinder draws each row, and
 * any post on the "game_record" channel calls onRefresh.
 */
package com.h4399.gamebox.module.game.history.regular;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.history.adapter.GamePlayItemBinder;
import com.h4399.gamebox.ui.refresh.BasePageListFragment;
import com.h4399.gamebox.utils.ItemDecorationHelper;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter;

public class RegularPlayFragment extends BasePageListFragment<RegularPlayViewModel, GameInfoEntity> {

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        super.initData(view, savedInstanceState);

        // Subscribes only after super.initData has run. The posted Boolean is never read, so every
        // post, null included, reloads the list with this fragment as owner.
        LiveDataBus.get().with("game_record", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                onRefresh();
            }
        });
    }


    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return ItemDecorationHelper.createVerticalDivider8(getActivity());
    }


    public static RegularPlayFragment newInstance() {
        return new RegularPlayFragment();
    }


    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        // Reuses the base class's adapter instance and registers the same row binder that the
        // recent list uses.
        adapter.register(GameInfoEntity.class, new GamePlayItemBinder());
        return adapter;
    }
}
