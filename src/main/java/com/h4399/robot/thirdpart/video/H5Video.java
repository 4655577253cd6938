package com.h4399.robot.thirdpart.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.h4399.robot.thirdpart.R;

import java.util.LinkedList;

/**
 * Base of the app's inline video players. One player plays at a time (the current one): starting
 * another releases it, and the static calls (release, pause, back press) act on it. Full screen
 * moves the view into the activity's decor view and back into its parent.
 */
public abstract class H5Video extends FrameLayout implements View.OnClickListener,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {
    private static final String TAG = "H5Video";

    public static final int STATE_IDLE = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_AUTO_COMPLETE = 6;
    public static final int STATE_ERROR = 7;

    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;
    public static final int SCREEN_TINY = 2;

    private static final int PROGRESS_INTERVAL = 300;
    private static final int TOUCH_THRESHOLD = 80;

    /** Players start muted (autoplay in lists); the unmute button clears it for all players. */
    public static boolean muted = true;
    /** Set once the hosting main screen is gone: a paused player is not resumed then. */
    public static boolean released;
    /** The parents that full-screen players left, newest last. */
    public static LinkedList<ViewGroup> containerList = new LinkedList<>();

    static H5Video current;
    private static boolean pausedByHost;

    public int state = STATE_IDLE;
    public int currentState = STATE_IDLE;
    public int screen = SCREEN_NORMAL;
    public boolean isFullscreen;
    public boolean isFullScreen;
    public String url;
    public H5MediaIjk media;

    public ImageView startButton;
    public ImageView fullscreenButton;
    public SeekBar progressBar;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public TextView titleTextView;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    public ViewGroup videoContainer;
    public AudioManager audioManager;

    protected boolean changePosition;
    protected boolean changeVolume;
    private float downX;
    private float downY;
    private long downPosition;
    private int downVolume;
    private long seekTimePosition;
    private boolean touchingProgressBar;

