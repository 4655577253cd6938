package com.h4399.gamebox.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.h4399.gamebox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProgressDialogTest {

    /** The loading dialog shows its message and stays until dismissed. */
    @Test
    public void loadingDialogShowsMessageUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog progress = new ProgressDialog(activity);
        progress.showLoading();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("\u6b63\u5728\u52a0\u8f7d\u4e2d", ((TextView) dialog.findViewById(R.id.loading_text)).getText().toString());

        progress.dismiss();
        assertFalse(dialog.isShowing());
    }
}
