/*
 * Hosts the home page's top tabs (HomeFragment, GameFindFragment and GameRankingFragment) through
 * a TabsLayoutController and reports each top-tab change to the rest of the screen. initView reads
 * the entry tab and sub-page, creates the controller and sets up the top bar. initData then fills
 * the controller, so initView must run first. Top-tab changes update MainBackToTopHelper and post
 * event_scroll_over, which MainActivity uses for its back-to-top bottom tab. switchTab lets
 * MainActivity redirect an existing instance.
 */
package com.h4399.gamebox.app.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.controller.MainBackToTopHelper;
import com.h4399.gamebox.app.controller.MainTopBarController;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment;
import com.h4399.gamebox.module.game.find.GameFindFragment;
import com.h4399.gamebox.module.game.ranking.GameRankingFragment;
import com.h4399.gamebox.module.home.HomeFragment;
import com.h4399.gamebox.ui.vp.TabsLayoutController;
import com.h4399.gamebox.utils.SaturationView;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.thirdpart.video.H5Video;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：
 * 主页
 */

public class MainFragment extends H5BaseMvvmFragment<MainViewModel> {

    private TabsLayoutController tabsController;


    private int tabPosition; //入口tag位置
    private int secondPosition; //入口二级页位置


    /**
     * Tab点击后的回调
     */
    private void onTopTabSelected(String[] tabs, int position) {
        // Stored statically so MainActivity's bottom-tab handlers can tell whether top tab 1 is
        // showing.
        MainBackToTopHelper.topTabPosition = position;

        //返回到顶部事件
        if (position == 1 && MainBackToTopHelper.backToTopEnabled) {
            // 1 turns MainActivity's selected bottom tab into back-to-top form, and 0 restores it.
            LiveDataBus.getInstance().get("event_scroll_over").post(1);
        } else {
            LiveDataBus.getInstance().get("event_scroll_over").post(0);
        }

        //统计事件
        StatisticsUtils.trackClick(getActivity(), "nav_top", tabs[position]);

        // Leaving the first top tab stops any playing videos.
        if (position != 0) {
            H5Video.releaseAllVideos();
        }

    }


    /**
     * @param tabPosition 入口tag
     * @param showId      入口二级页位置
     * @return
     */
    public static MainFragment newInstance(int tabPosition, int showId) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        // tabPosition is stored under key_position and showId under key_position_second, and
        // initView reads them back into tabPosition and secondPosition.
        args.putInt("key_position", tabPosition);
        args.putInt("key_position_second", showId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * The home tab only holds the top tabs; each page shows its own loading and error states.
     */
    @Override
    protected boolean isPageStatusEnabled() {
        return false;
    }

    /**
     * 切换tab
     *
     * @param tabPosition [tab位置, 二级页位置]
     */
    public void switchTab(int... tabPosition) {
        // Needs both values and a built controller, so shorter calls or calls before initView are
        // ignored. Example: switchTab(2, 1) shows the ranking tab and passes 1 to it, while
        // switchTab(0, 3) shows the first tab and ignores 3.
        if (tabPosition.length < 2) {
            return;
        }
        if (tabsController == null) {
            return;
        }
        int tabType = tabPosition[0];
        if (tabType >= 0 && tabType < tabsController.getAdapter().getCount()) {
            tabsController.setCurrentTab(tabType);
            // Only index 2 takes a sub-page, matching the fragment order set in initData.
            Fragment fragment = tabsController.getAdapter().getItem(tabType);
            //找到该二级页的地址
            if (tabType == 2) {
                ((GameRankingFragment) fragment).switchTab(tabPosition[1]);
            }

        }
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        List<Fragment> fragmentList = new ArrayList<>();

        fragmentList.add(HomeFragment.newInstance());
        fragmentList.add(GameFindFragment.Companion.newInstance());
        fragmentList.add(GameRankingFragment.newInstance(secondPosition));

        String[] titles = ResHelper.getStringArray(R.array.main_tabs_titles);
        // Titles from the resource array pair with the fragments by index. An entry tab past the
        // last page falls back to the first, so with three pages 5 becomes 0 while 2 stays 2.
        tabsController.setFragments(fragmentList, titles);
        //处理选中tag
        tabsController.setCurrentTab((tabPosition > fragmentList.size() - 1) ? 0 : tabPosition);
        // The titles array is captured so onTopTabSelected can name the chosen tab in statistics.
        tabsController.setOnPageChangeListener(position -> onTopTabSelected(titles, position));
        viewModel.reloadData();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Missing arguments default to 0, the first tab.
        tabPosition = getArguments().getInt("key_position", 0);
        secondPosition = getArguments().getInt("key_position_second", 0);

        tabsController = new TabsLayoutController(getChildFragmentManager(), view);
        // fragment_main also holds the older main screen's bottom tabs; this screen's are MainActivity's
        view.findViewById(R.id.radio_group).setVisibility(View.GONE);

        ImageView ivSign = view.findViewById(R.id.iv_main_sign);
        TextView tvSearch = view.findViewById(R.id.tv_main_search);
        new MainTopBarController.Builder(getActivity())
                .setFragmentName(MainFragment.class.getSimpleName())
                .setCheckinButton(ivSign) //签到入口
                .setSearchHintView(tvSearch) //搜索入口
                .build();

        //处理灰度
        updateSaturation();
        // Re-reads the stored gray mode whenever home_gray is posted; the payload is ignored.
        LiveDataBus.getInstance().get("home_gray")
                .observe(this, new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        updateSaturation();
                    }
                });

    }

    protected void initData() {
    }

    protected boolean isNeedRegisterEvent() {
        return false;
    }

    /**
     * 更新首页灰度
     */
    public void updateSaturation() {
        // Gray mode 1 drops the root view's saturation to 0, giving grayscale; any other value
        // restores full saturation of 1.
        if (GlobalStorage.getInstance().getGrayMode() == 1) {
            //灰度
            SaturationView.getInstance().setSaturation(rootView, 0);
        } else {
            //恢复
            SaturationView.getInstance().setSaturation(rootView, 1f);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Discards the saved state, so a recreated fragment gets no child fragment state back.
        outState.clear();
    }

}
