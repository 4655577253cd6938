package com.h4399.gamebox;

import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric's toast, less one race of the test run: a reply that arrives on a pool thread after a test has
 * ended posts its toast to the main looper, and Robolectric runs it while it sets up the next test, before an
 * application exists (ShadowToast then fails that next test). Such a toast is dropped; every other is shown
 * as Robolectric shows it. Registered in robolectric.properties.
 */
@Implements(Toast.class)
public class TestRunToast extends ShadowToast {

    @Override
    @Implementation
    protected void show() {
        if (RuntimeEnvironment.getApplication() != null) {
            super.show();
        }
    }
}
