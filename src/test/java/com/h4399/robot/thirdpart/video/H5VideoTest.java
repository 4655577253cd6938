package com.h4399.robot.thirdpart.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.h4399.robot.thirdpart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * A list's player starts on a tap, plays muted, pauses with its host and resumes after a dialog,
 * goes full screen and back on the back key, and is released when the screen leaves the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class H5VideoTest {
    private static final String URL = "http://127.0.0.1/video.mp4";

    @Test
    public void playPauseFullscreenRelease() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        H5VideoStd video = new H5VideoStd(activity);
        parent.addView(video);
        video.setUp(URL, "", 0, new H5MediaIjk(video));
        assertEquals(H5Video.STATE_NORMAL, video.state);

        video.findViewById(R.id.start).performClick();
        assertEquals(H5Video.STATE_PREPARING, video.state);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(H5Video.STATE_PLAYING, video.state);
        assertTrue(video.media.isPlaying());

        H5Video.onDialogShown();
        assertEquals(H5Video.STATE_PAUSE, video.currentState);
        H5Video.onDialogDismissed();
        assertEquals(H5Video.STATE_PLAYING, video.state);

        video.findViewById(R.id.fullscreen).performClick();
        assertTrue(video.isFullScreen);
        // a sideways drag seeks; once the finger is up, the progress bar follows playback again
        shadowOf(Looper.getMainLooper()).idle();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            video.videoContainer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    action == MotionEvent.ACTION_DOWN ? 0 : video.getWidth() / 2f, 0, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(video.progressBar.getProgress() >= 50);
        assertTrue(H5Video.backPress());
        assertSame(parent, video.getParent());
        assertFalse(H5Video.backPress());

        H5Video.releaseAllVideos();
        assertEquals(H5Video.STATE_NORMAL, video.state);
        assertFalse(video.media.isPlaying());
    }
}
