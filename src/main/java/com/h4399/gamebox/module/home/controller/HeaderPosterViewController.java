/*
 * Lays out poster entries in a GridLayout through a GameHomePosterAdapter that is rebuilt on every
 * bind. A grid click passes a privacy check, records tracking, opens the poster's action and, for
 * any position except 0, hides that cell's new-tag. setPosterNewVisibility forwards to the
 * adapter. It does nothing until the first bind, because the adapter is null before then.
 */
package com.h4399.gamebox.module.home.controller;

import android.view.View;
import android.view.ViewGroup;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.statistics.OriginalStatisticsUtils;
import com.h4399.gamebox.data.entity.home.PosterEntity;
import com.h4399.gamebox.module.home.adapter.GameHomePosterAdapter;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.BaseUIViewController;
import com.h4399.robot.uiframework.layout.GridLayout;

import java.util.List;

public class HeaderPosterViewController
        extends BaseUIViewController<List<PosterEntity>> {
    private GridLayout gridLayout;
    private GameHomePosterAdapter adapter;

    public HeaderPosterViewController(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_header_poster;
    }

    /**
     * list is the raw list captured at bind time, and each use casts the element at position to
     * PosterEntity. If the privacy check fails, nothing is tracked or opened.
     */
    private void onPosterClick(List list, View view, int position) {
        if (!PrivacyManager.getInstance().checkPrivacyLimit(gridLayout.getContext())) {
            return;
        }
        StatisticsUtils.trackClick(rootView.getContext(), "home_poster", ((PosterEntity) list.get(position)).title);
        OriginalStatisticsUtils.getInstance().trackUrlOpen(((PosterEntity) list.get(position)).action);
        H5ViewClickUtils.jumpToPage(((PosterEntity) list.get(position)).action);
        // The poster at position 0 keeps its new-tag after being clicked; every other clicked
        // poster loses it.
        if (position != 0) {
            adapter.setNewTagVisibility(view, View.GONE);
        }
    }

    @Override
    protected void initViews(View rootView) {
        gridLayout = rootView.findViewById(R.id.grid_layout_poster);
    }

    @Override
    protected void bindData(final List<PosterEntity> list) {
        // A fresh adapter is built per bind, so any new-tag state set on the previous adapter is
        // not carried over.
        adapter = new GameHomePosterAdapter(rootView.getContext(), list);
        gridLayout.setAdapter(adapter);
        gridLayout.setOnItemClickListener((view, position) -> {
            HeaderPosterViewController.this.onPosterClick(list, view, position);
        });
    }

    /**
     * Passes 0 and the given position to setNewTagPosition, then redraws the grid. The null check
     * covers calls made before any data is bound.
     */
    public void setPosterNewVisibility(int position) {
        if (adapter != null) {
            adapter.setNewTagPosition(0, position);
            adapter.notifyDataSetChanged();
        }
    }
}
