package com.h4399.gamebox.library.arch.mvvm.activities;

import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that only pass a game on and close (GamePlayJumpActivity, GamePlayTempActivity,
 * GamePlayMiddleActivity). Android 8.0 throws when a translucent activity asks for a fixed
 * orientation, so on that version the request is dropped.
 */
public abstract class H5BaseSupportOActivity extends AppCompatActivity {

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
}
