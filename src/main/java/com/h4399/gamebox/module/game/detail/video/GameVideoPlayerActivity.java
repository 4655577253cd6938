/*
 * Full-screen video player opened with a URL in the extras under "key_video_url". onCreate reads
 * the URL, finds the views, binds listeners, sets the URI in initPlayer and then calls
 * togglePlayPause to start playback, in that order. Once the player reports prepared, a one-second
 * Timer posts updateProgress to the UI thread, which moves the 0–100 seek bar and the elapsed-time
 * text. Tapping the screen toggles the top bar, bottom bar and play button. Shown controls hide
 * after three seconds unless playback is paused.
 */
package com.h4399.gamebox.module.game.detail.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.h4399.gamebox.R;
import com.h4399.robot.uiframework.util.ResHelper;
import com.h4399.robot.uiframework.widget.TextureVideoView;

import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/app/video")
public class GameVideoPlayerActivity extends Activity {
  private static final int STATE_RESET = -1;

  private static final int STATE_IDLE = 0;

  private static final int STATE_PREPARING = 1;

  private static final int STATE_PREPARED = 2;

  private static final int STATE_PLAYING = 3;

  private static final int STATE_PAUSED = 4;

  /**
   * Static, so the value is shared by every instance of this activity and outlives a single
   * screen; isPaused reads it.
   */
  private static int playState = STATE_IDLE;

  private static final String VIDEO_URL = "key_video_url";

  private static final long INTERVAL = 1000;

  private boolean controlsVisible = true;

  /**
   * Set by togglePlayPause and cleared on completion or error; toggleControls reads it.
   */
  private boolean playing = false;

  /**
   * Set only in onPrepared and cleared on error; seeking is ignored while it is false.
   */
  private boolean prepared = false;

  private String videoUrl;

  private FrameLayout rootLayout;

  private LinearLayout topBar;

  private ImageButton closeButton;

  private LinearLayout bottomBar;

  private TextView currentTimeText;

  private TextView totalTimeText;

  private SeekBar progressBar;

  private ImageView playButton;

  private TextureVideoView videoView;

  private Timer progressTimer;

  private TimerTask progressTimerTask;

  private CountDownTimer hideTimer;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(R.layout.game_video_player);
    readIntentExtras();

    findViews();
    bindListeners();

    initPlayer();

    // Right after the URI is set the view is not playing yet, so this takes the start branch and
    // begins playback.
    togglePlayPause();

