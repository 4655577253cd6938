/*
 * Exposes native services to H5 games only through ContentProvider.call. onCreate initialises
 * storage and registers the proxies in the shared wrapper, and each call is logged and handed to
 * the wrapper by method name. The table operations insert, query, getType, update and delete do
 * nothing and return null or 0.
 */
package com.h4399.gamebox.app.contentproviders;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.h4399.gamebox.app.contentproviders.proxys.H5ContentProviderWrapper;
import com.h4399.robot.tools.logger.PrettyLogger;
import com.h4399.robot.tools.storage.SimpleStorageHelper;

/**
 * H5 平台 ContentProvider
 * <p>
 * 用于给H5游戏提供广告、用户登录等功能
 */
public class H5ContentProvider extends ContentProvider {

    private static final String TAG = "H5ContentProvider";

    @Override
    public boolean onCreate() {
        // Storage is set up with the provider context before the proxies are created.
        SimpleStorageHelper.init(getContext());
        // Fills the wrapper's method-to-proxy map. A method not registered here gets an empty
        // Bundle from dispatch.
        H5ContentProviderWrapper.getInstance().registerProxies(getContext());
        return true;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                        @Nullable String selection, @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        return null;
    }

    @Override
    @Nullable
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        PrettyLogger.d(TAG, String.format("method=%s,arg=%s", method, arg));
        // method picks the proxy ("user" or "ad"), arg becomes that proxy's action name, and
        // whatever the proxy returns goes back to the caller unchanged.
        return H5ContentProviderWrapper.getInstance().dispatch(method, arg, extras);
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
