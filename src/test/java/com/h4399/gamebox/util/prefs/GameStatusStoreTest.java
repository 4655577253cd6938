package com.h4399.gamebox.util.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStatusStoreTest {

    @Test
    public void diedFlagIsStoredUntilCleared() {
        Context context = ApplicationProvider.getApplicationContext();
        GameStatusStore store = GameStatusStore.getInstance();
        assertFalse(store.isDied(context));
        store.setDied(context, true);
        assertTrue(store.isDied(context));
        store.setDied(context, false);
        assertFalse(store.isDied(context));
    }
}
