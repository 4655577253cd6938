/*
 * Video player view for H5 pages that extends H5VideoStd with mute-button handling, fullscreen
 * system-bar toggling and tracking of the device media volume. init ties the view to its
 * AppCompatActivity lifecycle and registers a VolumeReceiver. Volume broadcasts flow through
 * handleVolumeChange into setVolumeChange, which applies the shared H5Video.muted flag to the
 * player. The ON_DESTROY callback undoes both registrations and removes the parent container from
 * H5Video.containerList. Most UI-state overrides only call the superclass or log; the
 * playback-state and fullscreen callbacks decide whether the mute button is shown.
 */
package com.h4399.gamebox.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.h4399.gamebox.R;
import com.h4399.robot.thirdpart.video.H5Video;
import com.h4399.robot.thirdpart.video.H5VideoStd;
import com.h4399.robot.thirdpart.video.H5VideoUtils;
import com.h4399.robot.tools.ProcessUtils;

public class CustomH5VideoStd extends H5VideoStd implements LifecycleObserver {
    public CustomH5VideoStd(Context context) {
        super(context);
    }

    public CustomH5VideoStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set once in init when the view's context is an AppCompatActivity. It is used to add this
     * view as a lifecycle observer and later remove it, so onDestroy runs when the activity is
     * destroyed.
     */
    protected AppCompatActivity activity;

    @Override
    public int getLayoutId() {
        return R.layout.h5_layout_std;
    }


    /**
     * Callback that VolumeReceiver invokes after it sees a real change in a stream's volume.
     */
    public interface VolumeChangeListener {
        void onVolumeChanged(int volume);
    }

    /**
     * Inner, non-static class, so it can call the enclosing player's setVolumeChange. It remembers
     * the last seen music and system volumes so that broadcasts carrying no real change are
     * skipped.
     */
    public class VolumeReceiver extends BroadcastReceiver {

        public static final String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
        public static final String EXTRA_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";
        public static final String ACTION_RINGER_MODE_CHANGED =
                "android.media.RINGER_MODE_CHANGED";
        
        private VolumeChangeListener listener;
        
        /**
         * Both start at 0, so a first broadcast for a stream that is already at 0 is ignored as
         * unchanged.
         */
        int lastMusicVolume = 0;
        int lastSystemVolume = 0;

        /**
         * Only the music stream drives the player: a new music level goes to setVolumeChange and
         * is then remembered, while a system change only updates lastSystemVolume. A stream type
         * other than these two skips both branches but still reaches the listener. Example: music
         * goes from 5 to 7, so 7 differs from lastMusicVolume, setVolumeChange(7) runs and
         * lastMusicVolume becomes 7. A repeated broadcast at 7 returns early.
         */
        public void handleVolumeChange(Context context, int streamType) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int currentVolume = audioManager.getStreamVolume(streamType);

                if (streamType == AudioManager.STREAM_SYSTEM) {
                    // 系统音量变化
                    if (lastSystemVolume == currentVolume) {
                        return;
                    }
                    lastSystemVolume = currentVolume;
                } else if (streamType == AudioManager.STREAM_MUSIC) {
                    // 媒体音量变化
                    if (lastMusicVolume == currentVolume) {
                        return;
                    }
                    setVolumeChange(currentVolume);
                    lastMusicVolume = currentVolume;
                }

