/*
 * Fills the top of the game detail page: icon, name, score, a category line, a date line, ranking
 * chips, an activity list and either a desktop-shortcut button or reservation info. The base
 * constructor finds the views through initViews, then initRankAndActivityLists attaches adapters
 * and click handlers to the two lists. bind fills the texts, chooses between reservation mode
 * (flag set) and normal mode, and hands the ranking to updateRanking. setActivities,
 * updatePlayInfo and updateReserveText refresh single parts later without a full bind.
 */
package com.h4399.gamebox.module.game.detail.main.controller;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.item.GameDetailRankItem;
import com.h4399.gamebox.data.entity.square.ActivityEntity;
import com.h4399.gamebox.module.game.detail.main.adapter.GameDetailActivityAdapter;
import com.h4399.gamebox.module.game.detail.main.adapter.GameDetailRankAdapter;
import com.h4399.gamebox.module.privacy.PrivacyManager;
import com.h4399.gamebox.utils.DataConvertUtils;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.ShortcutUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.LinearListView;

import java.util.ArrayList;
import java.util.List;

/***
 * Description: 游戏详情页头部游戏简要信息的UI逻辑处理
 * <p>
 *
 */

public class GameDetailHeaderViewController extends GameDetailBaseViewController {

    /**
     * Joins type, play count and size on one line; for example, the values a, b and c give "a | b
     * | c".
     */
    private static final String INFO_SEPARATOR = " | ";

    /**
     * 游戏图标
     */
    private ImageView iconView;
    /**
     * 创建桌面快捷方式布局
     */
    private LinearLayout shortcutLayout;
    /**
     * 游戏名称
     */
    private TextView nameView;
    /**
     * 游戏评分
     */
    private TextView scoreView;
    /**
     * 游戏分类信息
     */
    private TextView categoryView;
    /**
     * 游戏时间
     */
    private TextView dateView;

    /**
     * 游戏排行listView
     */
    private LinearListView rankListView;

    /**
     * 游戏活动Listview
     */
    private LinearListView activityList;

    /**
     * 游戏活动layout
     */
    private LinearLayout activityLayout;

    /**
     * 排行Adapter
     */

    private GameDetailRankAdapter rankAdapter;

    private GameDetailActivityAdapter activityAdapter;

    /**
     * play value whose reservation line also shows the demo-play count. Set by its initializer
     * only after the base constructor returns, so initViews could not use it.
     */
    private int playTypeWithCount = 1;
    private int defaultPlayType = 0;

    /**
     * 预约信息布局
     */
    private LinearLayout reserveLayout;
    /**
     * 预约状态文本
     */
    private TextView reserveText;
    /**
     * 预约图标
     */
    private ImageView playIcon;

    /**
     * 构造函数
     *
     * @param activity 游戏详情页Activity
     */
    public GameDetailHeaderViewController(Activity activity, boolean flag) {
        super(activity, flag);
        // 绑定并初始化排行点击事件(这个是跳转)
        initRankAndActivityLists();
    }

