/*
 * Shows the played-games history inside a CollapseLayout: the header holds a state icon and the
 * content holds a horizontal RecyclerView of records. The collapse listener swaps the icon
 * whenever the layout expands or collapses. Deleting an item posts the entity on the
 * "game_record_delete" LiveDataBus channel and only redraws. Clicking the "-1" entry opens the
 * history page; any other entry opens the game's detail page and resets the adapter's selected
 * position. bindData passes the list to the adapter and hides the whole root when the list is
 * empty.
 */
package com.h4399.gamebox.module.home.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.home.adapter.HomeGameRecordAdapter;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.BaseUIViewController;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.uiframework.banner.utils.ScreenUtil;
import com.h4399.robot.uiframework.widget.CollapseLayout;

import java.util.List;

public class HeaderHistoryViewController extends BaseUIViewController<List<GameInfoEntity>> {
    private HomeGameRecordAdapter adapter;
    private CollapseLayout collapseLayout;

    public HeaderHistoryViewController(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_header_history;
    }

    @Override
    protected void initViews(View rootView) {
        collapseLayout = rootView.findViewById(R.id.collapse_layout);
        View header = collapseLayout.getHeaderView();
        ImageView stateView = header.findViewById(R.id.iv_state);
        View content = collapseLayout.getContentView();
        RecyclerView recyclerView = content.findViewById(R.id.rv_game_record);
        // The collapse target height is 63dp, converted to pixels for the current screen density.
        collapseLayout.setTargetHeight(ScreenUtil.dp2px(collapseLayout.getContext(), 63));
        collapseLayout.setCollapseListener(new CollapseLayout.OnCollapseListener() {
            @Override
            public void onStateChanged(boolean isExpanded) {
                // Shows icon_game_record_hide while collapsed and icon_game_record_show while
                // expanded.
                if (!isExpanded) {
                    stateView.setImageResource(R.drawable.icon_game_record_hide);
                } else {
                    stateView.setImageResource(R.drawable.icon_game_record_show);
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HomeGameRecordAdapter(rootView.getContext());
        adapter.setOnItemListener(new HomeGameRecordAdapter.OnItemListener() {
            @Override
            public void onItemDelete(GameInfoEntity entity, int position) {
                // The entity is only published for subscribers of "game_record_delete". The
                // adapter's list is redrawn but not changed here.
                LiveDataBus.getInstance().with("game_record_delete", GameInfoEntity.class)
                        .setValue(entity);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(GameInfoEntity entity, int position) {
                // gameId "-1" marks the "more" entry. It opens the history page directly without
                // checking for an account.
                if ("-1".equals(entity.gameId)) {
                    StatisticsUtils.trackResClick(HeaderHistoryViewController.this.rootView.getContext(), "home_played", R.string.event_home_history_more);
                    RouterHelper.Game.openGameHistory();
                } else {
                    // The position is logged 1-based, so the first item records "1".
                    StatisticsUtils.trackClick(HeaderHistoryViewController.this.rootView.getContext(), "home_played", String.valueOf(position + 1));
                    RouterHelper.Game.openGameDetail(entity.gameId);
                    // After a game detail page is opened, the adapter's selected position is set
                    // to -1.
                    adapter.setSelectedPosition(-1);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindData(List<GameInfoEntity> data) {
        adapter.setData(data);
        // An empty list hides the whole header block with GONE, so no space is reserved for it.
        if (data.size() > 0) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }
}
