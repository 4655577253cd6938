/*
 * Shows the recent-play list: the base page-list fragment drives paging through
 * RecentPlayViewModel, and GamePlayItemBinder draws each GameInfoEntity with the divider from
 * createVerticalDivider8. Any post on the "game_record" bus channel calls onRefresh, so the list
 * reloads after a play record changes.
 */
package com.h4399.gamebox.module.game.history.recent;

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

public class RecentPlayFragment extends BasePageListFragment<RecentPlayViewModel, GameInfoEntity> {

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        super.initData(view, savedInstanceState);

        // Subscribes only after super.initData has run. The Boolean value is ignored, so any post,
        // null included, triggers onRefresh. The fragment is passed as the owner of the
        // observation.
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


    public static RecentPlayFragment newInstance() {
        return new RecentPlayFragment();
    }


    @Override
    protected RecyclerView.Adapter createAdapter(MultiTypeAdapter adapter) {
        // Registers the binder on the adapter the base class supplies and returns that same
        // instance.
        adapter.register(GameInfoEntity.class, new GamePlayItemBinder());
        return adapter;
    }
}
