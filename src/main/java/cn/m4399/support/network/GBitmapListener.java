package cn.m4399.support.network;

import android.graphics.Bitmap;

import com.android.volley.VolleyError;

public interface GBitmapListener {
    void onSuccess(Bitmap bitmap);

    void onFailure(String message);

    void onError(VolleyError error);
}
