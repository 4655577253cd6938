/*
 * Shows a fixed set of recommended apps and games in a grid, below a title bar with a back button.
 * onCreate sets the layout, then configures the title bar. It then builds nine AppRecommendInfo
 * entries and hands them to an AppRecommendAdapter attached to the grid. No data is fetched here:
 * the entries are built in code each time the activity is created.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.AppRecommendAdapter;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.models.AppRecommendInfo;
import com.h4399.gamebox.views.TitleBar;

import java.util.ArrayList;

/**
 * 应用推荐表
 */
public class AppRecommendActivity extends BaseActivity {

    private static final String TAG = AppRecommendActivity.class.getSimpleName();

    @InjectView(R.id.action_topbar)
    TitleBar mTopBar;

    @InjectView(R.id.gv_app_list)
    GridView mGridView;

    /**
     * Set once in initRecommendList. It is the adapter that backs mGridView.
     */
    AppRecommendAdapter adapter;

    /**
     * The layout must be set first, because both init steps use mTopBar and mGridView, which live
     * in activity_app_recommend.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_recommend);
        initTitleBar();
        initRecommendList();
    }

    @Override
    protected String getPageName() {
        // The page name is the class name relative to the application package.
        return getLocalClassName();
    }

    /**
     * 初始化标题栏
     */
    protected void initTitleBar() {
        mTopBar.setTitle(R.string.personal_center_recommend);
        mTopBar.setDisplayHomeAsUpEnabled(true);
        // The title bar's back button only closes the activity.
        mTopBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 推荐应用列表数据
     */
    protected void initRecommendList() {
        // Each entry takes a display name, a drawable resource for the icon and a page address.
        // Changing what the grid offers means editing these calls.
        ArrayList<AppRecommendInfo> list = new ArrayList<>();
        list.add(new AppRecommendInfo("Gamesite游戏盒",
                R.drawable.icon_recommend_gamebox,
                "http://app.gamesite.example/"));
        list.add(new AppRecommendInfo("Gamesite我的世界助手",
                R.drawable.icon_recommend_assistant,
                "http://www.gamesite.example/yx/wdsj.html"));
        list.add(new AppRecommendInfo("Gamesite群组",
                R.drawable.icon_recommend_group,
                "http://my.gamesite.example/forums/app"));
        list.add(new AppRecommendInfo("Gamesitebiu乐",
                R.drawable.icon_recommend_biule,
                "http://a.gamesite.example/mobile/88957.html"));
        list.add(new AppRecommendInfo("我的世界",
                R.drawable.icon_recommend_minecraft,
                "http://a.gamesite.example/game-id-403.html"));
        list.add(new AppRecommendInfo("天天酷跑",
                R.drawable.icon_recommend_cool_running_everyday,
                "http://a.gamesite.example/mobile/27529.html"));
        list.add(new AppRecommendInfo("球球大作战",
                R.drawable.icon_recommend_battle_of_balls,
                "http://a.gamesite.example/game-id-82714.html"));
        list.add(new AppRecommendInfo("植物大战僵尸2",
                R.drawable.icon_recommend_plants_vs_zombies_2,
                "http://a.gamesite.example/game-id-29307.html"));
        list.add(new AppRecommendInfo("王者荣耀",
                R.drawable.icon_recommend_king_glory,
                "http://a.gamesite.example/game-id-85014.html"));
        // The adapter is built from this activity and the finished list and then attached, so the
        // grid receives all nine entries.
        adapter = new AppRecommendAdapter(this, list);
        mGridView.setAdapter(adapter);
    }
}
