package com.brasano.android.olive.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A second click within 800 ms is a fast click; after the pause it is not. */
public class FastClickUtilsTest {

    @Test
    public void secondClickWithinTheIntervalIsFast() throws InterruptedException {
        FastClickUtils.resetLastClickTime();
        assertFalse(FastClickUtils.isFastClick());
        assertTrue(FastClickUtils.isFastClick());
        Thread.sleep(850);
        assertFalse(FastClickUtils.isFastClick());
    }
}
