/*
 * Contract for setting up one ad platform's SDK: init with a context and platform data, release to
 * tear it down.
 */
package com.h4399.mads.platform;

import android.content.Context;

import com.h4399.mads.internal.model.PlatformData;

public interface PlatformAdapter {
    void init(Context context, PlatformData platformData);

    void release();
}
