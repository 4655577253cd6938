package com.h4399.gamebox.app.statistics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own statistics: it records what the user opened and clicked (an event name and the
 * id or action it concerns), from init() on. The app's statistics server can't be had, so the
 * events stay in the log of this process.
 */
public class OriginalStatisticsUtils {

    private static final String TAG = "OriginalStatistics";
    private static final int MAX_EVENTS = 200;

    private final List<String[]> events = new ArrayList<>();
    private boolean initialized;

    private static class Holder {
        private static final OriginalStatisticsUtils INSTANCE = new OriginalStatisticsUtils();
    }

    public static OriginalStatisticsUtils getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void init() {
        initialized = true;
    }

    private synchronized void record(String event, String value) {
        if (!initialized) {
            return;
        }
        if (events.size() == MAX_EVENTS) {
            events.remove(0);
        }
        events.add(new String[]{event, value});
        Log.d(TAG, event + " " + value);
    }

    /**
     * The recorded events, oldest first: {event, id or action}.
     */
    public synchronized List<String[]> getEvents() {
        return new ArrayList<>(events);
    }

    public void onAction(String action) {
        record("action", action);
    }

    public void trackUrlOpen(String action) {
        record("url_open", action);
    }

    public void reportClick(String action) {
        record("click", action);
    }

    public void trackPageView(String id) {
        record("page_view", id);
    }

    public void trackAction(String id) {
        record("collection_action", id);
    }

    public void reportCollectionView(String id) {
        record("collection_view", id);
    }

    public void recordAlbumView(String id) {
        record("album_view", id);
    }

    public void trackNotification(String gameId) {
        record("game_notification", gameId);
    }

    public void trackStart(String gameId) {
        record("game_start", gameId);
    }

    public void trackEvent(String id) {
        record("watch_view", id);
    }
}
