package com.brasano.android.olive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.brasano.android.olive.encrypt.AESUtils;
import com.brasano.android.olive.ext.TextViewExtKt;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class OliveJobsTest {

    /** The SHA-1 of a package's first signature as 40 hex digits; an unknown package has none. */
    @Test
    public void signatureSha1() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.signed";
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 10})};
        shadowOf(context.getPackageManager()).installPackage(info);
        StringBuilder expected = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA1").digest(new byte[] {1, 2, 3, 10})) {
            expected.append(String.format("%02x", b));
        }
        assertEquals(expected.toString(), SignUtils.getPackageSignatureSha1(context, "com.example.signed"));
        assertNull(SignUtils.getPackageSignatureSha1(context, "com.example.absent"));
    }

    /** A GET with its query reaches the server and gives the body; AES text comes back whole. */
    @Test
    public void httpGetAndAesRoundTrip() throws Exception {
        LocalServer server = LocalServer.start(0);
        final String[] body = new String[1];
        HttpUtils.sendGet("http://127.0.0.1:" + server.port() + "/inspire/config", Collections.singletonMap("app", "a b"),
                new HttpUtils.OnHttpRequestListener() {
                    public void onResponse(String response) { body[0] = response; }
                    public void onError(int code, String message) { body[0] = "error " + code; }
                });
        server.stop();
        assertTrue(body[0], body[0].contains("945001"));
        assertTrue(server.received().toString(), server.received().get(0).contains("app=a b"));
        String secret = AESUtils.encrypt("0123456789abcdef", "gold 6");
        assertEquals("gold 6", AESUtils.decrypt("0123456789abcdef", secret));
    }

    /** Every installed package is listed, the first one too. */
    @Test
    public void installedAppsAreAllListed() {
        Context context = ApplicationProvider.getApplicationContext();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        Set<String> installed = new HashSet<>();
        for (PackageInfo p : context.getPackageManager().getInstalledPackages(0)) {
            installed.add(p.packageName);
        }
        Set<String> listed = new HashSet<>();
        for (AppInfoBean app : AppUtils.INSTANCE.listInstalledApps(context)) {
            listed.add(app.getPackageName());
        }
        assertEquals(installed, listed);
    }

    /** An app icon that is not a bitmap (vector or adaptive) is drawn into one. */
    @Test
    public void vectorAppIconGivesABitmap() {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getPackageManager()).setApplicationIcon(context.getPackageName(),
                context.getDrawable(com.h4399.gamebox.R.drawable.giab_nav_close));
        assertNotNull(AppUtils.getAppIconBitmap(context, context.getPackageName()));
    }

    /** A side icon set from a drawable resource is shown at its own size, on each side. */
    @Test
    public void sideIconsAreShown() {
        TextView view = new TextView(ApplicationProvider.getApplicationContext());
        int icon = com.h4399.gamebox.R.drawable.bg_album_cover_default;
        TextViewExtKt.setDrawableLeft(view, icon);
        assertFalse(view.getCompoundDrawables()[0].getBounds().isEmpty());
        TextViewExtKt.setDrawableTop(view, icon);
        assertFalse(view.getCompoundDrawables()[1].getBounds().isEmpty());
        TextViewExtKt.setDrawableRight(view, icon);
        assertFalse(view.getCompoundDrawables()[2].getBounds().isEmpty());
        TextViewExtKt.setDrawableBottom(view, icon);
        assertFalse(view.getCompoundDrawables()[3].getBounds().isEmpty());
    }
}
