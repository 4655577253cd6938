package com.h4399.gamebox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The click helpers the current screens share: link jumps and the tap gate in front of them. */
/** ConditionUtils reads the clock, which Robolectric runs only where it instruments. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.h4399.gamebox.utils")
public class H5ViewClickUtilsTest {
    private static final String FEEDBACK = "com.h4399.gamebox.module.usercenter.feedback.FeedbackActivity";

    /** The gate keeps its last tap across tests while each test's clock starts anew: tap once, then pause. */
    private static void pauseAfterATap() {
        ConditionUtils.isRapidClick();
        SystemClock.sleep(1000);
    }

    private static Intent next(Application app) {
        return shadowOf(app).getNextStartedActivity();
    }

    /** A route link opens its screen; a second tap at once is dropped, a later one opens it again. */
    @Test
    public void jumpToPageOpensRouteScreen() {
        Application app = RuntimeEnvironment.getApplication();
        pauseAfterATap();
        H5ViewClickUtils.jumpToPage("h5://gamebox/usercenter/feedback");
        assertEquals(FEEDBACK, next(app).getComponent().getClassName());

        H5ViewClickUtils.jumpToPage("h5://gamebox/usercenter/feedback");
        assertNull(next(app));

        SystemClock.sleep(1000);
        H5ViewClickUtils.jumpToPage("h5://gamebox/usercenter/feedback");
        assertEquals(FEEDBACK, next(app).getComponent().getClassName());

        H5ViewClickUtils.jumpToPage("");
        assertNull(next(app));
    }

    /** A tap passes only after a pause of 800 ms since the last tap, rejected taps included, and never offline. */
    @Test
    public void conditionGateThrottlesAndNeedsNetwork() {
        pauseAfterATap();
        assertTrue(ConditionUtils.checkCanProceed());
        assertFalse(ConditionUtils.checkCanProceed());
        SystemClock.sleep(500);
        assertFalse(ConditionUtils.checkCanProceed());
        SystemClock.sleep(500);
        assertFalse(ConditionUtils.checkCanProceed());
        SystemClock.sleep(900);
        assertTrue(ConditionUtils.checkCanProceed());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SystemClock.sleep(1000);
        assertFalse(ConditionUtils.checkCanProceed());
    }
}
