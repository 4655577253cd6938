/*
 * Hosts two tabs, a trend feed and an album home, under the main top bar. The start position
 * arrives through newInstance arguments, and handleArguments stores it. initData then uses it to
 * pick both the album's start index and the selected tab, relying on the TabsLayoutController that
 * initView built. onDestroy detaches the top bar's keyword listener.
 */
package com.h4399.gamebox.module.interaction;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.controller.MainTopBarController;
import com.h4399.gamebox.app.guide.FunctionGuideUtils;
import com.h4399.gamebox.app.guide.OnGuideStepListener;
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseLazyFragment;
import com.h4399.gamebox.module.album.AlbumHomeFragment;
import com.h4399.gamebox.module.interaction.trend.InteractionTrendFragment;
import com.h4399.gamebox.ui.vp.TabsLayoutController;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩家交互入口页
 * 内含 玩家动态，画册
 */
public class InteractionPageFragment extends H5BaseLazyFragment {
    private TabsLayoutController tabsController;
    private MainTopBarController topBarController;
    /**
     * Requested start position: 0 and 1 select that tab directly, while larger values select tab 1
     * and open the album at index 2.
     */
    private int position;



    private static final String KEY_POSITION = "key_interaction_position";


    public static InteractionPageFragment newInstance(int position) {
        InteractionPageFragment fragment = new InteractionPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.interaction_fragment_main;
    }



    /**
     * Shows the trend guide, and when that guide reports a step, shows the album guide, each under
     * its own key string.
     */
    private void showGuide() {
        // 动态引导
        FunctionGuideUtils.showGuideWithStep(getActivity(), R.layout.h5_guide_interaction_trend, "guide_interaction_trend",
            new OnGuideStepListener() {
                @Override
                public void onStep(String key) {
                    // 显示画册引导
                    FunctionGuideUtils.showGuide(getActivity(), R.layout.h5_guide_interaction_album, "guide_interaction_album");
                }
            });
    }
    @Override
    protected boolean isPageStatusEnabled() {
        return false;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tabsController = new TabsLayoutController(getChildFragmentManager(), view);

        TextView searchHintView = view.findViewById(R.id.tv_main_search);
        ImageView messageButton = view.findViewById(R.id.iv_main_message);
        topBarController = new MainTopBarController.Builder(getActivity())
                .setFragmentName(InteractionPageFragment.class.getSimpleName())
                .setSearchHintView(searchHintView)
                .setUserCenterButton(messageButton)
                .build();
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        position = arguments.getInt(KEY_POSITION);
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(InteractionTrendFragment.newInstance());
        // Position 0 or 1 opens the album at index 0, and position 2 or more opens it at index 2.
        fragments.add(AlbumHomeFragment.newInstance(position > 1 ? 2 : 0));

        String[] tabTitles = ResHelper.getStringArray(R.array.interaction_tabs_titles);
        tabsController.setFragments(fragments, tabTitles);
        // Clamps to the second tab: position 3 selects tab 1, position 0 selects tab 0.
        tabsController.setCurrentTab(position <= 1 ? position : 1);
    }


    @Override
    protected void initData(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        // The field is only set in initView, so it is null if the view was never built, and the
        // guard avoids a NullPointerException.
        if (topBarController != null) {
            topBarController.removeKeywordListener();
        }
        super.onDestroy();
    }
}
