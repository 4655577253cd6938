package org.kymjs.chat;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardStateJobsTest {

    /** A window taller than its visible frame by more than 100 px is a shown keyboard; back to it, hidden. */
    @Test
    public void keyboardShownThenHidden() {
        final List<String> events = new ArrayList<>();
        FrameLayout root = new FrameLayout(ApplicationProvider.getApplicationContext());
        SoftKeyboardStateHelper helper = new SoftKeyboardStateHelper(root);
        helper.addStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            public void onKeyboardHidden() { events.add("hidden"); }
            public void onKeyboardShown(int height) { events.add("shown " + height); }
        });
        DisplayMetrics screen = root.getResources().getDisplayMetrics();
        root.layout(0, 0, screen.widthPixels, screen.heightPixels + 600);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        root.layout(0, 0, screen.widthPixels, screen.heightPixels);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("[shown 600, hidden]", events.toString());
        assertEquals(600, helper.getKeyboardHeight());
    }
}
