/*
 * Shows the game's introductory media on the detail page: a video if the material has one,
 * otherwise a gif, otherwise a static image, and it hides the whole block when none exist. The
 * constructor finds the three views and bindMaterial picks the media. When the page pauses and
 * resumes, pauseVideo and resumeVideo handle the video's volume receiver and full-screen system
 * bars.
 */
package com.h4399.gamebox.module.game.detail.main.controller;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.router.RouterHelper;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;
import com.h4399.gamebox.ui.widget.CustomH5VideoStd;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.StatisticsUtils;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderManager;
import com.h4399.robot.thirdpart.video.H5MediaIjk;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.StringUtils;

/***
 * Description: 游戏详情页加载游戏截图和视频
 * <p>
 *
 */

public class GameDetailMaterialViewController  {

    /**
     * 活动
     */
    private Activity activity;

    /**
     * 游戏介绍图（静图）
     */
    private ImageView coverView;

    /**
     * 游戏视频
     */
    private CustomH5VideoStd videoView;

    /**
     * 布局
     */
    private FrameLayout frameLayout;

    /**
     * 构造函数
     *
     * @param activity 游戏详情页
     */
    public GameDetailMaterialViewController(Activity activity) {

        this.activity = activity;
        initViews();
    }

    /**
     * 使用统计
     *
     * @param gameInfo 游戏信息
     */
    private void trackVideoPlay(GameInfoEntity gameInfo) {
        // 使用统计
        StatisticsUtils.trackClick(activity, "gamedetails_vedioplay", gameInfo.title);
    }

    /**
     * gif 图点击执行
     *
     * @param gameInfo
     * @param v
     */
    private static void onGifClick(GameInfoEntity gameInfo, View v) {
        RouterHelper.Game.openGifPreview(gameInfo.material.gif);
    }

    /***
     * 初始化
     */
    protected void initViews() {

        frameLayout = (FrameLayout) activity.findViewById(R.id.fl_material);
        videoView = (CustomH5VideoStd) activity.findViewById(R.id.h5_video);
        coverView = (ImageView) activity.findViewById(R.id.iv_game_cover);
    }

    /**
     * 页面暂停时处理视频
     */
    public void pauseVideo() {
        if (videoView != null) {
            // Pausing releases the video's volume receiver.
            videoView.unregisterVolumeReceiver();
        }
    }

    /**
     * 页面恢复时处理全屏状态
     */
    public void resumeVideo() {
        if (videoView != null) {
            // Only in full screen are the system bars hidden again on resume.
            if (videoView.isFullScreen) {//是全屏的状态
                videoView.hideSystemBars();
            }
        }
    }

    /**
     * 绑定游戏介绍
     *
     * @param gameInfo 游戏信息
     */
    public void bindMaterial(GameInfoEntity gameInfo) {

        //ObjectUtils判断 gameInfo.material 是否为空
        if (ObjectUtils.isNull(gameInfo.material)) {
            // No material at all hides the whole media frame.
            frameLayout.setVisibility(View.GONE);
            return;
        }


        if (!StringUtils.isBlank(gameInfo.material.video)) {//不是空的
            // The player gets the video URL with an empty title and an H5MediaIjk engine, and the
            // static image becomes its cover, stretched to fill.
            videoView.setUp(gameInfo.material.video,
                    "", 0, new H5MediaIjk(videoView));

            //封面缩放方式
            videoView.coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageUtils.loadRectPlaceholderImage(videoView.coverImageView, gameInfo.material.img);
            //封面

            videoView.setPlayListener(() -> trackVideoPlay(gameInfo));//播放统计


            //如果当前网络为wifi，则自动播放视频
            if (NetworkUtils.isWifiConnected()) {
                // Playback starts automatically only on Wi-Fi; otherwise it waits for the user.
                // Either way, the play listener records a tracking event when playback begins.
                videoView.prepareVideo();
                videoView.startVideo();
            }

        } else {
            // Without a video, the player is hidden and the cover view shows the gif, which opens
            // a preview when tapped, or else the static image. With neither, the frame is hidden.
            videoView.setVisibility(View.GONE);
            //没有视频

            if (!StringUtils.isBlank(gameInfo.material.gif)) {
                //gif图标
                ImageLoaderManager.getInstance().displayUrlWithPlaceholder(coverView,
                        gameInfo.material.gif,
                        R.drawable.icon_placeholder_rect);

                //点击事件
                coverView.setOnClickListener(v -> GameDetailMaterialViewController.onGifClick(gameInfo, v));

            } else if (!StringUtils.isBlank(gameInfo.material.img)) {
                //没有动图时加载静图
                ImageUtils.loadRectPlaceholderImage(coverView, gameInfo.material.img);

            } else {
                frameLayout.setVisibility(View.GONE);
            }
        }
    }
}
