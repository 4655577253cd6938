package com.h4399.robot.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.h4399.robot.uiframework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Storage permission through PermissionUtils: granted at once when the app holds it; otherwise the
 * explanation dialog opens PermissionActivity, whose system answer reaches the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    private final List<String> results = new ArrayList<>();

    private final IPermissionCallback callback = new IPermissionCallback() {
        @Override
        public void onGranted() {
            results.add("granted");
        }

        @Override
        public void onDenied() {
            results.add("denied");
        }
    };

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void storagePermissionGrantedAndDenied() {
        Application app = ApplicationProvider.getApplicationContext();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionUtils.requestStorage(host, callback);
        assertEquals("granted", results.get(0));

        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionUtils.requestStorage(host, callback);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // the explanation in order, on a card: the header, the permission's name and use, then the buttons side by side
        shadowOf(Looper.getMainLooper()).idle();
        View card = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(card.getBackground());
        int[] order = {R.id.dlg_tv_title_dark, R.id.dlg_permission_title, R.id.dlg_tv_permission_content, R.id.dlg_btn_negative};
        for (int i = 1; i < order.length; i++) {
            View above = dialog.findViewById(order[i - 1]);
            assertTrue(top(above) + above.getHeight() <= top(dialog.findViewById(order[i])));
        }
        assertEquals(top(dialog.findViewById(R.id.dlg_btn_negative)), top(dialog.findViewById(R.id.dlg_btn_positive)));
        View positive = dialog.findViewById(R.id.dlg_btn_positive);
        positive.performClick();

        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        String[] permissions = request.getExtras().getStringArray(PermissionActivity.EXTRA_PERMISSION);
        int code = request.getExtras().getInt(PermissionActivity.EXTRA_REQUEST_CODE);
        activity.onRequestPermissionsResult(code, permissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("denied", results.get(1));
    }

    @Test
    public void requestStartedFromAnAnswerIsAnswered() {
        Application app = ApplicationProvider.getApplicationContext();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionUtils.requestStorage(host, new IPermissionCallback() {
            @Override
            public void onGranted() {
                PermissionUtils.requestCamera(host, callback);
            }

            @Override
            public void onDenied() {
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive).performClick();
        ActivityController<PermissionActivity> first = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        first.get().onRequestPermissionsResult(0, new String[0],
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // the camera dialog opens the next request; the first request's screen closes after that
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive).performClick();
        PermissionActivity second = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        first.pause().stop().destroy();
        second.onRequestPermissionsResult(0, new String[0], new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[granted]", results.toString());
    }
}
