package cn.m4399.support;

import static org.junit.Assert.assertFalse;

import cn.m4399.support.security.SecurityNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityNativeTest {

    /** Without its native library the helpers report themselves unavailable instead of failing. */
    @Test
    public void missingNativeLibraryIsReported() {
        assertFalse(SecurityNative.loadSecurityLib());
    }
}
