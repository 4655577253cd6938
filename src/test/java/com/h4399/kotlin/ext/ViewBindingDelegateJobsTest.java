package com.h4399.kotlin.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.storage.GlobalStorage;
import com.h4399.gamebox.module.privacy.PrivacyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fragment ViewBinding delegate, as the privacy-limit dialog (Kotlin) binds its views with it. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingDelegateJobsTest {

    /** The dialog's views are reached through the delegate: its texts are set and its agree button works, also on a view made again. */
    @Test
    public void dialogBindsItsViews() {
        GlobalStorage.getInstance().setPrivacyAgreed(false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertFalse(PrivacyManager.getInstance().checkPrivacyLimit(host));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("privacy-limit");
        assertEquals("温馨提示", ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.requireView().findViewById(R.id.tv_privacy)).getText().toString().contains("隐私政策"));
        // a view made again (detached and attached) is bound again: its title and agree button
        host.getSupportFragmentManager().beginTransaction().detach(dialog).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(dialog).commitNow();
        assertEquals("温馨提示", ((TextView) dialog.requireView().findViewById(R.id.tv_title)).getText().toString());
        dialog.requireView().findViewById(R.id.dlg_btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GlobalStorage.getInstance().isPrivacyAgreed());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("privacy-limit"));
    }
}
