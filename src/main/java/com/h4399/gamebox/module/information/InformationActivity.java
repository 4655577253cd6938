/*
 * Tabbed screen, reachable by its route, that shows four InformationListFragment pages. Each page
 * is built for a type code, and tab titles come from a string array resource. The screen opens on
 * the tab index passed in its arguments.
 */
package com.h4399.gamebox.module.information;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.ui.activities.H5TabActivity;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏资讯
 */
@Route(path = "/app/game/information")
public class InformationActivity extends H5TabActivity {


    protected int position;

    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        // Defaults to the first tab when "key_position" is absent.
        position = bundle.getInt("key_position", 0);
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        // List order is tab order and must match the order of the titles array. The type codes
        // "0", "2", "3", "1" fill tabs 0 to 3, so position 3 opens the "1" list.
        fragments.add(InformationListFragment.newInstance("0"));
        fragments.add(InformationListFragment.newInstance("2"));
        fragments.add(InformationListFragment.newInstance("3"));
        fragments.add(InformationListFragment.newInstance("1"));
        String[] categories = ResHelper.getStringArray(R.array.game_information_tabs_titles);
        tabsLayoutController.setFragments(fragments, categories);
        // Called after setFragments because position is an index into that list.
        tabsLayoutController.setCurrentTab(position);
    }
}
