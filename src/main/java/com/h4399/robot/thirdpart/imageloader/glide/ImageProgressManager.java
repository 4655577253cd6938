package com.h4399.robot.thirdpart.imageloader.glide;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The progress listeners of the image urls being downloaded; whoever reads a download's bytes
 * reports its progress through {@link #notifyProgress}.
 */
public class ImageProgressManager {

    private static final Map<String, ProgressListener> listeners = new ConcurrentHashMap<>();

    public static void addProgressListener(String url, ProgressListener listener) {
        if (url != null && listener != null) {
            listeners.put(url, listener);
        }
    }

    public static void removeProgressListener(String url) {
        if (url != null) {
            listeners.remove(url);
        }
    }

    public static void notifyProgress(String url, long read, long total) {
        ProgressListener listener = url == null ? null : listeners.get(url);
        if (listener != null && total > 0) {
            listener.onProgress((int) (read * 100 / total));
        }
    }
}
