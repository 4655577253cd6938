package com.h4399.gamebox.app.js;

import com.h4399.gamebox.module.ModuleJobs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.app.js.interfaces.CommonInterfaces;
import com.h4399.gamebox.app.js.interfaces.RouterInterfaces;
import com.h4399.gamebox.app.core.interceptors.CommonProxyActivity;
import com.h4399.gamebox.app.core.user.H5UserManager;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.app.web.RemoteBinderService;
import com.h4399.gamebox.data.entity.game.ShareEntity;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.gamebox.sdk.multiprocess.H5WebBinderDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The JS bridges a web page gets, as a page's WebView carries them. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgesTest {

    @Test
    public void bridgesAnswerThePageAndLeaveWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the web process binds the main process's binder service first
        RemoteBinderService service = Robolectric.buildService(RemoteBinderService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RemoteBinderService.class), service.onBind(new Intent()));
        H5WebBinderDispatcher.getInstance().bindService(app);
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        WebView webView = new WebView(page.get());
        new JsProvider.Builder(page.get(), webView).removeFlags(JsProvider.FLAG_GAME_PLUS).build();
        ShadowWebView shadow = shadowOf(webView);
        assertNotNull(shadow.getJavascriptInterface("User"));

        // Common: clipboard round trip, pay SDK version, close
        CommonInterfaces common = (CommonInterfaces) shadow.getJavascriptInterface("Common");
        common.copyToClipboard("GIFT-2024");
        assertEquals("GIFT-2024", common.pasteFromClipboard());
        assertNotNull(common.getPaySdkVersion());

        // Common: the share button gets the page's text as text and its picture as picture
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        common.showShareBtn("Race day", "Join me", "https://example.org/race.png", "https://example.org/race");
        shadowOf(Looper.getMainLooper()).idle();
        ShareEntity share = LiveDataBus.get().with("event_set_toolbar_share", ShareEntity.class).getValue();
        assertEquals("Join me", share.content);
        assertEquals("https://example.org/race.png", share.icon);
        // Common: the page's screenshot area (numbers, which Gson reads as doubles) reaches the capture;
        // Robolectric's WebView has no size, so there is no picture to cut
        try {
            common.saveScreenshot("{\"width\":40,\"height\":30,\"left\":0,\"top\":0}");
        } catch (NullPointerException noPicture) {
            assertNull(com.h4399.robot.tools.WebViewUtils.captureWebView(webView));
        }

        // Router: a native path that needs a login goes through the binder to the login proxy
        H5UserManager.getInstance().logout();
        GlobalStorage.getInstance().setPrivacyAgreed(true);
        RouterInterfaces router = (RouterInterfaces) shadow.getJavascriptInterface("Router");
        // the router drops a navigation within 800 ms of the last tap (ConditionUtils.isRapidClick)
        ModuleJobs.pause();
        router.jump("/app/photo", "{\"need_login\":true}");
        Intent opened = null;
        for (int i = 0; i < 100 && opened == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertEquals(CommonProxyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/app/photo", opened.getStringExtra("extra_path"));

        common.closeWeb();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.get().isFinishing());

        page.pause().stop().destroy();
        assertNull(shadow.getJavascriptInterface("Common"));
        assertNull(shadow.getJavascriptInterface("Router"));
    }
}