    private TextureView textureView;
    private SurfaceTexture savedSurfaceTexture;
    private Surface videoSurface;
    private ViewGroup.LayoutParams normalParams;
    private int normalIndex;
    private PlayListener playListener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING || state == STATE_PAUSE) {
                long position = media.getCurrentPosition();
                long duration = media.getDuration();
                int progress = duration > 0 ? (int) (position * 100 / duration) : 0;
                onProgress(progress, position, duration);
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /** Told when playback of this player is started. */
    public interface PlayListener {
        void onPlay();
    }

    public H5Video(Context context) {
        super(context);
        init(context);
    }

    public H5Video(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        startButton = findViewById(R.id.start);
        fullscreenButton = findViewById(R.id.fullscreen);
        progressBar = findViewById(R.id.bottom_seek_progress);
        currentTimeTextView = findViewById(R.id.current);
        totalTimeTextView = findViewById(R.id.total);
        titleTextView = findViewById(R.id.title);
        topContainer = findViewById(R.id.layout_top);
        bottomContainer = findViewById(R.id.layout_bottom);
        videoContainer = findViewById(R.id.surface_container);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        videoContainer.setOnClickListener(this);
        videoContainer.setOnTouchListener(this);
        audioManager = (AudioManager) context.getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
    }

    public void setUp(String url, String title, int screen, H5MediaIjk media) {
        this.url = url;
        this.media = media;
        titleTextView.setText(title);
        setScreen(screen);
        onStateNormal();
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /** Makes this the current player and gives it a surface, without opening the url yet. */
    public void prepareVideo() {
        if (current != null && current != this) {
            releaseAllVideos();
        }
        current = this;
        if (textureView == null) {
            textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
            videoContainer.addView(textureView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));
        }
    }

    public void startVideo() {
        prepareVideo();
        released = false;
        setKeepScreenOn(true);
        onStatePreparing();
        media.prepare(url);
        if (playListener != null) {
            playListener.onPlay();
        }
    }

    /** From the engine: the url is open, playback starts. */
    void onPrepared() {
        media.start();
        setPlayerVolume(muted ? 0 : 1, muted ? 0 : 1);
        onStatePlaying();
    }

    public void setPlayerVolume(float leftVolume, float rightVolume) {
        media.setVolume(leftVolume, rightVolume);
    }

    public void onAutoCompletion() {
        setKeepScreenOn(false);
        onStateAutoComplete();
    }

    public void onError(int what, int extra) {
        Log.e(TAG, "onError " + what + " " + extra);
        media.release();
        setKeepScreenOn(false);
        onStateError();
    }

    public void onInfo(int what, int extra) {
        Log.d(TAG, "onInfo " + what + " " + extra);
    }

    public void setBufferProgress(int bufferProgress) {
        progressBar.setSecondaryProgress(bufferProgress);
    }

    public void onProgress(int progress, long position, long duration) {
        if (!touchingProgressBar && !changePosition) {
            progressBar.setProgress(progress);
            currentTimeTextView.setText(H5VideoUtils.stringForTime(position));
        }
        totalTimeTextView.setText(H5VideoUtils.stringForTime(duration));
    }

    private void setState(int newState) {
        state = newState;
        currentState = newState;
    }

    private void setScreen(int newScreen) {
        screen = newScreen;
        isFullscreen = newScreen == SCREEN_FULLSCREEN;
        isFullScreen = isFullscreen;
    }

    public void onStateNormal() {
        setState(STATE_NORMAL);
        removeCallbacks(progressTask);
    }

    public void onStatePreparing() {
        setState(STATE_PREPARING);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        currentTimeTextView.setText(H5VideoUtils.stringForTime(0));
        totalTimeTextView.setText(H5VideoUtils.stringForTime(0));
    }

    public void onStatePlaying() {
        setState(STATE_PLAYING);
        removeCallbacks(progressTask);
        post(progressTask);
    }

    public void onStatePause() {
        setState(STATE_PAUSE);
    }

    public void onStateError() {
        setState(STATE_ERROR);
        removeCallbacks(progressTask);
    }

    public void onStateAutoComplete() {
        setState(STATE_AUTO_COMPLETE);
        removeCallbacks(progressTask);
        progressBar.setProgress(100);
        currentTimeTextView.setText(totalTimeTextView.getText());
    }

    /** Back to the normal state: the engine and the surface are let go. */
    public void reset() {
        if (isFullscreen) {
            quitFullscreen();
        }
        onStateNormal();
        if (media != null) {
            media.release();
        }
        if (textureView != null) {
            videoContainer.removeView(textureView);
            textureView = null;
        }
        if (videoSurface != null) {
            media.setSurface(null);
            videoSurface.release();
            videoSurface = null;
        }
        if (savedSurfaceTexture != null) {
            savedSurfaceTexture.release();
        }
        savedSurfaceTexture = null;
        setKeepScreenOn(false);
    }

    /** Releases this player when it is the current one. */
    public void release() {
        if (current == this) {
            releaseAllVideos();
        }
    }

    /** Stops playback of this player, which keeps its url for a later start. */
    public void stop() {
        if (state != STATE_NORMAL && state != STATE_IDLE) {
            reset();
        }
    }

    public void gotoFullscreen() {
        Activity activity = H5VideoUtils.findActivity(getContext());
        ViewGroup parent = (ViewGroup) getParent();
        normalParams = getLayoutParams();
        normalIndex = parent.indexOfChild(this);
        parent.removeView(this);
        containerList.add(parent);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setScreen(SCREEN_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    public void quitFullscreen() {
        Activity activity = H5VideoUtils.findActivity(getContext());
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(this);
        containerList.removeLast().addView(this, normalIndex, normalParams);
        setScreen(SCREEN_NORMAL);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** The device was turned (x: the sensor's sideways reading) while this player plays inline. */
    public void autoFullscreen(float x) {
        if (state == STATE_PLAYING && !isFullscreen) {
            gotoFullscreen();
            H5VideoUtils.findActivity(getContext()).setRequestedOrientation(x > 0
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    public void gotoTiny() {
        setScreen(SCREEN_TINY);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            if (state == STATE_NORMAL || state == STATE_ERROR || state == STATE_AUTO_COMPLETE) {
                startVideo();
            } else if (state == STATE_PLAYING) {
                media.pause();
                onStatePause();
            } else if (state == STATE_PAUSE) {
                media.start();
                onStatePlaying();
            }
        } else if (id == R.id.fullscreen && state != STATE_AUTO_COMPLETE) {
            if (isFullscreen) {
                quitFullscreen();
            } else {
                gotoFullscreen();
            }
        }
    }

    /**
     * In full screen a sideways drag on the picture seeks, an upright one changes the music
     * volume. The touch is never consumed, so a tap still reaches onClick.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() != R.id.surface_container || !isFullscreen) {
            return false;
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                changePosition = false;
                changeVolume = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!changePosition && !changeVolume
                        && (Math.abs(dx) > TOUCH_THRESHOLD || Math.abs(dy) > TOUCH_THRESHOLD)) {
                    changePosition = Math.abs(dx) >= Math.abs(dy) && state == STATE_PLAYING;
                    changeVolume = !changePosition;
                    downPosition = media.getCurrentPosition();
                    downVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                if (changePosition) {
                    long duration = media.getDuration();
                    seekTimePosition = Math.max(0, Math.min(duration,
                            downPosition + (long) (dx * duration / getWidth())));
                    currentTimeTextView.setText(H5VideoUtils.stringForTime(seekTimePosition));
                } else if (changeVolume) {
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            downVolume - (int) (dy * 3 * max / getHeight()), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (changePosition) {
                    media.seekTo(seekTimePosition);
                }
                changePosition = false;
                break;
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && media != null) {
            currentTimeTextView.setText(
                    H5VideoUtils.stringForTime(progress * media.getDuration() / 100));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        touchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        touchingProgressBar = false;
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            media.seekTo(seekBar.getProgress() * media.getDuration() / 100);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (savedSurfaceTexture == null) {
            savedSurfaceTexture = surface;
            videoSurface = new Surface(surface);
            media.setSurface(videoSurface);
        } else {
            textureView.setSurfaceTexture(savedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Kept for the move between the inline parent and full screen.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    // region the current player

    public static void releaseAllVideos() {
        if (current != null) {
            H5Video video = current;
            current = null;
            video.reset();
        }
        pausedByHost = false;
    }

    public static void releaseAll() {
        releaseAllVideos();
    }

    public static void stopPlayback() {
        releaseAllVideos();
    }

    public static void stopAll() {
        releaseAllVideos();
    }

    /** Leaves full screen; true when the back press was used for that. */
    public static boolean backPress() {
        if (current != null && current.isFullscreen) {
            current.quitFullscreen();
            return true;
        }
        return false;
    }

    public static boolean handleBackPress() {
        return backPress();
    }

    public static boolean backFromFullScreen() {
        return backPress();
    }

    /** Pauses the current player if it plays (the host goes to the background). */
    public static void pause() {
        if (current != null && current.state == STATE_PLAYING) {
            current.media.pause();
            current.onStatePause();
            pausedByHost = true;
        }
    }

    public static void pauseAll() {
        pause();
    }

    public static void onDialogShown() {
        pause();
    }

    /** Resumes the player that onDialogShown paused. */
    public static void onDialogDismissed() {
        if (pausedByHost && !released && current != null && current.state == STATE_PAUSE) {
            current.media.start();
            current.onStatePlaying();
        }
        pausedByHost = false;
    }

    // endregion
}
