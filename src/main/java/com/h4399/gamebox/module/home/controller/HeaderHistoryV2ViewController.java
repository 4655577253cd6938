/*
 * Shows the played-games history as a horizontal RecyclerView strip and hides the whole root when
 * there is nothing to show. The adapter is created in initViews and shared by bindData and
 * removeEntry. Deleting an item does not edit the list here; it posts the entity on the
 * "game_record_delete" LiveDataBus channel, and removeEntry is the path for actually dropping it.
 * Clicking the "-1" entry opens the account's full play record, while any other entry opens that
 * game's detail page.
 */
package com.h4399.gamebox.module.home.controller;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.home.adapter.HomeGameHistoryAdapter;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.BaseUIViewController;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.ToastUtils;

import java.util.List;

public class HeaderHistoryV2ViewController extends BaseUIViewController<List<GameInfoEntity>> {
    private HomeGameHistoryAdapter adapter;

    public HeaderHistoryV2ViewController(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected void initViews(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view_history);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeGameHistoryAdapter(rootView.getContext());
        adapter.setOnItemListener(new HomeGameHistoryAdapter.OnItemListener() {
            @Override
            public void onItemDelete(GameInfoEntity entity, int position) {
                // Only publishes the entity to subscribers of "game_record_delete" and redraws.
                // The list itself is not changed here.
                LiveDataBus.getInstance().with("game_record_delete", GameInfoEntity.class)
                        .setValue(entity);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(GameInfoEntity entity, int position) {
                // gameId "-1" marks the entry that opens the full play record. That page needs the
                // current account, so an empty account shows the expired-login toast and stops.
                if ("-1".equals(entity.gameId)) {
                    StatisticsUtils.trackResClick(HeaderHistoryV2ViewController.this.rootView.getContext(), "home_played", R.string.event_home_history_more);
                    String account = H5UserManager.getInstance().getAccount();
                    if (TextUtils.isEmpty(account)) {
                        ToastUtils.showShortResToast(R.string.user_info_expired);
                        return;
                    }
                    RouterHelper.Game.openGamePlayRecord(account);
                } else {
                    // The position is logged 1-based, so tapping the third item records "3".
                    StatisticsUtils.trackClick(HeaderHistoryV2ViewController.this.rootView.getContext(), "home_played", String.valueOf(position + 1));
                    RouterHelper.Game.openGameDetail(entity.gameId);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_header_history_v2;
    }

    @Override
    protected void bindData(List<GameInfoEntity> data) {
        adapter.setData(data);
        // An empty list collapses the strip with GONE so it takes no vertical space.
        if (data.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the first list element that equals the entity. indexOf returns -1 when the entity is
     * absent, which the range check skips. Once no items remain, the root is hidden; for example,
     * removing the only entry leaves a count of 0 and the strip collapses.
     */
    public void removeEntry(GameInfoEntity entity) {
        int index = adapter.getList().indexOf(entity);
        if (adapter.getItemCount() > index && index >= 0) {
            adapter.getList().remove(index);
            adapter.notifyDataSetChanged();
        }
        if (adapter.getItemCount() <= 0) {
            getRootView().setVisibility(View.GONE);
        }
    }
}
