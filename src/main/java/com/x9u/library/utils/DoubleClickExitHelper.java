package com.x9u.library.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

/**
 * Back key twice within two seconds finishes the activity; the first press shows the exit tip
 * (none when the tip is null) and calls the backing callback.
 */
public class DoubleClickExitHelper {

    public interface OnBackingCallback {
        void onBacking();

        /** The second press did not come within the interval. */
        void onBackCancel();
    }

    private static final long EXIT_INTERVAL = 2000;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean enabled = true;
    private boolean backing;
    private String exitTip = "再按一次退出";
    private Toast toast;
    private OnBackingCallback onBackingCallback;

    private final Runnable resetBacking = new Runnable() {
        @Override
        public void run() {
            backing = false;
            if (toast != null) {
                toast.cancel();
            }
            if (onBackingCallback != null) {
                onBackingCallback.onBackCancel();
            }
        }
    };

    public DoubleClickExitHelper(Activity activity) {
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExitTip(String exitTip) {
        this.exitTip = exitTip;
    }

    public void setOnBackingCallback(OnBackingCallback callback) {
        this.onBackingCallback = callback;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!enabled || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (backing) {
            handler.removeCallbacks(resetBacking);
            if (toast != null) {
                toast.cancel();
            }
            activity.finish();
            return true;
        }
        backing = true;
        if (exitTip != null) {
            toast = Toast.makeText(activity, exitTip, Toast.LENGTH_SHORT);
            toast.show();
        }
        if (onBackingCallback != null) {
            onBackingCallback.onBacking();
        }
        handler.postDelayed(resetBacking, EXIT_INTERVAL);
        return true;
    }
}
