package com.h4399.gamebox.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.h4399.gamebox.sdk.multiprocess.H5WebBinderDispatcher;
import com.h4399.gamebox.sdk.multiprocess.IWebBinderCallback;
import com.h4399.robot.foundation.bus.LiveDataBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The web process binds RemoteBinderService and sends game actions through it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteBinderServiceTest {

    private final List<String> results = new ArrayList<>();
    private final IWebBinderCallback callback = new IWebBinderCallback.Stub() {
        @Override
        public void onResult(int code, String msg, String result) {
            results.add(code + " " + msg + " " + result);
        }
    };

    @Before
    public void bindAsTheWebProcessDoes() {
        Application app = RuntimeEnvironment.getApplication();
        RemoteBinderService service = Robolectric.buildService(RemoteBinderService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RemoteBinderService.class), service.onBind(new Intent()));
        H5WebBinderDispatcher.getInstance().bindService(app);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void gameHistoryActionPostsTheRecordEvent() {
        H5WebBinderDispatcher.getInstance().dispatchWithCallback(2, "action_game_history", new Bundle(), callback);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, LiveDataBus.get().with("game_record", Boolean.class).getValue());
    }

    @Test
    public void photoActionRelaysThePickedImagesBack() {
        H5WebBinderDispatcher.getInstance().dispatchWithCallback(2, "action_photo", new Bundle(), callback);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Activity relay = Robolectric.buildActivity(MidPhotoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(relay);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));

        assertTrue(relay.isFinishing());
        assertEquals("[10001 action_photo /sdcard/a.jpg]", results.toString());

        // a second request, cancelled: answered once (the first request's caller hears nothing more)
        H5WebBinderDispatcher.getInstance().dispatchWithCallback(2, "action_photo", new Bundle(), callback);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Activity second = Robolectric.buildActivity(MidPhotoActivity.class).setup().get();
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[10001 action_photo /sdcard/a.jpg, 10001 action_photo ]", results.toString());
    }
}
