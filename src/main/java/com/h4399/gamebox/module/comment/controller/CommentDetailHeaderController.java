/*
 * Fills a header card above a comment detail with one of three subjects (an album, a game or a
 * "watch" item) and sends a tap on the card to that subject's detail page. The constructor
 * converts two icon widths to pixels and looks up the views, and the card starts hidden. Each bind
 * method hides the card and returns when its entity is null or has an empty id. Otherwise it shows
 * the card, sizes the icon by sourceType, fills the title and description, and sets a click
 * listener that captures that entity. Every bind method writes to the same shared views.
 */
package com.h4399.gamebox.module.comment.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.data.entity.album.TagInfoEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.data.entity.square.WatchInfoEntity;
import com.h4399.gamebox.utils.ChangeButtonStyleUtils;
import com.h4399.gamebox.utils.H5ViewClickUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.tools.ScreenUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.TintButton;

import java.util.List;

/**
 * 评论详情 头部控制器
 */
public class CommentDetailHeaderController {
    /*
     * 根视图
     */
    private View rootView;
    /**
     * The card that is shown or hidden as a whole. It also receives the click listener set by each
     * bind method.
     */
    private RelativeLayout topContentLayout;
    private TextView titleView;
    private ImageView iconView;
    private TextView describeView;
    private TintButton playButton;

    /**
     * 顶部内容来源类型，比如：watch
     */
    private String sourceType;
    /**
     * Pixel widths computed once in the constructor from 40 dp and 61 dp. For example, at a
     * density of 2.0 they are 80 px and 122 px.
     */
    private int smallIconWidth;
    private int largeIconWidth;

    /**
     * The value of gameInfo.play that bindGame treats as "demo playable" for apply_game entries.
     */
    protected int playValue = 1;
    protected int defaultIntValue = 0;

    public CommentDetailHeaderController(View rootView, String sourceType) {
        this.rootView = rootView;
        this.sourceType = sourceType;
        // Both widths are converted using the root view's context. initViews runs last because
        // setTopContentVisible needs topContentLayout to be already looked up.
        smallIconWidth = ScreenUtils.dpToPx(rootView.getContext(), 40);
        largeIconWidth = ScreenUtils.dpToPx(rootView.getContext(), 61);
        initViews();
    }

    /**
     * 根据来源类型更新图标宽度
     */
    private void updateIconWidth() {
        // 观点模块的icon显示比较大，单独处理
        if ("watch".equals(sourceType)) {
            // Only the exact sourceType "watch" gets the 61 dp width. Any other value, including
            // null, gets 40 dp. The layout params are changed in place.
            iconView.getLayoutParams().width = largeIconWidth;
        } else {
            iconView.getLayoutParams().width = smallIconWidth;
        }
    }

    /**
     * 合并标签
     *
     * @param listTagInfo 标签列表
     */
    private String buildTagText(List<TagInfoEntity> listTagInfo) {
        // Joins the tag titles with " / " and skips the separator before the first one. For
        // example, titles A, B, C become "A / B / C".
        StringBuilder describeBuilder = new StringBuilder();
        if (listTagInfo != null && listTagInfo.size() > 0) {
            boolean isFirstTag = true;
            for (TagInfoEntity tagInfoEntity : listTagInfo) {
                if (isFirstTag) {
                    isFirstTag = false;
                } else {
                    describeBuilder.append(" / ");
                }
                describeBuilder.append(tagInfoEntity.title);
            }
        } else {
            // A null or empty tag list gives this fixed placeholder text instead of an empty
            // description.
            describeBuilder.append("还未设置合集标签");
        }
        return describeBuilder.toString();
    }

