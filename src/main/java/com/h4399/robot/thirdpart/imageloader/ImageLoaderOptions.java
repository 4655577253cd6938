/*
 * A settings object with no setters that an image loader strategy reads. A Builder collects
 * placeholder and error drawables, caching, animation, cropping, corner radius, size and request
 * headers, and build copies them into a new ImageLoaderOptions. Each build takes a snapshot of the
 * builder's scalar values, so one builder can produce several options objects, though the headers
 * map and context are shared by reference. Getters return stored values, while getCornerType and
 * hasRadius add a default and a test on top.
 */
package com.h4399.robot.thirdpart.imageloader;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.h4399.robot.thirdpart.imageloader.transformations.CornerType;

import java.util.Map;

public class ImageLoaderOptions {
    /**
     * 磁盘缓存策略
     */
    public enum DiskCacheStrategy {
        All,        // 既缓存原始图片，也缓存转换过后的图片
        NONE,       // 不使用磁盘缓存
        SOURCE,     // 缓存原始图片
        RESULT,     // 缓存转换过后的图片
        /**
         * DEFAULT is what a builder holds when setDiskCacheStrategy is never called; what each
         * value does to caching is decided by the strategy that reads it.
         */
        DEFAULT     // 缓存所有版本的图片
    }

    /**
     * 构造器
     */
    public final static class Builder {
        /**
         * Stays null unless setSize is called, and getSize then returns null.
         */
        private ImageSize size;
        /**
         * Null unless setCornerType is called; the built options report ALL in that case.
         */
        private CornerType cornerType;
        private Context context;                    // 上下文
        /**
         * -1 stays in place when no placeholder is set, and errorResId works the same way.
         */
        private int placeholderResId = -1;          // 占位图
        private int errorResId = -1;                // 失败图
        private boolean asBitmap = false;           // 是否作为位图
        private boolean crossFade = false;          // 是否需要加载渐入动画
        private boolean skipMemoryCache = false;    // 是否忽略内存缓存
        private boolean transition = false;         // 是否过渡
        private boolean circleCrop = false;         //圆角显示
        private boolean centerCrop = false;         //裁剪
        /**
         * Stored by reference, not copied, so later changes to the map show in every options
         * object built from this builder.
         */
        private Map<String, String> headers;        //图片加载头信息
        private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DEFAULT;    // 缓存策略
        /**
         * 15 ms unless setTransitionDuration is called; the manager's displayRounded and
         * displayResized set 200.
         */
        private int transitionDuration = 15;        // 过渡持续时间（毫秒）
        /**
         * Always held in pixels, whichever of setRadiusDp or setRadiusPx ran last; 0 counts as no
         * rounding in hasRadius.
         */
        private int radius = 0;                     //圆角大小

        public Builder(@NonNull Context context) {
            // Must be non-null: both radius setters read display metrics through it, and the built
            // options hand it on through getContext.
            this.context = context;
        }

        /**
         * 显示圆角图片
         */
        public Builder asCircle() {
            this.circleCrop = true;
            return this;
        }

        /**
         * 是否需要加载渐入动画
         */
        public Builder setCrossFade(boolean isCrossFade) {
            this.crossFade = isCrossFade;
            return this;
        }

        /**
         * 是否忽略内存缓存
         */
        public Builder setSkipMemoryCache(boolean isSkip) {
            this.skipMemoryCache = isSkip;
            return this;
        }

        /**
         * 设置图片显示尺寸
         */
        public Builder setSize(int width,int height) {
            size = new ImageSize(width,height);
            return this;
        }

        /**
         * 设置占位图
         */
        public Builder setPlaceholderResId(@DrawableRes int resId) {
            this.placeholderResId = resId;
            return this;
        }

        /**
         * 设置是否作为位图
         */
        public Builder setAsBitmap(boolean isAsBitmap) {
            this.asBitmap = isAsBitmap;
            return this;
        }

        /**
         * 设置开关以控制是否启用过渡动画
         */
        public Builder setTransition(boolean isTransition) {
            this.transition = isTransition;
            return this;
        }

