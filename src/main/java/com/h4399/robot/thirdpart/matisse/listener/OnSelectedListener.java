package com.h4399.robot.thirdpart.matisse.listener;

import android.net.Uri;

import java.util.List;

/**
 * Hears the picked items (their Uris and paths).
 */
public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
