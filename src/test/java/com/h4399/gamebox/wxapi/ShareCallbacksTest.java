package com.h4399.gamebox.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat and Weibo come back to the app through the screens their SDKs name (package + fixed class). */
@RunWith(RobolectricTestRunner.class)
public class ShareCallbacksTest {

    @Test
    @SuppressWarnings("unchecked")
    public void weChatAndWeiboCallbacksAreReachable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : new String[]{app.getPackageName() + ".wxapi.WXEntryActivity", app.getPackageName() + ".WBShareActivity"}) {
            ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app.getPackageName(), name), 0);
            assertTrue(name, info.exported);
            Intent back = new Intent().setComponent(new ComponentName(app.getPackageName(), name));
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), back).setup().get();
            assertNotNull(screen);
            assertEquals(name, screen.getClass().getName());
        }
    }
}
