/*
 * Shows a game screenshot full screen in the game's own orientation. A caller first passes the
 * bitmap to the static setScreenshot, which keeps it as bytes in a static field. onCreate then
 * reads the game info extra, applies orientation and the fullscreen flag, and passes those bytes
 * with the game info to a new fragment.
 */
package com.h4399.gamebox.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.WindowManager;

import com.h4399.gamebox.R;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.fragments.ScreenshotFragment;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.util.LogUtils;

public class ScreenshotActivity extends BaseActivity {

    private static final String TAG = "ScreenshotActivity";
    private static final String LANDSCAPE_VALUE = "1";
    private static final String PORTRAIT_VALUE = "2";

    /**
     * Because the field is static, all instances share it and it keeps the last screenshot until a
     * new one is set; a null bitmap leaves the previous bytes in place.
     */
    protected static byte[] screenshotData;
    private GameInfo gameInfo;

    // Stores a copy of the screenshot as bytes for the fragment shown by this activity
    public static void setScreenshot(Bitmap screenshot) {
        if (screenshot != null) {
            byte[] screenshotData = ImageUtils.bitmapToBytes(Bitmap.createBitmap(screenshot, 0, 0,
                screenshot.getWidth(),
                screenshot.getHeight()));
            ScreenshotActivity.screenshotData = screenshotData;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        readIntentExtras();
        applyOrientation();
        showScreenshotFragment();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void readIntentExtras() {
        // applyOrientation reads getRotate without a check, so this extra must be present.
        gameInfo = (GameInfo) getIntent().getSerializableExtra("extra_game_info");
    }

    private void applyOrientation() {
        // A switch on a String compares with equals, so only exactly "1" or "2" changes the
        // orientation; any other value is logged and the current orientation is kept.
        switch (gameInfo.getRotate()) {
            case LANDSCAPE_VALUE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case PORTRAIT_VALUE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                LogUtils.warn(TAG, "游戏无方向值 orientation:" + gameInfo.getRotate());
                break;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void showScreenshotFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);

        // A fragment restored after recreation is kept rather than rebuilt from screenshotData.
        if (fragment == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, ScreenshotFragment.newInstance(screenshotData, gameInfo))
                    .commit();
        }
    }
}
