package com.h4399.gamebox.module.teen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The teen-mode heartbeat spends the daily budget second by second and stops when it is used up. */
@RunWith(RobolectricTestRunner.class)
public class TeenModeHeartManagerTest {

    @Test
    public void dailyBudgetRunsOutAndTickingStops() {
        TeenModeHeartManager heart = TeenModeHeartManager.getInstance();
        final List<Long> reported = new ArrayList<>();
        heart.setListener(new HeartListener() {
            @Override
            public void onRemainingTimeChanged(long remainingTime) {
                reported.add(remainingTime);
            }

            @Override
            public void onTimeLimitReached() {
                fail("the whole day is allowed");
            }

            @Override
            public void onNewDay() {
            }
        });
        // An empty night window, inverted: every hour of the day is allowed.
        heart.setTimeRange("00:00:00", "00:00:00", true);
        heart.setRemainingTime(3);
        heart.startTicking(1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(Arrays.asList(2L, 1L, 0L), reported);
    }
}
