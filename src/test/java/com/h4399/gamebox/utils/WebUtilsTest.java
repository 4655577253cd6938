package com.h4399.gamebox.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebUtilsTest {

    /** Calls reach only the page of their session, as JS with quoted arguments escaped, and pause/resume as messages. */
    @Test
    public void callsReachTheirPageAsJs() {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> mine = new ArrayList<>();
        List<String> other = new ArrayList<>();
        WebUtils.observeJsMessage(page, "session-1", mine::add);
        WebUtils.observeJsMessage(page, "session-2", other::add);

        WebUtils.callJsMethodQuoted("session-1", "setPostContent", "it's", "a\\b\nc");
        shadowOf(Looper.getMainLooper()).idle();
        WebUtils.callJsMethodRaw("session-1", "updatePoll", "{id:1}", "2");
        shadowOf(Looper.getMainLooper()).idle();
        WebUtils.sendPauseEvent("session-1");
        shadowOf(Looper.getMainLooper()).idle();
        WebUtils.callJsMethod("session-1", "showClickLike");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("javascript:setPostContent('it\\'s','a\\\\b\\nc');", mine.get(0));
        assertEquals("javascript:updatePoll({id:1},2);", mine.get(1));
        assertEquals("javascript:postMessage({eventType:'pauseEvent'},'*');", mine.get(2));
        assertEquals("javascript:showClickLike();", mine.get(3));
        assertEquals(0, other.size());
    }
}
