package com.brasano.android.olive.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/** The environment check (root, Xposed, clone app). */
@RunWith(RobolectricTestRunner.class)
public class NetSecurityCheckUtilsTest {

    @Test
    public void insecureBuildIsNotSafe() {
        ShadowSystemProperties.override("ro.secure", "1");
        assertTrue(NetSecurityCheckUtils.isEnvironmentSafe());
        ShadowSystemProperties.override("ro.secure", "0");
        assertFalse(NetSecurityCheckUtils.isEnvironmentSafe());
    }
}
