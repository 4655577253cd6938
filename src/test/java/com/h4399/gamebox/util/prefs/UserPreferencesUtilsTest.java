package com.h4399.gamebox.util.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.h4399.gamebox.models.GBUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserPreferencesUtilsTest {

    /** The signed-in user is stored encoded in the prefs, read back whole, and cleared. */
    @Test
    public void userInfoSurvivesStoreAndIsCleared() {
        Context context = ApplicationProvider.getApplicationContext();
        GBUserInfo info = new GBUserInfo();
        info.setUid("1001");
        info.setAccessToken("token-1001");
        UserPreferencesUtils.saveUserInfo(context, info);

        GBUserInfo stored = UserPreferencesUtils.getUserInfo(context);
        assertEquals("1001", stored.getUid());
        assertEquals("token-1001", stored.getAccessToken());

        UserPreferencesUtils.clearUserInfo(context);
        assertNull(UserPreferencesUtils.getUserInfo(context));
    }
}
