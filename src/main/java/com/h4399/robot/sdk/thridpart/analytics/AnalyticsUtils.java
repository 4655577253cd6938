package com.h4399.robot.sdk.thridpart.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics service (page views, sessions and events): the service can't be had
 * here, so each call is written to the log under the tag "Analytics".
 */
public class AnalyticsUtils {

    private static final String TAG = "Analytics";
    private static final AnalyticsUtils INSTANCE = new AnalyticsUtils();

    public static AnalyticsUtils getInstance() {
        return INSTANCE;
    }

    public void startPage(String page) {
        Log.d(TAG, "page " + page);
    }

    public void resumeSession(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public void pauseSession(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public void endProcess(Context context) {
        Log.d(TAG, "end");
    }

    public void trackSimpleEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public void trackEventWithParams(Context context, String eventId, Map<String, String> params) {
        Log.d(TAG, "event " + eventId + " " + params);
    }
}
