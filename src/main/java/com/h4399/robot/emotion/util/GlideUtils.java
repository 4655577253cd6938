/*
 * Wraps Glide so a caller passes a resource id, or a path or URL string, and gets the decoded
 * Bitmap through OnLoadBitmapCallback. Each request is posted through HandlerUtil and then handed
 * to Glide with full disk caching. Only success is reported; a failed load never calls back.
 */
package com.h4399.robot.emotion.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.h4399.robot.tools.HandlerUtil;

/**
 * <p>Description  : 用Glide，根据字符串读取活着id。</p>
 */
public class GlideUtils {


    public static void loadBitmapById(final Context context, final int resId, final OnLoadBitmapCallback callback) {

        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on
                // disk, so repeat loads skip the network.
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(resId)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                callback.onBitmapLoaded(resource);
                            }
                        });
            }
        });

    }

    /**
     * Takes a file path or a URL; EmojiManager.init passes both kinds.
     */
    public static void loadBitmapFromPath(final Context context, final String path, final OnLoadBitmapCallback callback) {

        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(path)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                callback.onBitmapLoaded(resource);
                            }
                        });

            }
        });

    }


    public interface OnLoadBitmapCallback {

        void onBitmapLoaded(Bitmap bitmap);
    }

}
