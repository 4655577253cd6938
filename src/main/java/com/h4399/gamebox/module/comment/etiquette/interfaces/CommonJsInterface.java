/*
 * Exposed to the quiz page's JavaScript; when the page calls onEtiquetteFinish, it posts true on
 * the "event_etiquette" bus channel and finishes the hosting activity.
 */
package com.h4399.gamebox.module.comment.etiquette.interfaces;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.h4399.robot.foundation.bus.LiveDataBus;

public class CommonJsInterface {

    public static final String JS_INTERFACE_NAME = "gameJsInterfaces";
    private Activity activity;

    public CommonJsInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onEtiquetteFinish() {
        LiveDataBus.get().with("event_etiquette", Boolean.class).post(true);
        activity.finish();
    }

}
