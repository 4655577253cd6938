package com.h4399.gamebox.app.core.interceptors;

import android.app.Activity;
import android.os.Bundle;

/**
 * A see-through page that the H5 ad provider starts (by class name, in a new task) when the main
 * screen it shows ads over is not open; it is declared with a translucent theme in the manifest.
 */
public class H5TranslucentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