                if (listener != null) {
                    listener.onVolumeChanged(currentVolume);
                }
            }
        }
        
        public void setListener(VolumeChangeListener listener) {
            this.listener = listener;
        }
        
        /**
         * Broadcasts are ignored unless the current process is the main app process. A
         * VOLUME_CHANGED broadcast whose stream-type extra equals STREAM_MUSIC counts as a music
         * change. Any other VOLUME_CHANGED, including one without the extra (read as -1), counts
         * as a system change. RINGER_MODE_CHANGED is registered in the filter but matches neither
         * branch.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //同步代码块加上synchronized关键字，可以防止 并发修改问题
            synchronized (this) {
                if (!ProcessUtils.getCurrentProcessName(context).equals("com.h4399.gamebox")) {
                    return;
                }
                if (ACTION_VOLUME_CHANGED.equals(intent.getAction())
                        && intent.getIntExtra(EXTRA_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                    // 媒体音量变化
                    handleVolumeChange(context, AudioManager.STREAM_MUSIC);
                } else if (ACTION_VOLUME_CHANGED.equals(intent.getAction())) {
                    handleVolumeChange(context, AudioManager.STREAM_SYSTEM);
                }
            }
        }
    }

    /**
     * Created and registered once in init, and reset to null by unregisterVolumeReceiver.
     */
    private VolumeReceiver volumeReceiver;
    
    /**
     * Nulling the field after unregistering makes repeat calls do nothing and lets a later init
     * register a new receiver.
     */
    public void unregisterVolumeReceiver() {
        if (volumeReceiver != null) {
            getContext().unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
    }

    /**
     * Set when playback auto-completes; quitFullscreen reads it to keep the mute button hidden
     * after completion.
     */
    private boolean autoCompleted = false;

    /**
     * Hides the mute button. When state is 6, it also turns the start button into a replay icon
     * and shows the replay text.
     */
    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        Log.i("JZVD", "onAutoCompletion");
        setVolumeMuteButton(GONE);
        if (this.state == 6) {
            this.startButton.setVisibility(VISIBLE);
            this.startButton.setImageResource(R.drawable.bg_click_replay_selector);
            this.replayTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        Log.i("JZVD", "click blank");
    }

    /**
     * Applies the shared mute flag at completion. When muted, player volume is 0, the muted icon
     * is shown and the mute button is visible. Otherwise player volume is 1 and the music stream
     * is rewritten with its current level, which leaves the device volume as it was, and the
     * button is hidden.
     */
    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        Log.i("JZVD", "Auto complete");
        autoCompleted = true;

        if (H5Video.muted) {
            setPlayerVolume(0, 0);
            volumeImageView.setImageResource(R.drawable.icon_close_volume_small);
            setVolumeMuteButton(VISIBLE);
        } else {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            setPlayerVolume(1, 1);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            volumeImageView.setImageResource(R.drawable.icon_add_volume_small);
            setVolumeMuteButton(GONE);
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        setVolumeMuteButton(GONE);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    /**
     * Shows the mute button only inline, not in fullscreen, and only while the shared mute flag is
     * set. This method never hides the button.
     */
    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (!isFullscreen) {
            if (H5Video.muted) {
               setVolumeMuteButton(VISIBLE);
            }
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }


    @Override
    public void autoFullscreen(float x) {
        super.autoFullscreen(x);
        Log.i("JZVD", "auto Fullscreen");
    }

    /**
     * Finds the hosting activity from the view's context and hides the system UI on its decor
     * view; gotoFullscreen calls this after the superclass switch.
     */
    public void hideSystemBars() {
        H5VideoUtils.hideSystemUI(
                H5VideoUtils.findActivity(getContext()).getWindow().getDecorView());
    }

    /**
     * In fullscreen the mute button is hidden and the video container takes the platform's dark
     * background colour.
     */
    @Override
    public void gotoFullscreen() {
        super.gotoFullscreen();
        setVolumeMuteButton(GONE);
        hideSystemBars();
        Log.i("JZVD", "goto Fullscreen");
        videoContainer.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
    }

    /**
     * Restores the inline UI. When muted and playback has not auto-completed, the mute button
     * comes back; when unmuted, it stays hidden. System bars are shown again and the container
     * background returns to transparent, undoing gotoFullscreen.
     */
    @Override
    public void quitFullscreen() {
        super.quitFullscreen();
        if (H5Video.muted) {
            if (!autoCompleted) {
                autoCompleted = false;
                setVolumeMuteButton(VISIBLE);
            }
        } else {
            setVolumeMuteButton(GONE);
        }

        Log.i("JZVD", "quit Fullscreen");
        H5VideoUtils.showSystemUI(
                H5VideoUtils.findActivity(getContext()).getWindow().getDecorView());
        videoContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void gotoTiny() {
        super.gotoTiny();
        Log.i("JZVD", "goto Tiny");
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    /**
     * Runs after super.init. The activity link is taken only once, and only when the context is an
     * AppCompatActivity; otherwise no observer is added and onDestroy is not triggered by the
     * lifecycle. The receiver is created only when none exists, so repeated init calls do not
     * register it twice. The listener set here is empty, so volume handling happens entirely in
     * handleVolumeChange.
     */
    @Override
    public void init(final Context context) {
        super.init(context);
        if (this.activity == null && getContext() instanceof AppCompatActivity) {
            this.activity = (AppCompatActivity) getContext();
            this.activity.getLifecycle().addObserver(this);
        }
        if (this.volumeReceiver == null) {
            this.volumeReceiver = new VolumeReceiver();
            volumeReceiver.setListener(new VolumeChangeListener() {
                @Override
                public void onVolumeChanged(int volume) {
                }
            });

            IntentFilter volumeFilter = new IntentFilter();
            volumeFilter.addAction(VolumeReceiver.ACTION_VOLUME_CHANGED);
            volumeFilter.addAction(VolumeReceiver.ACTION_RINGER_MODE_CHANGED);
            context.registerReceiver(volumeReceiver, volumeFilter);
        }
    }

    /**
     * Runs on the activity's ON_DESTROY through the lifecycle observer. It removes this player's
     * parent from the shared H5Video.containerList, unregisters the volume receiver and detaches
     * from the activity, so neither outlives the activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null && H5Video.containerList.contains(viewGroup)) {
            H5Video.containerList.remove(viewGroup);
        }
        unregisterVolumeReceiver();
        if (this.activity != null) {
            this.activity.getLifecycle().removeObserver(this);
            this.activity = null;
        }
    }


    /**
     * Tapping the mute button unmutes. It hides the button, updates control visibility, clears the
     * shared mute flag and sets player volume to 1. Writing the current music level back leaves
     * the device volume as it was.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.fullscreen) {
            Log.i("JZVD", "onClick: fullscreen button");
        } else if (id == R.id.start) {
            Log.i("JZVD", "onClick: start button");
        } else if (id == R.id.volume_mute) {
            // 关闭静音, 手动开启音量
            setVolumeMuteButton(GONE);
            setAllControlsVisibility(4,0,0,4,4,4,4);
            refreshControls();
            volumeImageView.setImageResource(R.drawable.icon_add_volume_small);

            H5Video.muted = false;
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            setPlayerVolume(1, 1);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
    }

    @Override
    public void startVideo() {
        super.startVideo();
        Log.i("JZVD", "startVideo");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        Log.i("JZVD", "Seek position ");
    }

    /**
     * Only logs, on finger-up over the surface container, whether the superclass gesture was a
     * seek or a volume change. It returns false no matter what super.onTouch returned.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouch(v, event);
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    if (changePosition) {
                        Log.i("JZVD", "Touch screen seek position");
                    }
                    if (changeVolume) {
                        Log.i("JZVD", "Touch screen change volume");
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Applies a new media level reported by the receiver. In fullscreen any volume change unmutes:
     * the flag is cleared, the icon switches, player volume becomes 1 and the stream is set to the
     * level. Inline and muted, only player volume 0 is applied, so the video stays silent. Inline
     * and unmuted, player volume becomes 1 and the stream is set. Example: inline, muted, level 6,
     * so only setPlayerVolume(0, 0) runs.
     */
    public void setVolumeChange(int volumeProgress) {
        if (isFullscreen) {
            H5Video.muted = false;
            volumeImageView.setImageResource(R.drawable.icon_add_volume_small);
            setPlayerVolume(1, 1);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeProgress, 0);
        } else if (H5Video.muted) {
            setPlayerVolume(0, 0);
        } else {
            setPlayerVolume(1, 1);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeProgress, 0);
        }
    }
}