    private void initViews() {
        topContentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top_content);
        iconView = (ImageView) rootView.findViewById(R.id.iv_icon);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        describeView = (TextView) rootView.findViewById(R.id.tv_describe);
        // Each cast expects the inflated layout to hold these ids with these view types. A missing
        // id leaves the field null.
        playButton = (TintButton) rootView.findViewById(R.id.btn_game_item_play);
        // 默认是隐藏顶部内容的
        setTopContentVisible(false);
    }

    /**
     * Shows an album: rounded icon, a one-line title and its joined tags. The play button is
     * hidden because albums have no play action.
     */
    public void bindAlbum(final AlbumInfoEntity albumInfo) {
        if (albumInfo == null || StringUtils.isEmpty(albumInfo.id)) {
            setTopContentVisible(false);
            return;
        }
        setTopContentVisible(true);
        updateIconWidth();
        playButton.setVisibility(View.GONE);

        // The 5 dp corner radius is converted on each bind. The square placeholder drawable is
        // shown while the icon loads.
        int iconRadius = ScreenUtils.dpToPx(iconView.getContext(), 5);
        ImageLoaderManager.getInstance().loadRoundImage(iconView.getContext(), iconView, albumInfo.icon, iconRadius, R.drawable.icon_placeholder_square);
        titleView.setText(albumInfo.title);
        titleView.setMaxLines(1);
        describeView.setText(buildTagText(albumInfo.tagInfos));
        // The lambda captures this albumInfo, so a later bind replaces both the shown content and
        // the click target.
        topContentLayout.setOnClickListener(v -> onAlbumClick(albumInfo, v));
    }

    /**
     * 点击合集，即跳转到合集详情页
     */
    private static void onAlbumClick(AlbumInfoEntity albumInfo, View view) {
        RouterHelper.Album.openAlbumDetail(albumInfo.id);
    }

    /**
     * Shows a game. The play button depends on type: apply_game entries show a demo button only
     * when play equals playValue (1). Other games always show the button, styled by gameInfo.test.
     */
    public void bindGame(final GameInfoEntity gameInfo) {
        if (gameInfo == null || StringUtils.isEmpty(gameInfo.gameId)) {
            setTopContentVisible(false);
            return;
        }
        setTopContentVisible(true);
        updateIconWidth();

        if ("apply_game".equals(gameInfo.type)) {
            // apply_game 类型只有可试玩时显示试玩按钮
            if (gameInfo.play == playValue) {
                playButton.setVisibility(View.VISIBLE);
                playButton.setText(ResHelper.getString(R.string.text_comment_demo_play));
                H5ViewClickUtils.bindGameButton(playButton, gameInfo, ResHelper.getString(R.string.event_game_detail_play));
            } else {
                playButton.setVisibility(View.GONE);
            }
        } else {
            playButton.setVisibility(View.VISIBLE);
            // The button is clickable only when test is non-null and not "2". In that case a play
            // statistic is recorded at bind time, before any tap, and the click handler is bound.
            ChangeButtonStyleUtils.setGameButtonStyle(playButton, gameInfo.test);

            String test = gameInfo.test;
            if (test != null && !test.equals("2")) {
                playButton.setClickable(true);
                StatisticsUtils.trackPlay(playButton.getContext(), "comment_detail");
                H5ViewClickUtils.bindGameButton(playButton, gameInfo, ResHelper.getString(R.string.event_game_detail_play));
            } else {
                playButton.setClickable(false);
            }
        }
        // The icon, title and summary are filled the same way for both button branches.
        ImageUtils.loadSquareImage12(iconView, gameInfo.icon);
        titleView.setText(gameInfo.title);
        titleView.setMaxLines(1);
        describeView.setText(gameInfo.summary);
        topContentLayout.setOnClickListener(v -> onGameClick(gameInfo, v));
    }

    /**
     * 点击游戏，即跳转到游戏详情页
     */
    private static void onGameClick(GameInfoEntity gameInfo, View view) {
        // apply_game 类型跳转到对应详情页
        if ("apply_game".equals(gameInfo.type)) {
            // apply_game entries open their own detail page, with 0 as the second argument. All
            // other types use the regular game detail page.
            RouterHelper.Game.openGameDetailApply(gameInfo.gameId, 0);
        } else {
            RouterHelper.Game.openGameDetail(gameInfo.gameId);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden card takes no layout space.
     */
    public void setTopContentVisible(boolean visible) {
        if (visible) {
            topContentLayout.setVisibility(View.VISIBLE);
        } else {
            topContentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a watch item as text only: the icon, description and play button are hidden, and the
     * title may wrap to two lines.
     */
    public void bindWatch(final WatchInfoEntity watchInfo) {
        if (watchInfo == null || StringUtils.isEmpty(watchInfo.id)) {
            setTopContentVisible(false);
            return;
        }
        setTopContentVisible(true);
        updateIconWidth();
        playButton.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        titleView.setText(watchInfo.title);
        titleView.setMaxLines(2);
        describeView.setVisibility(View.GONE);
        topContentLayout.setOnClickListener(v -> onWatchClick(watchInfo, v));
    }

    /**
     * 点击观点，即跳转到观点详情页
     */
    private static void onWatchClick(WatchInfoEntity watchInfo, View view) {
        // Passes the item's isBack flag through to the detail page along with its id.
        RouterHelper.Square.openWatchDetail(watchInfo.id, watchInfo.isBack);
    }
}
