/*
 * Drives the bottom bar of the game detail page: collect and group-chat buttons, start-game,
 * demo-play and the reservation controls. The base flag picks the mode: when set, the bar shows
 * reservation controls, otherwise the start-game button. Views are found in initViews during the
 * base constructor and listeners are wired right after. bind must run before updateButtonsByPlay,
 * which reads the stored game. setCollectState supplies the collect state that both the button
 * look and onCollectClick use, and updateReserveState refreshes the reservation look after a
 * change.
 */
package com.h4399.gamebox.module.game.detail.main.controller;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameDetailInfoEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.module.game.detail.listener.GameCollectListener;
import com.h4399.gamebox.utils.ChangeButtonStyleUtils;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.TintButton;
import com.hjq.window.EasyWindow;

/***
 * Description: 游戏详情页底部按钮的UI逻辑处理
 * <p>
 *
 */

public class GameDetailBottomViewController extends GameDetailBaseViewController {

    /**
     * Value of the game's play field that marks a game with a demo play. Because it has an
     * initializer, it only takes this value after the base constructor returns, so code reached
     * from initViews would still see 0.
     */
    protected int demoPlayType = 1;
    protected int defaultState = 0;

    /**
     * 当前游戏信息
     */
    private GameInfoEntity gameInfo;

    /**
     * 游戏详情信息
     */
    private GameDetailInfoEntity detailInfo;

    /**
     * 游戏收藏监听器
     */
    private GameCollectListener collectListener;

    /**
     * 预约文本
     */
    private TextView reserveText;
    /**
     * 预约图标
     */
    private ImageView reserveIcon;
    /**
     * 预约按钮layout
     */
    private RelativeLayout reserveLayout;
    private Button reserveButton;
    /**
     * 底部栏Layout
     */
    private LinearLayout bottomLayout;
    /**
     * 收藏按钮
     */
    private TextView collectionView;
    /**
     * 群聊按钮
     */
    private TextView groupChatView;
    /**
     * 开始游戏按钮
     */
    private TintButton playButton;

    private TintButton demoPlayButton;

    /**
     * 构造
     *
     * @param activity 游戏详情页
     */
    public GameDetailBottomViewController(Activity activity, boolean flag) {
        super(activity, flag);
        // 初始化绑定点击事件
        bindClickListeners();
    }

    /**
     * 收藏/取消收藏
     *
     * @param v View
     */
    private void onCollectClick(View v) {
        // The click is ignored until both bind and setCollectState have stored their data.
        if (gameInfo == null || detailInfo == null) {
            return;
        }
        // 使用统计
        trackResource(R.string.event_game_detail_collect);

        // 触发收藏监听
        if (collectListener != null) {
            // Passes whether the game is currently collected (isCollect 1); what happens next is
            // up to the listener.
            collectListener.onCollectChanged(detailInfo.isCollect == 1);
        }

    }

    /**
     * 聊天群组
     *
     * @param v View
     */
    private void onChatGroupClick(View v) {
        if (gameInfo == null) {
            return;
        }
        // 使用统计
        trackResource(R.string.event_game_detail_chat_group);

        RouterHelper.ChatGroup.openChatGroupTag(gameInfo.gameId);

    }

