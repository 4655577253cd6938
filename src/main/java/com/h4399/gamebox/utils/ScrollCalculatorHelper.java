/*
 * Starts the inline video of a RecyclerView item once scrolling settles. When the list goes idle,
 * playVisibleVideo scans the attached children for the first view with the configured id that is
 * fully on screen and visible. It then schedules that video's start 400 ms later through a
 * Handler. Each newer scan first removes any start still waiting in pendingPlay, so only the most
 * recently chosen video can start. If no fully visible video is found, H5Video.stopAll is called;
 * it is also called when the candidate is in a startable state but the network is unavailable.
 */
package com.h4399.gamebox.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h4399.gamebox.ui.widget.CustomH5VideoStd;
import com.h4399.robot.thirdpart.video.H5Video;
import com.h4399.robot.tools.NetworkUtils;

public class ScrollCalculatorHelper {
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that created
     * this helper; PlayRunnable runs on that thread after the delay.
     */
    private Handler handler = new Handler();
    /**
     * Start still queued in the handler, or null. It is kept so that a later scan can remove it
     * before it fires.
     */
    private PlayRunnable pendingPlay;

    /**
     * Resource id looked up inside each visible item view to find its video player.
     */
    private int videoViewId;

    public ScrollCalculatorHelper(final int videoViewId) {
        this.videoViewId = videoViewId;
    }

    private void releaseVideo(CustomH5VideoStd videoPlayer, Context context) {
        videoPlayer.release();
        videoPlayer.stop();
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state triggers a scan, so dragging and flinging never start or stop
        // playback.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playVisibleVideo(recyclerView);
        }
    }

    void playVisibleVideo(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        CustomH5VideoStd video = null;
        int fistVisiablePosition = linearLayoutManager.findFirstVisibleItemPosition();
        // Holds the number of visible items minus one and serves as the last child index.
        // getChildAt counts attached children, not adapter positions; for example, visible
        // positions 12 to 15 give a value of 3, so children 0 to 3 are scanned.
        int endVisiablePosition = linearLayoutManager.findLastVisibleItemPosition() - fistVisiablePosition;
        boolean needPlay = false;
        for (int i = 0; i <= endVisiablePosition; i++) {
            View itemView = linearLayoutManager.getChildAt(i);
            if (itemView == null) continue;
            if (itemView.findViewById(videoViewId) == null) continue;
            video = itemView.findViewById(videoViewId);
            Rect rect = new Rect();
            video.getLocalVisibleRect(rect);
            int videoHeight = video.getHeight(); //全部距离
            // Fully visible means the local visible rect spans the view's whole height, with top 0
            // and bottom equal to getHeight(). A video clipped by even one pixel at the top or
            // bottom is rejected; horizontal clipping is not checked.
            if (rect.top == 0 && rect.bottom == videoHeight && video.getVisibility() == View.VISIBLE) {
                needPlay = true;
                break;
            }
        }
        System.out.println("playVideo needPlay:" + needPlay);
        if (needPlay) {
            if (video != null) {
                int videoState = video.currentState;
                // Only these three player states lead to a new start. In any other state nothing
                // is scheduled and no videos are stopped.
                if (videoState == 0 ||
                        videoState == 5 ||
                        videoState == 7) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        // Removes the earlier pending start before scheduling again. If that start
                        // targeted this same video and the player's state is 3, nothing new is
                        // scheduled.
                        if (pendingPlay!=null){
                            H5Video pendingVideo = pendingPlay.video;
                            handler.removeCallbacks(pendingPlay);
                            pendingPlay = null;
                            if (pendingVideo ==video&&pendingVideo.currentState== 3){
                                // 同一个视频且状态为3时直接返回
                                return;
                            }
                        }
                        // Together with the removal above, the 400 ms delay collapses idle events
                        // that come close together into a single start.
                        pendingPlay = new PlayRunnable(video);
                        // 延迟400ms执行
                        handler.postDelayed(pendingPlay, 400);
                    } else {
                        H5Video.stopAll();
                    }
                }
            }
        } else {
            H5Video.stopAll();
        }
    }

    private class PlayRunnable implements Runnable {
        CustomH5VideoStd video;

        public PlayRunnable(CustomH5VideoStd video) {
            this.video = video;
        }

        @Override
        public void run() {
            // Runs on the handler's thread once the delay elapses, unless it was removed first.
            video.startVideo();
        }
    }
}
