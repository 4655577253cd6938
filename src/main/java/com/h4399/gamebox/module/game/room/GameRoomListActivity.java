/*
 * Hosts two room list tabs and a toolbar with an explain button that opens an intro page. initView
 * builds the tab controller, and initData then gives it two GameRoomListFragment tabs with titles
 * from a string array. The activity's random button is hidden. Its handler asks the view model for
 * a random room of type 0 and opens that game.
 */
package com.h4399.gamebox.module.game.room;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity;
import com.h4399.gamebox.module.game.data.remote.GameListUrls;
import com.h4399.gamebox.ui.vp.TabsLayoutController;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏房间界面
 */
@Route(path = "/app/game/room")
public class GameRoomListActivity extends H5BaseMvvmActivity<GameRoomViewModel> {

    /* fields */
    private TabsLayoutController tabsController;
    private TextView rightButton;
    // 随机进入游戏按钮
    private ImageView randomButton;

    @Override
    protected int getLayoutId() {
        return R.layout.game_activity_room_list;
    }

    @Override
    protected void initView() {
        randomButton = findViewById(R.id.iv_game_random);
        // 隐藏随机按钮
        randomButton.setVisibility(View.GONE);

        // Built here and filled in initData, so initView must run before initData.
        tabsController = new TabsLayoutController(getSupportFragmentManager(), this);

        randomButton.setOnClickListener(this::onRandomClick);
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        // Tabs for room type 2 and then type 1. Titles are matched to tabs by index, so the array
        // order must follow this list order.
        fragments.add(GameRoomListFragment.newInstance(2));
        fragments.add(GameRoomListFragment.newInstance(1));

        String[] titles = ResHelper.getStringArray(R.array.game_room_titles);
        tabsController.setFragments(fragments, titles);
    }

    @Override
    protected void initToolbar() {
        // 基本初始化
        super.initToolbar();
        setTitle(R.string.txt_game_room);

        this.rightButton = findViewById(R.id.tv_right_button);
        // Despite the handler's name, this opens the intro page with the explain title, not a back
        // action.
        rightButton.setOnClickListener(GameRoomListActivity::onBackClicked);
    }

    /**
     * 说明按钮点击
     */
    private static void onBackClicked(View view) {
        RouterHelper.Common.openUrlWithTitle(GameListUrls.hallIntroUrl, ResHelper.getString(R.string.txt_explain));
    }

    /**
     * 随机游戏入口点击
     */
    private void onRandomClick(View view) {
        StatisticsUtils.trackResClick(this, "gameroom", R.string.evnt_game_room_random);
        // Asks for type 0, unlike the tab fragments, which pass their own type. The observer runs
        // only when a non-null room comes back.
        viewModel.fetchRandomGame(0).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String gameId) {
                viewModel.openGame(gameId);
            }
        });
    }
}
