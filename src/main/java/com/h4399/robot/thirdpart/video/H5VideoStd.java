package com.h4399.robot.thirdpart.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.h4399.robot.thirdpart.R;

/**
 * The standard player: a cover picture, play/pause/replay button, loading circle, bottom bar with
 * seek bar and times, a thin progress line while the bar is hidden, retry on error and the
 * volume icon with its unmute button. A tap on the picture shows or hides the bars.
 */
public class H5VideoStd extends H5Video {
    public ImageView thumbImageView;
    public ImageView coverImageView;
    public ImageView backButton;
    public ImageView volumeImageView;
    public ImageView volumeMuteButton;
    public TextView replayTextView;
    public ProgressBar loadingProgressBar;
    public ProgressBar bottomProgressBar;
    public View retryLayout;
    public TextView retryButton;

    public H5VideoStd(Context context) {
        super(context);
    }

    public H5VideoStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.h5_layout_std;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView = findViewById(R.id.thumb);
        coverImageView = thumbImageView;
        backButton = findViewById(R.id.back);
        volumeImageView = findViewById(R.id.volume);
        volumeMuteButton = findViewById(R.id.volume_mute);
        replayTextView = findViewById(R.id.replay_text);
        loadingProgressBar = findViewById(R.id.loading);
        bottomProgressBar = findViewById(R.id.bottom_progress);
        retryLayout = findViewById(R.id.retry_layout);
        retryButton = findViewById(R.id.retry_btn);
        thumbImageView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        volumeMuteButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.thumb && state == STATE_NORMAL) {
            startVideo();
        } else if (id == R.id.surface_container) {
            onClickUiToggle();
        } else if (id == R.id.retry_btn) {
            startVideo();
        } else if (id == R.id.back) {
            backPress();
        }
    }

    public void setVolumeMuteButton(int visibility) {
        volumeMuteButton.setVisibility(visibility);
    }

    /** Shows the bars when hidden and hides them when shown, while playing or paused. */
    public void onClickUiToggle() {
        boolean shown = bottomContainer.getVisibility() == VISIBLE;
        if (state == STATE_PLAYING) {
            if (shown) {
                changeUiToPlayingClear();
            } else {
                changeUiToPlayingShow();
            }
        } else if (state == STATE_PAUSE) {
            if (shown) {
                changeUiToPauseClear();
            } else {
                changeUiToPauseShow();
            }
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        changeUiToNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        changeUiToPreparing();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        changeUiToPlayingClear();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        changeUiToPauseShow();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        changeUiToError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        changeUiToComplete();
        bottomProgressBar.setProgress(100);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        bottomProgressBar.setProgress(progress);
    }

    @Override
    public void setBufferProgress(int bufferProgress) {
        super.setBufferProgress(bufferProgress);
        bottomProgressBar.setSecondaryProgress(bufferProgress);
    }

    public void changeUiToNormal() {
        setAllControlsVisibility(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        refreshControls();
    }

    public void changeUiToPreparing() {
        setAllControlsVisibility(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        refreshControls();
    }

    public void changeUiToPlayingShow() {
        setAllControlsVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        refreshControls();
    }

    public void changeUiToPlayingClear() {
        setAllControlsVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        refreshControls();
    }

    public void changeUiToPauseShow() {
        setAllControlsVisibility(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        refreshControls();
    }

    public void changeUiToPauseClear() {
        setAllControlsVisibility(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        refreshControls();
    }

    public void changeUiToComplete() {
        setAllControlsVisibility(VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
        refreshControls();
    }

    public void changeUiToError() {
        setAllControlsVisibility(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
        refreshControls();
    }

    public void setAllControlsVisibility(int topContainerVisibility, int bottomContainerVisibility,
            int startButtonVisibility, int loadingVisibility, int thumbVisibility,
            int bottomProgressVisibility, int retryLayoutVisibility) {
        topContainer.setVisibility(topContainerVisibility);
        bottomContainer.setVisibility(bottomContainerVisibility);
        startButton.setVisibility(startButtonVisibility);
        loadingProgressBar.setVisibility(loadingVisibility);
        thumbImageView.setVisibility(thumbVisibility);
        bottomProgressBar.setVisibility(bottomProgressVisibility);
        retryLayout.setVisibility(retryLayoutVisibility);
    }

    /** The start button's picture and the replay text follow the state. */
    public void refreshControls() {
        if (state == STATE_PLAYING) {
            startButton.setImageResource(R.drawable.icon_video_btn_pause);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setImageResource(R.drawable.bg_click_replay_selector);
        } else {
            startButton.setImageResource(R.drawable.bg_play_btn_default);
        }
        replayTextView.setVisibility(state == STATE_AUTO_COMPLETE ? VISIBLE : GONE);
    }
}