        /**
         * 设置过渡持续时间（毫秒）
         */
        public Builder setTransitionDuration(@IntRange(from = 0) int duration) {
            this.transitionDuration = duration;
            return this;
        }

        /**
         * 构建图片加载设置
         */
        public ImageLoaderOptions build() {
            // Each call makes a new options object from the builder's current values, so build can
            // be called again after further setter calls.
            return new ImageLoaderOptions(this);
        }

        /**
         * 设置是否需要剪切
         */
        public Builder setCenterCrop(boolean isCenterCrop) {
            this.centerCrop = isCenterCrop;
            return this;
        }

        /**
         * 设置圆角类型
         */
        public Builder setCornerType(CornerType type) {
            this.cornerType = type;
            return this;
        }

        /**
         * 设置磁盘缓存策略
         */
        public Builder setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        /**
         * 设置加载失败图片
         */
        public Builder setErrorResId(@DrawableRes int resId) {
            this.errorResId = resId;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * 设置圆角半径
         */
        public Builder setRadiusDp(@Dimension(unit = Dimension.DP) int radiusDp) {
            // Converts dp to pixels with the display density and truncates through the int cast;
            // for example 8 dp at density 2.0 gives 16 px, and 3 dp at density 1.5 gives 4 px.
            this.radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, this.context.getApplicationContext().getResources().getDisplayMetrics());
            return this;
        }

        /**
         * 设置圆角半径
         */
        public Builder setRadiusPx(@Dimension(unit = Dimension.PX) int radiusPx) {
            // COMPLEX_UNIT_PX returns the value unchanged, so 12 stays 12; this setter and
            // setRadiusDp overwrite the same field.
            this.radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, radiusPx, this.context.getApplicationContext().getResources().getDisplayMetrics());
            return this;
        }
    }

    private int placeholderResId;
    private int errorResId;
    private boolean asBitmap;               // 是否作为位图
    private boolean crossFade;              // 是否需要加载渐入动画
    private boolean skipMemoryCache;        // 是否忽略内存缓存
    private DiskCacheStrategy diskCacheStrategy;    // 缓存策略
    private boolean transition;             // 是否过渡
    private int transitionDuration; 		// 过渡持续时间（毫秒）
    private int radius;                     // 圆角半径
    private boolean circleCrop;             //圆角显示
    private Context context;
    private boolean centerCrop;
    private CornerType cornerType;
    private Map<String, String> headers;
    private ImageSize size;

    public int getTransitionDuration() {
        return transitionDuration;
    }

    public Context getContext() {
        return context;
    }

    public CornerType getCornerType() {
        // A null corner type means all corners, so callers of this getter get ALL instead of null.
        return cornerType==null? CornerType.ALL: cornerType;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getRadius() {
        return radius;
    }

    public ImageSize getSize(){
        return size;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isTransition() {
        return transition;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean hasRadius() {
        // Zero and negative radii both count as no rounding.
        return radius > 0;
    }

    /**
     * Copies each builder field one by one; a field added to Builder must also be copied here, or
     * the built options keep the Java default for it.
     */
    private ImageLoaderOptions(Builder builder) {
        this.asBitmap = builder.asBitmap;
        this.errorResId = builder.errorResId;
        this.placeholderResId = builder.placeholderResId;
        this.size = builder.size;
        this.crossFade = builder.crossFade;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.diskCacheStrategy = builder.diskCacheStrategy;
        this.context = builder.context;
        this.transition = builder.transition;
        this.circleCrop = builder.circleCrop;
        this.transitionDuration = builder.transitionDuration;
        this.radius = builder.radius;
        this.cornerType = builder.cornerType;
        this.headers = builder.headers;
        this.centerCrop = builder.centerCrop;
    }

    /**
     * 图片的显示尺寸
     */
    public static final class ImageSize {
        private int width = 0;
        private int height = 0;

        /**
         * No check is made, so zero or negative sizes are stored as given.
         */
        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }


}