    setControlsVisible(true);
  }

  private void readIntentExtras() {
    Bundle bundle = getIntent().getExtras();
    videoUrl = bundle.getString(VIDEO_URL);
  }

  private void findViews() {
    rootLayout = findViewById(R.id.fl_video_root);
    topBar = findViewById(R.id.ll_video_player_top);
    closeButton = findViewById(R.id.btn_video_player_close);
    bottomBar = findViewById(R.id.ll_video_player_bottom);
    currentTimeText = findViewById(R.id.tv_video_current_time);
    totalTimeText = findViewById(R.id.tv_video_total_time);
    progressBar = findViewById(R.id.seek_bar_video_progress);
    playButton = findViewById(R.id.iv_video_player_control_btn);
    videoView = findViewById(R.id.texture_video_player);
  }

  private void bindListeners() {
    rootLayout.setOnClickListener(this::onRootClick);
    closeButton.setOnClickListener(this::onCloseClick);
    playButton.setOnClickListener(this::onPlayClick);
    progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar holds a percentage (max 100). For example, progress 25 on a 200000 ms video
        // seeks to 200000 * 25 / 100 = 50000 ms.
        if( !prepared){
          return;
        }
        long time = (long) (videoView.getDuration() * seekBar.getProgress() / 100.0f);
        videoView.seekTo((int) time);
        // Restarts the three-second hide countdown so the controls stay up after a seek.
        scheduleHideControls();
      }
    });
  }


  private void onRootClick(View view) {
    toggleControls();
  }

  private void onCloseClick(View view) {
    finish();
  }

  private void onPlayClick(View view) {
    togglePlayPause();
  }

  private void initPlayer() {
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mediaPlayer) {
        // The millisecond duration is cut to whole seconds and split into minutes mod 60 and
        // seconds. For example, 125400 ms gives 125 s, then 2 and 5.
        int videoTime = mediaPlayer.getDuration() / 1000; // s
        int initHour = videoTime / 60 % 60;
        int initSecond = videoTime % 60;
        String videoTimeStr = String.format(ResHelper.getString(R.string.txt_video_time_format), initHour, initSecond);
        GameVideoPlayerActivity.this.totalTimeText.setText(videoTimeStr);
        GameVideoPlayerActivity.this.currentTimeText.setText("00:00");
        // A 0–100 range makes progress a percentage, which both seeking and updateProgress assume.
        GameVideoPlayerActivity.this.progressBar.setMax(100);


        GameVideoPlayerActivity.this.prepared = true;
        // Progress polling starts only here, so updateProgress runs only after the duration is
        // known.
        startProgressTimer();
      }
    });

    videoView.setOnCompletionListener(GameVideoPlayerActivity.this::onVideoCompletion );
    videoView.setOnErrorListener(GameVideoPlayerActivity.this::onVideoError);
    videoView.setVideoURI(Uri.parse(videoUrl));
  }

  /**
   * Clears prepared so later seeks are ignored, and marks the state as reset. Returning false
   * reports the error as not handled.
   */
  private boolean onVideoError(MediaPlayer mediaPlayer, int what, int extra) {
    prepared = false;
    playing = false;
    playState = STATE_RESET;
    return false;
  }

  private void onVideoCompletion(MediaPlayer mediaPlayer) {
    resetPlayer(); // 播放完毕
  }

  /**
   * STATE_RESET is not STATE_PAUSED, so showing the controls after completion still schedules the
   * auto-hide.
   */
  private void resetPlayer() {
    playing = false;
    playState = STATE_RESET;
    playButton.setVisibility(View.VISIBLE);
    playButton.setImageDrawable(ResHelper.getDrawable(R.drawable.icon_video_btn_start));
  }

  /**
   * Branches on the view's own isPlaying rather than the playing field, then brings playing,
   * playState and the button icon in line with it.
   */
  private void togglePlayPause() {
    if (videoView.isPlaying()) {
      playing = false;
      videoView.pause();
      playState = STATE_PAUSED;
      playButton.setImageDrawable(ResHelper.getDrawable(R.drawable.icon_video_btn_start));
    } else {
      playing = true;
      playState = STATE_PLAYING;
      videoView.start();
      playButton.setImageDrawable(ResHelper.getDrawable(R.drawable.icon_video_btn_pause));
    }
  }

  /**
   * Cancelling and then starting restarts the full wait on every call. The single CountDownTimer
   * (3000 ms total, 3000 ms tick) is created once and reused, and its onFinish hides the controls.
   */
  private void scheduleHideControls() {
    cancelHideControls();
    if (null == hideTimer) {
      hideTimer = new CountDownTimer(INTERVAL * 3, INTERVAL * 3) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
          setControlsVisible(false);
        }
      };
    }
    hideTimer.start();
  }

  private void cancelHideControls() {
    if (null != hideTimer) {
      hideTimer.cancel();
    }
  }

  private void toggleControls() {
    if( playing ){
      playButton.setVisibility(View.GONE);
    }else{
      playButton.setVisibility(View.VISIBLE);
    }
    if (controlsVisible) {
      setControlsVisible(false);
    } else {
      setControlsVisible(true);
    }
  }

  /**
   * Showing the controls schedules the hide unless playback is paused, so a paused video keeps its
   * controls on screen. Hiding cancels any pending countdown.
   */
  private void setControlsVisible(boolean visible) {
    topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    playButton.setVisibility(visible ? View.VISIBLE : View.GONE);

    controlsVisible = visible;
    if (visible) {
      if (!isPaused()) {
        scheduleHideControls();
      }
    } else {
      cancelHideControls();
    }
  }

  private boolean isPaused() {
    return playState == STATE_PAUSED;
  }

  @Override
  protected void onDestroy() {
    // Stops the background Timer so it no longer posts updates to this activity's views after
    // destroy.
    stopProgressTimer();
    super.onDestroy();
  }

  protected void startProgressTimer() {
    // stopProgressTimer nulls both fields, so the null checks below always build a new Timer and
    // task. A cancelled java.util.TimerTask cannot be scheduled again.
    stopProgressTimer();
    if (progressTimer == null) {
      progressTimer = new Timer();
    }
    if (progressTimerTask == null) {
      progressTimerTask = new TimerTask() {
        @Override
        public void run() {
          // TimerTask runs on the Timer's own thread. Posting through rootLayout moves the view
          // updates onto the UI thread.
          rootLayout.post(() -> updateProgress());
        }
      };
    }
    // First run is immediate, then every 1000 ms.
    progressTimer.schedule(progressTimerTask, 0, 1000);
  }

  protected void stopProgressTimer() {
    if (progressTimer != null) {
      progressTimer.cancel();
      progressTimer = null;
    }
    if (progressTimerTask != null) {
      progressTimerTask.cancel();
      progressTimerTask = null;
    }
  }

  protected void updateProgress() {
    long currPosition = videoView.getCurrentPosition();
    long duration = videoView.getDuration();
    int percent = videoView.getBufferPercentage();
    progressBar.setSecondaryProgress(percent);
    // Position as a percent of duration. For example, 30000 of 120000 ms gives 25. The buffer
    // percentage goes in as secondary progress on the same 0–100 scale.
    progressBar.setProgress((int) (currPosition * 100f / duration));

    // Same minutes/seconds split as in onPrepared, applied to the current position.
    int videoTime = videoView.getCurrentPosition() / 1000;
    int initHour = videoTime / 60 % 60;
    int initSecond = videoTime % 60;
    String videoTimeStr = String.format(ResHelper.getString(R.string.txt_video_time_format), initHour, initSecond);
    currentTimeText.setText(videoTimeStr);
  }
}
