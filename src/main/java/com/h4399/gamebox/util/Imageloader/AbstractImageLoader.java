/*
 * Forwards every IImageLoader call to the loader a subclass returns from getDelegate, so callers
 * can change the underlying image library without changing their calls. It also owns the shared
 * request-header map that the header-adding loaders read through getExtraHeaders. It also holds a
 * corner-radius helper used when rounding a bitmap that has already loaded. Each forwarding method
 * calls getDelegate again rather than caching the result, so the subclass decides whether the same
 * instance comes back every time.
 */
package com.h4399.gamebox.util.Imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.DrawableRes;
import android.widget.ImageView;

import com.h4399.gamebox.GBApp;
import com.x9u.library.utils.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 抽象图片加载管理类<br>
 */
public abstract class AbstractImageLoader implements IImageLoader {
    /**
     * 默认圆角大小
     */
    public static final int DEFAULT_RADIUS = 4;

    /**
     * 默认图片上的额外请求 headers
     */
    protected static Map<String, String> extraHeaders;

    protected IImageLoader imageLoader;

    /**
     * Builds the map on the first call with a single Referer entry and returns that same instance
     * afterwards. A caller that changes the returned map changes the headers for every later
     * request that reads it.
     */
    public static Map<String, String> getExtraHeaders() {
        if (extraHeaders == null) {
            extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "http://app.forums.example");
        }
        return extraHeaders;
    }

    /**
     * 初始化相关参数
     */
    @Override
    public void init(Context context) {
        getDelegate().init(context);
    }

    /**
     * 获取缓存总大小
     *
     * @return 缓存大小
     */
    @Override
    public long getCacheSize() {
        return getDelegate().getCacheSize();
    }

    /**
     * 清除全部缓存
     */
    @Override
    public void clearCache() {
        getDelegate().clearCache();
    }

    /**
     * 显示图片
     */
    @Override
    public void display(Context context, ImageView imageView, String url) {
        getDelegate().display(context, imageView, url);
    }

    /**
     * 显示带占位图的图片
     */
    @Override
    public void displayWithPlaceholder(Context context, ImageView imageView, String url,
                                       @DrawableRes int placeholderId) {
        getDelegate().displayWithPlaceholder(context, imageView, url, placeholderId);
    }

    /**
     * 显示图片,没有请求 Headers
     */
    @Override
    public void displayWithoutHeaders(Context context, ImageView imageView, String url) {
        getDelegate().displayWithoutHeaders(context, imageView, url);
    }

    /**
     * 显示带占位图的图片,没有请求 Headers
     */
    @Override
    public void displayWithPlaceholderWithoutHeaders(Context context, ImageView imageView,
                                                     String url, @DrawableRes int placeholderId) {
        getDelegate().displayWithPlaceholderWithoutHeaders(context, imageView, url, placeholderId);
    }

    /**
     * 显示带圆角图片
     */
    @Override
    public void displayRounded(Context context, ImageView imageView, String url,
                               @DrawableRes int placeholderId) {
        getDelegate().displayRounded(context, imageView, url, placeholderId);
    }

    /**
     * 显示圆形图片
     */
    @Override
    public void displayCircle(Context context, ImageView imageView, String url,
                              @DrawableRes int placeholderId) {
        getDelegate().displayCircle(context, imageView, url, placeholderId);
    }

    /**
     * 显示图片,横图旋转90度
     */
    @Override
    public void displayRotated(Context context, ImageView imageView, String url, @DrawableRes int placeholderId) {
        getDelegate().displayRotated(context, imageView, url, placeholderId);
    }


    /**
     * 加载图片
     */
    @Override
    public void loadBitmap(String url, final loadBitmapCallback callback) {
        getDelegate().loadBitmap(url, callback);
    }

    /**
     * 加载圆角图片
     */
    @Override
    public void loadRoundedBitmap(String url, final loadBitmapCallback callback) {
        getDelegate().loadRoundedBitmap(url, callback);
    }

    /**
     * Supplies the concrete loader that every method above forwards to. It must return a non-null
     * loader, because none of the forwarding methods check for null.
     */
    protected abstract IImageLoader getDelegate();

    /**
     * Chooses a base value from the bitmap width. Widths of 72 or less use DisplayUtils.adjustSize
     * of 13, and wider ones use adjustSize of 18. The chosen value is then converted with dp2px
     * against the application context. For example, a 72-px-wide bitmap takes the 13 branch and a
     * 73-px-wide one takes the 18 branch. The bitmap must be non-null.
     */
    public static float computeCornerRadius(Bitmap bitmap) {
        int defaultRadius = DisplayUtils.adjustSize(GBApp.getContext(), 18.0F);
        int radius = bitmap.getWidth() <= 72 ? DisplayUtils.adjustSize(GBApp.getContext(), 13.0F) : defaultRadius;
        return DisplayUtils.dp2px(GBApp.getContext(), radius);
    }

    /**
     * Receives the loaded bitmap. Both loaders shown call it only when loading succeeds, so a
     * failed load produces no call.
     */
    public interface loadBitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