    /**
     * 更新按钮显示
     */
    private void updateButtonVisibility() {
        // Reservation mode hides start-game; otherwise start-game is shown and the reserve button
        // hidden. Called from initViews, when only flag is known.
        if (flag) {
            playButton.setVisibility(View.GONE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            reserveButton.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定收藏和群聊的点击事件
     */
    private void bindClickListeners() {
        // 收藏按钮
        if (collectionView == null) {
            // A missing collect view also skips wiring the group-chat button, because of this
            // early return.
            return;
        }
        collectionView.setOnClickListener(this::onCollectClick);
        // 群聊按钮
        if (groupChatView == null) {
            return;
        }
        groupChatView.setOnClickListener(this::onChatGroupClick);
    }

    //测试游戏显示提示文本
    private void showExpectToast(String expectText) {
        // Shows the given text in a popup built from toast_hint for 10000 ms, dropped down from
        // the start-game button.
        new EasyWindow<EasyWindow>(activity)
                .setDuration(10000)
                .setContentView(R.layout.toast_hint)
                .setText(android.R.id.message, expectText)
                .showAsDropDown(playButton, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    /**
     * 初始化底部按钮控件
     */
    @Override
    protected void initViews() {
        // These fields have no initializers, so the values set here during the base constructor
        // survive. Giving any of them an initializer would reset it after this method runs.
        bottomLayout = (LinearLayout) activity.findViewById(R.id.ll_game_detail_bottom);
        collectionView = (TextView) activity.findViewById(R.id.tv_game_collection);
        groupChatView = (TextView) activity.findViewById(R.id.tv_group_chat);
        playButton = (TintButton) activity.findViewById(R.id.btn_game_detail_play);
        reserveButton = (Button) activity.findViewById(R.id.btn_game_detail_reserve);
        demoPlayButton = (TintButton) activity.findViewById(R.id.btn_game_detail_demo_play);
        reserveLayout = (RelativeLayout) activity.findViewById(R.id.rl_play_reserve);
        reserveIcon = (ImageView) activity.findViewById(R.id.iv_play_reserve);
        reserveText = (TextView) activity.findViewById(R.id.tv_play_reserve);
        updateButtonVisibility();//默认设置
    }

    /**
     * 游戏信息绑定
     *
     * @param gameInfo 游戏信息
     */
    @Override
    public void bind(GameInfoEntity gameInfo) {
        // A null game hides the whole bar and keeps whatever game was stored before.
        if (gameInfo != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        this.gameInfo = gameInfo;
        bottomLayout.setVisibility(View.VISIBLE);
        // 开始游戏按钮事件
        if (gameInfo.test != null && !gameInfo.test.equals("2")) {
            // A test value other than "2" binds the start action. "2" or null removes the
            // start-game click. With "2" and a non-empty expectText, that text also pops up over
            // the button.
            H5ViewClickUtils.bindGameButton(playButton, gameInfo,
                    ResHelper.getString(R.string.event_game_detail_play));
        } else {
            playButton.setOnClickListener(null);
        }
        if (gameInfo.test != null && gameInfo.test.equals("2") && !TextUtils.isEmpty(gameInfo.expectText)) {
            showExpectToast(gameInfo.expectText);
        }
        // 可试玩的游戏
        if (gameInfo.play == demoPlayType) {
            // Binds the demo-play button only when play equals demoPlayType (1); its visibility is
            // decided later in updateButtonsByPlay.
            H5ViewClickUtils.bindGameButton(demoPlayButton, gameInfo,
                    ResHelper.getString(R.string.event_game_detail_demo_play));
        }

        // In reservation mode, applied 1 means already reserved. The button is selected, and both
        // its text and the icon layout switch to the reserved state; any other value shows the
        // reserve prompt.
        if (flag) {
            reserveButton.setSelected(gameInfo.applied == 1);
            reserveButton.setText(gameInfo.applied == 1 ? ResHelper.getString(R.string.txt_game_server_had_reserved) : ResHelper.getString(R.string.game_detail_reserve_btn_text));
            //显示已预约
            if (gameInfo.applied == 1) {
                setReserveState(R.string.txt_game_server_had_reserved, R.drawable.icon_tab_order_press);
            } else {
                setReserveState(R.string.txt_game_server_reserve, R.drawable.icon_tab_order_normal);
            }
        }
        updateButtonsByPlay();//更新布局
    }

    /**
     * 设置预约点击事件
     *
     * @param clickListener
     */
    public void setReserveClickListener(View.OnClickListener clickListener) {
        if (reserveButton != null || reserveLayout != null) {
            reserveButton.setOnClickListener(clickListener);
            reserveLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * Needs a prior successful bind, since it reads the stored game. In reservation mode, a game
     * with play 1 shows the demo button plus the reserve icon layout instead of the plain reserve
     * button, and other games show only the reserve button. In normal mode, start-game styling
     * follows the test value.
     */
    public void updateButtonsByPlay() {
        if (flag) {
            if (gameInfo.play == demoPlayType) {
                demoPlayButton.setVisibility(View.VISIBLE);
                reserveLayout.setVisibility(View.VISIBLE);
                reserveButton.setVisibility(View.GONE);
            } else {
                reserveButton.setVisibility(View.VISIBLE);
                demoPlayButton.setVisibility(View.GONE);
                reserveLayout.setVisibility(View.GONE);
            }//默认
        } else {
            ChangeButtonStyleUtils.setDetailButtonStyle(playButton, gameInfo.test);
        }
    }

    /**
     * 设置收藏按钮状态
     *
     * @param detailInfo 游戏详情信息
     */
    public void setCollectState(GameDetailInfoEntity detailInfo) {
        // Stored first, even when there is no view to draw, so a later click sees the newest
        // state.
        this.detailInfo = detailInfo;
        if (collectionView == null) {
            return;
        }
        if (detailInfo == null) {
            return;
        }
        Drawable collectionDrawable;
        String text;
        // isCollect 0 shows the not-collected icon and text, and any other value shows the
        // collected ones; the icon sits above the text.
        if (detailInfo.isCollect == 0) {
            collectionDrawable = ResHelper.getDrawable(R.drawable.icon_game_detail_collection);
            text = ResHelper.getString(R.string.txt_game_detail_collect_text);
        } else {
            collectionDrawable = ResHelper.getDrawable(R.drawable.icon_game_detail_collection_hover);
            text = ResHelper.getString(R.string.txt_game_detail_collected_text);
        }

        collectionView.setCompoundDrawables(null, collectionDrawable, null, null);
        collectionView.setText(text);
    }

    /**
     * 设置收藏监听器
     *
     * @param listener 监听器
     */
    public void setCollectListener(GameCollectListener listener) {
        this.collectListener = listener;
    }

    /**
     * 隐藏底部栏
     */
    public void hideBottomLayout() {
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Changes only the icon and text inside the reserve layout; the reserve button itself is
     * untouched.
     */
    public void setReserveState(int stringId, int drawableId) {
        reserveIcon.setImageDrawable(ResHelper.getDrawable(drawableId));
        reserveText.setText(ResHelper.getString(stringId));

    }

    /**
     * Applies the same reserved/not-reserved switch as bind, for refreshing the bar after the
     * reservation changes without a new bind. Any applied value other than 1 counts as not
     * reserved.
     */
    public void updateReserveState(int applied) {
        if (applied == 1) {
            reserveButton.setSelected(true);
            reserveButton.setText(ResHelper.getString(R.string.txt_game_server_had_reserved));
            setReserveState(R.string.txt_game_server_had_reserved, R.drawable.icon_tab_order_press);
        } else {
            reserveButton.setSelected(false);
            reserveButton.setText(ResHelper.getString(R.string.game_detail_reserve_btn_text));
            setReserveState(R.string.txt_game_server_reserve, R.drawable.icon_tab_order_normal);
        }
    }
}
