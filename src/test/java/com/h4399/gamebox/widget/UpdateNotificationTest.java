package com.h4399.gamebox.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateNotificationTest {
    /** The update download's notification shows the percent while downloading and says when it is done. */
    @Test
    public void downloadNotificationShowsProgress() {
        DownloadNotificationItem item = DownloadNotificationItem.createItem(7);
        item.updateStatus(3);
        item.update(512 * 1024, 2048 * 1024);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(7);
        assertEquals("GameBox", shown.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("25"));

        item.updateStatus(-3);
        item.update(2048 * 1024, 2048 * 1024);
        assertEquals("\u4e0b\u8f7d\u5b8c\u6210", shadowOf(manager).getNotification(7).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