    /**
     * 初始化排行Adapter
     */
    private void initRankAndActivityLists() {
        // Without a ranking view, neither adapter is created. updateRanking then also stops early,
        // and setActivities returns without effect.
        if (rankListView == null) {
            return;
        }
        rankAdapter = new GameDetailRankAdapter(activity);
        rankListView.setAdapter(rankAdapter);
        rankListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                // Maps the item type to a ranking tab and tracking event: web gives 1, mini 2,
                // score 3, and any other type, including new, gives tab 0 with the new-games
                // event.
                String type = rankAdapter.getItem(position).type;
                int tab = 0;
                int ResId = R.string.event_game_detail_rank_new;
                if ("web".equals(type)) {
                    tab = 1;
                    ResId = R.string.event_game_detail_rank_web;
                } else if ("mini".equals(type)) {
                    tab = 2;
                    ResId = R.string.event_game_detail_rank_mini;
                } else if ("score".equals(type)) {
                    tab = 3;
                    ResId = R.string.event_game_detail_rank_score;
                }
                // 事件跟踪
                trackResource(ResId);
                //跳转排行榜页
                RouterHelper.openGameRankingAt(tab);
            }
        });

        // 初始化Activity控件
        activityAdapter = new GameDetailActivityAdapter(activity);
        activityList.setAdapter(activityAdapter);
        // 设置条目点击事件
        activityList.setOnItemClickListener(this::onActivityItemClick);
    }

    /**
     * Adds one item for each ranking whose value is above 0, in the order new, web, mini, score.
     * For example, newRanking 0 and scoreRanking 12 give a single score item showing rank 12.
     */
    private List<GameDetailRankItem> buildRankItems(GameInfoEntity.Ranking ranking) {
        List<GameDetailRankItem> items = new ArrayList<>();
        // 新游排行
        if (ranking.newRanking > 0) {
            String title = ResHelper.getString(R.string.game_ranking_title_new);
            GameDetailRankItem rankItem = new GameDetailRankItem("new", title, ranking.newRanking, R.drawable.icon_new_game);
            items.add(rankItem);
        }
        // 网游排行
        if (ranking.webRanking > 0) {
            String title = ResHelper.getString(R.string.game_ranking_title_web);
            GameDetailRankItem rankItem = new GameDetailRankItem("web", title, ranking.webRanking, R.drawable.icon_online_game);
            items.add(rankItem);
        }
        // 微游戏排行
        if (ranking.miniRanking > 0) {
            String title = ResHelper.getString(R.string.game_ranking_title_mini);
            GameDetailRankItem rankItem = new GameDetailRankItem("mini", title, ranking.miniRanking, R.drawable.icon_mini_game);
            items.add(rankItem);
        }
        // 评分排行
        if (ranking.scoreRanking > 0) {
            String title = ResHelper.getString(R.string.game_ranking_title_score);
            GameDetailRankItem rankItem = new GameDetailRankItem("score", title, ranking.scoreRanking, R.drawable.icon_score_game);
            items.add(rankItem);
        }

        return items;
    }

    /**
     * 活动条目点击事件
     */
    private void onActivityItemClick(LinearListView parent, View view, int position, long id) {
        // This local name shadows the activity field, hence this.activity in the tracking call.
        ActivityEntity activity = activityAdapter.getItem(position);
        // 事件追踪
        StatisticsUtils.trackClick(this.activity, "gamedetails_activity", activity.title);

        // 跳转活动页
        H5ViewClickUtils.jumpToPage(activity.action);
    }


    /**
     * 创建桌面快捷方式点击事件
     */
    private void onShortcutClick(GameInfoEntity gameInfo, View v) {

        // Nothing is tracked or created unless the privacy check passes.
        if (!PrivacyManager.getInstance().checkPrivacyLimit(activity)) {//获取权限
            return;
        }

        // 事件追踪
        StatisticsUtils.trackClick(activity, "gamedetails_desk", gameInfo.title);
        // 桌面快捷方式
        ShortcutUtils.addDesktopShortcut(activity, gameInfo);
    }

    /**
     * 更新排行信息
     */
    private void updateRanking(GameInfoEntity.Ranking ranking) {
        if (rankListView == null) {
            return;
        }
        // A missing ranking, or one that yields no items, hides the whole ranking row.
        if (ObjectUtils.isNull(ranking)) {
            rankListView.setVisibility(View.GONE);
            return;
        }

        // The item list is built by the ranking entity's own initRankData.
        List<GameDetailRankItem> items = ranking.initRankData(ranking);

        if (items.isEmpty()) {
            rankListView.setVisibility(View.GONE);
            return;
        }

        rankListView.setVisibility(View.VISIBLE);
        // Chips sit side by side in one horizontal row before the adapter's setItems redraws them.
        rankListView.setOrientation(LinearLayout.HORIZONTAL);
        rankAdapter.setItems(items);
    }

    /**
     * 初始化游戏头部简要信息控件
     */
    @Override
    protected void initViews() {
        // No field set here has an initializer, so these values survive the base constructor;
        // adding one would overwrite the value once this method returns.
        nameView = (TextView) activity.findViewById(R.id.tv_game_detail_name);
        iconView = (ImageView) activity.findViewById(R.id.iv_game_detail_icon);
        scoreView = (TextView) activity.findViewById(R.id.tv_game_detail_score);
        categoryView = (TextView) activity.findViewById(R.id.tv_game_detail_category);
        dateView = (TextView) activity.findViewById(R.id.tv_game_detail_date);
        shortcutLayout = (LinearLayout) activity.findViewById(R.id.ll_create_shortcut);
        rankListView = (LinearListView) activity.findViewById(R.id.ll_game_detail_ranking);
        activityList = (LinearListView) activity.findViewById(R.id.lv_activity);
        activityLayout = (LinearLayout) activity.findViewById(R.id.ll_activity);
        reserveLayout = (LinearLayout) activity.findViewById(R.id.ll_reserve);
        playIcon = (ImageView) activity.findViewById(R.id.iv_play_icon);
        reserveText = (TextView) activity.findViewById(R.id.tv_reserve_text);
    }

    /**
     * 游戏简要信息绑定
     *
     * @param gameInfo 游戏信息
     */
    @Override
    public void bind(GameInfoEntity gameInfo) {

        // 图标加载
        ImageUtils.loadSquareImage14(iconView, gameInfo.icon);
        // 名称
        nameView.setText(gameInfo.title);
        // 评分
        if (gameInfo.score >= 5.0) {
            // Scores below 5.0 leave the score view untouched, keeping its earlier text. For
            // example, 4.8 writes nothing, while 7.5 is formatted into the score string.
            scoreView.setText(String.format(ResHelper.getString(R.string.txt_game_detail_score), gameInfo.score));
        }

        // Reservation mode hides the shortcut and shows the reserve info. It reuses the category
        // line for reservation counts and the date line for the publish date.
        if (flag) {
            if (shortcutLayout != null) {
                shortcutLayout.setVisibility(View.GONE);
            }
            if (reserveLayout != null) {
                reserveLayout.setVisibility(View.VISIBLE);
            }
            //测试游戏 获取play
            setPlayInfoText(gameInfo.play, gameInfo.applyCount, gameInfo.demoPlayCount);
            // 是否预约
            updateReserveText(gameInfo.applied);

            dateView.setText(String.format(ResHelper.getString(R.string.txt_game_detail_reserve_date_format), gameInfo.publishDate));
        } else {
            if (reserveLayout != null) {
                reserveLayout.setVisibility(View.GONE);
            }
            // 桌面快捷方式按钮显示
            if (shortcutLayout != null) {
                // No shortcut is shown for test "2" games or for games with play 1.
                if ("2".equals(gameInfo.test) || gameInfo.play == 1) {
                    shortcutLayout.setVisibility(View.GONE);
                } else {
                    shortcutLayout.setVisibility(View.VISIBLE);
                }
            }
            // 类型
            String type = gameInfo.className;
            // 游玩量格式化
            String count = DataConvertUtils.formatPlayerCount(String.valueOf(gameInfo.hits));
            // 游戏大小
            String size = gameInfo.size;
            categoryView.setText(type + INFO_SEPARATOR + count + INFO_SEPARATOR + size);

            // 更新日期
            String date = gameInfo.date;
            dateView.setText(String.format(ResHelper.getString(R.string.txt_game_detail_date), date));
        }

        // 更新排行
        updateRanking(gameInfo.ranking);
        //设置快捷点击事件
        if (shortcutLayout != null) {
            // Set on every bind, replacing the previous listener so a click acts on the latest
            // game.
            shortcutLayout.setOnClickListener(v -> onShortcutClick(gameInfo, v));
        }
    }


    /**
     * 设置预约点击事件
     *
     * @param clickListener
     */
    public void setReserveClickListener(View.OnClickListener clickListener) {
        // Only the header's reserve layout gets the listener; the bottom bar has its own setter.
        if (reserveLayout != null) {
            reserveLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * 绑定活动状态
     *
     * @param activityEntities 游戏活动数据
     */
    public void setActivities(List<ActivityEntity> activityEntities) {
        if (activityAdapter == null) {
            return;
        }
        // A null or empty list hides the activity section but leaves the adapter's old items in
        // place.
        if (!ObjectUtils.isEmpty(activityEntities)) {
            activityAdapter.setItems(activityEntities);
            activityLayout.setVisibility(View.VISIBLE);
        } else {
            activityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新测试游戏预约信息
     *
     * @param play
     * @param count
     * @param playCount
     */
    public void updatePlayInfo(int play, int count, int playCount) {
        // Ignored outside reservation mode, because in normal mode the category line shows type,
        // count and size instead.
        if (categoryView == null) {
            return;
        }
        if (flag) {
            setPlayInfoText(play, count, playCount);
        }//刷新
    }

    public void setPlayInfoText(int play, int count, int playCount) {
        // play 1 shows both the reservation count and the demo-play count, each compacted by
        // formatCompactCount; any other play shows only the reservation count.
        if (play == playTypeWithCount) {
            categoryView.setText(ResHelper.getFormattedString(R.string.txt_game_detail_reserve_play_count_format, DataConvertUtils.formatCompactCount(count), DataConvertUtils.formatCompactCount(playCount)));

        } else {//没试玩
            categoryView.setText(String.format(ResHelper.getString(R.string.txt_game_detail_reserve_count_format_sec), DataConvertUtils.formatCompactCount(count)));
        }
    }

    /**
     * 更新预约信息显示
     *
     * @param applied
     */
    public void updateReserveText(int applied) {
        if (reserveText == null) {
            return;
        }
        // applied 1 shows the reserved text in its own color and hides the play icon; any other
        // value restores the reserve prompt, its dark color and the icon.
        if (applied == 1) {
            reserveText.setText(ResHelper.getString(R.string.txt_game_server_had_reserved));
            reserveText.setTextColor(ResHelper.getColor(R.color.game_list_test_time_end_color));
            playIcon.setVisibility(View.GONE);
        } else {
            reserveText.setText(ResHelper.getString(R.string.txt_game_server_reserve));
            reserveText.setTextColor(ResHelper.getColor(R.color.black_dark));
            playIcon.setVisibility(View.VISIBLE);
        }
    }
}
