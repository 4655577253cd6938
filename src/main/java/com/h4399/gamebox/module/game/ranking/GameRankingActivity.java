/*
 * Hosts four ranking tabs, one GameRankingListFragment each for "new", "web", "mini" and "score",
 * titled from game_ranking_titles in the same order. parseArguments reads the starting tab,
 * initData builds the tabs and selects it, and each page change is reported as a click statistic
 * labelled with that tab's title.
 */
package com.h4399.gamebox.module.game.ranking;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5TabActivity;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏的排行榜
 */
@Route(path = "/app/game/ranking")
public class GameRankingActivity extends H5TabActivity {

    /**
     * Index of the tab to open first, read from "key_position"; defaults to 0, the "new" tab.
     */
    private int rankPosition;


    @Override
    protected void initData() {
        // Fragment order must match the title array, because the tab titles and trackRankTab both
        // index that array by position.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(GameRankingListFragment.newInstance("new"));
        fragments.add(GameRankingListFragment.newInstance("web"));
        fragments.add(GameRankingListFragment.newInstance("mini"));
        fragments.add(GameRankingListFragment.newInstance("score"));
        tabsLayoutController.setFragments(fragments, ResHelper.getStringArray(R.array.game_ranking_titles));
        tabsLayoutController.setCurrentTab(rankPosition);
        tabsLayoutController.setOnPageChangeListener(this::trackRankTab);
    }

    private void trackRankTab(int position) {
        // Position 2, for example, reports the third title in the array, the "mini" tab.
        String label = ResHelper.getStringArray(R.array.game_ranking_titles)[position];
        StatisticsUtils.trackClick(this, "home_rank", label);
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        rankPosition = bundle.getInt("key_position", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_activity_ranking_main;
    }
}
