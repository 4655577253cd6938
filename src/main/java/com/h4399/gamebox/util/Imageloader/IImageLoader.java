package com.h4399.gamebox.util.Imageloader;

import android.content.Context;
import androidx.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * 图片加载接口<br>
 */
public interface IImageLoader {
    /**
     * 初始化相关参数
     */
    void init(Context context);

    /**
     * 获取缓存总大小
     *
     * @return 缓存大小
     */
    long getCacheSize();

    /**
     * 清除全部缓存
     */
    void clearCache();

    /**
     * 显示图片
     */
    void display(Context context, ImageView imageView, String url);

    /**
     * 显示带占位图的图片
     */
    void displayWithPlaceholder(Context context, ImageView imageView, String url,
                                @DrawableRes int placeholderId);

    /**
     * 显示图片,没有请求 Headers
     */
    void displayWithoutHeaders(Context context, ImageView imageView, String url);

    /**
     * 显示带占位图的图片,没有请求 Headers
     */
    void displayWithPlaceholderWithoutHeaders(Context context, ImageView imageView,
                                              String url, @DrawableRes int placeholderId);

    /**
     * 显示带圆角图片
     */
    void displayRounded(Context context, ImageView imageView, String url,
                        @DrawableRes int placeholderId);

    /**
     * 显示圆形图片
     */
    void displayCircle(Context context, ImageView imageView, String url,
                       @DrawableRes int placeholderId);

    /**
     * 显示图片,横图旋转90度
     */
    void displayRotated(Context context, ImageView imageView, String url, @DrawableRes int placeholderId);


    /**
     * 加载图片
     */
    void loadBitmap(String url, AbstractImageLoader.loadBitmapCallback callback);

    /**
     * 加载圆角图片
     */
    void loadRoundedBitmap(String url, AbstractImageLoader.loadBitmapCallback callback);
}
