package com.h4399.gamebox.module.game.newest;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseActivity;
import com.h4399.gamebox.module.game.recommend.NewestGameRecommendFragment;
import com.h4399.gamebox.module.game.reservation.ReservationGameFragment;
import com.h4399.gamebox.ui.vp.TabsLayoutController;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新游页：新游推荐与新游预约两个标签，key_position 选择打开的标签
 */
@Route(path = "/app/game/newest")
public class NewestGameActivity extends H5BaseActivity {
    private TabsLayoutController tabsController;
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.game_activity_newest;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        position = bundle != null ? bundle.getInt("key_position", 0) : 0;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.txt_game_newest);
        tabsController = new TabsLayoutController(getSupportFragmentManager(), this);
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(NewestGameRecommendFragment.newInstance());
        fragments.add(ReservationGameFragment.newInstance());
        tabsController.setFragments(fragments, ResHelper.getStringArray(R.array.game_newest_titles));
        tabsController.setCurrentTab(position);
    }

    public int getCurrentTabIndex() {
        return tabsController.getCurrentTab();
    }
}
