package com.h4399.robot.thirdpart.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.h4399.robot.thirdpart.download.listener.SingleDownloadListener;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import localserver.LocalServer;
import localserver.ServerSetting;

/**
 * A file fetched from the app's server (the local replacement) through FileDownloadManager is
 * written to the target file, with the end reported to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadTest {

    private boolean ended;
    private LocalServer server;

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ServerSetting.PROPERTY);
    }

    @Test
    public void downloadWrittenToFile() throws Exception {
        server = LocalServer.start(0);
        com.h4399.gamebox.module.ModuleJobs.roomForDownloads();
        // Android creates the library's provider (declared in the manifest) when the app starts.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.h4399.gamebox.com.liulishuo.okdownload");
        String url = ServerSetting.rewrite("http://api.gamebox.example/v20/user/profile/1.json");
        File target = new File(ApplicationProvider.getApplicationContext().getCacheDir(), "profile.json");

        FileDownloadManager.getInstance().startDownload(url, target.getAbsolutePath(), new SingleDownloadListener() {
            @Override
            public void onTaskStart() {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onTaskEnd() {
                ended = true;
            }
        });
        for (int i = 0; i < 200 && !ended; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ended);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                expected.write(buffer, 0, n);
            }
        }
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(target.toPath()));
    }
}
