/*
 * Single entry point for showing and caching images, backed by one IImageLoaderStrategy set in the
 * private constructor. Plain methods forward straight to that strategy. The helpers for rounded,
 * circular, resized and non-fading images each build an ImageLoaderOptions and pass it through
 * displayUrlWithOptions, so how options are applied is decided in the strategy. init does nothing,
 * so the instance works as soon as getInstance returns, and the trailing overloads only rename
 * other methods, reordering some arguments.
 */
package com.h4399.robot.thirdpart.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.h4399.robot.thirdpart.R;
import com.h4399.robot.thirdpart.imageloader.impl.GlideV4ImageLoaderStrategy;
import com.h4399.robot.thirdpart.imageloader.listener.ImageLoadListener;
import com.h4399.robot.thirdpart.imageloader.listener.ImageSaveListener;
import com.h4399.robot.thirdpart.imageloader.listener.LoadImageCallBack;
import com.h4399.robot.tools.ScreenUtils;

import java.io.File;

public class ImageLoaderManager{
    /**
     * The holder class defers creating the instance until getInstance first runs; the constructor
     * is private, so this is the only instance.
     */
    private static class Holder {
        private static ImageLoaderManager instance = new ImageLoaderManager();
    }

    /** 图片加载器 */
    private IImageLoaderStrategy strategy;

    /**
     * 获取实例
     */
    public static ImageLoaderManager getInstance() {
        return Holder.instance;
    }

    /**
     * 默认图片加载设置
     */
    public static ImageLoaderOptions defaultOptions(Context ctx) {
        // A new options object is built on each call, with cross-fade on and
        // icon_default_placeholder as the placeholder.
        return new ImageLoaderOptions.Builder(ctx)
                .setPlaceholderResId(R.drawable.icon_default_placeholder)
                .setCrossFade(true)
                .build();
    }

    /**
     * Sets the backend to GlideV4ImageLoaderStrategy; this is the only place the strategy field is
     * assigned, so switching backends means changing this line.
     */
    private ImageLoaderManager(){
        //和具体底层图片库相关
        strategy = new GlideV4ImageLoaderStrategy();
    }

    /**
     * 初始化图片加载设置
     */
    public void init(Context ctx) {

    }

    public void trimMemory(Context context, int level) {
        strategy.trimMemory(context, level);
    }

    public void onLowMemory(Context context) {
        strategy.onLowMemory(context);
    }

    public void clearDiskCache(Context context) {
        strategy.clearDiskCache(context);
    }

    //静态显示图片相关接口--基于显示接口的封装
    /**
     * 显示圆角图片
     * @param imageView 显示图片控件
     * @param url 图片URL
     * @param placeholderResId 占位图
     * @param radiusPx 圆角半径
     */
    public void displayRounded(Context ctx, ImageView imageView, String url, int placeholderResId, int radiusPx) {
        // Center crop is requested only when the ImageView's scale type is already CENTER_CROP;
        // the 200 ms transition replaces the builder's 15 ms default, and cross-fade stays off.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(ctx)
                .setRadiusPx(radiusPx)
                .setTransition(true)
                .setTransitionDuration(200)
                .setCenterCrop(imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP)
                .setPlaceholderResId(placeholderResId)
                .build();
        displayUrlWithOptions(imageView, url, options);
    }


    /**
     * 显示指定size的图片
     * @param imageView 显示图片控件
     * @param url 图片URL
     * @param radiusPx 圆角半径
     * @param placeholderResId 占位图
     * @param sizeDp 指定size，单位为dp
     */
    public void displayResized(Context ctx, ImageView imageView, String url, int placeholderResId, int radiusPx, int sizeDp) {
        // Width is the full screen width in pixels and height is sizeDp passed through
        // ScreenUtils.dp2px, so only the height follows the argument; the other settings match
        // displayRounded.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(ctx)
                .setRadiusPx(radiusPx)
                .setTransition(true)
                .setTransitionDuration(200)
                .setCenterCrop(imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP)
                .setSize(ScreenUtils.getScreenWidth(ctx), ScreenUtils.dp2px(ctx, sizeDp))
                .setPlaceholderResId(placeholderResId)
                .build();
        displayUrlWithOptions(imageView, url, options);
    }

    /**
     * 显示圆形图片
     * @param imageView 显示图片控件
     * @param url 图片URL
     * @param placeholderResId 占位图
     */
    public void displayCircle(Context ctx, ImageView imageView, String url, int placeholderResId) {
        // Cross-fade is off by the builder default.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(ctx)
                .asCircle()
                .setPlaceholderResId(placeholderResId)
                .build();
        displayUrlWithOptions(imageView, url, options);
    }


    /**
     * 显示图片
     * @param imageView 显示图片控件
     * @param id 图片资源Id
     */
    public void displayResource(ImageView imageView, int id) {
        strategy.displayResource(imageView, id);
    }

    /**
     * 显示图片
     * @param imageView 显示图片控件
     * @param url 图片URL
     */
    public void displayUrl(ImageView imageView, String url) {
        strategy.displayUrl(imageView, url);
    }

    /**
     * 显示图片(自定义占位图资源Id)
     * @param imageView 显示图片控件
     * @param url 图片URL
     * @param placeholderResId 占位图
     */
    public void displayUrlWithPlaceholder(ImageView imageView, String url, int placeholderResId) {
        strategy.displayWithPlaceholder(imageView, url, placeholderResId);
    }

    /**
     * 显示图片，不使用渐入动画
     * @param imageView 显示图片控件
     * @param url 图片URL
     * @param placeholderResId 占位图
     */
    public void displayWithoutCrossFade(Context ctx, ImageView imageView, String url, int placeholderResId) {
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(ctx)
                .setPlaceholderResId(placeholderResId)
                .setCrossFade(false)
                .build();
        displayUrlWithOptions(imageView, url, options);
    }


    /**
     * 显示图片
     * @param imageView 显示图片控件
     * @param id 图片资源Id
     * @param options 图片加载设置
     */
    public void displayResourceWithOptions(ImageView imageView, int id, ImageLoaderOptions options) {
        strategy.displayResourceWithOptions(imageView, id, options);
    }

    /**
     * 显示图片
     * @param imageView 显示图片控件
     * @param file 文件
     */
    public void displayFile(ImageView imageView, File file) {
        strategy.displayFile(imageView, file);
    }

    /**
     * 显示图片缩略图
     * @param imageView 显示图片控件
     * @param file 文件
     * @param size 缩略图大小
     */
    public void displayFileThumbnail(ImageView imageView, File file, int size) {
        strategy.displayFileThumbnail(imageView, file, size);
    }

    /**
     * 显示图片(默认图片加载设置)
     * @param imageView 显示图片控件
     * @param url 图片URL
     */
    public void displayUrlDefault(ImageView imageView, String url) {
        // Options are built from the ImageView's own context, so no Context argument is needed; a
        // fresh default options object is made per call.
        displayUrlWithOptions(imageView, url, defaultOptions(imageView.getContext()));
    }

    /**
     * 显示图片
     * @param imageView 显示图片控件
     * @param url 图片URL
     * @param placeholderResId 占位图
     */
    public void displayUrlPlain(ImageView imageView, String url, int placeholderResId) {
        // Only the placeholder is set, so cross-fade, transition, radius, circle and center crop
        // all keep their builder defaults of off or 0.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(imageView.getContext())
                .setPlaceholderResId(placeholderResId)
                .build();
        displayUrlWithOptions(imageView, url, options);
    }

    /**
     * 显示图片
     * @param imageView 显示图片控件
     * @param url 图片URL
     * @param options 图片加载设置
     */
    public void displayUrlWithOptions(ImageView imageView, String url, ImageLoaderOptions options) {
        // Every options-based helper in this class funnels through here, so a change here affects
        // rounded, circular, resized and default displays alike.
        strategy.displayUrlWithOptions(imageView, url, options);
    }


    /**
     * 显示图片(自定义占位图资源Id)
     * @param imageView 显示图片控件
     * @param file 文件
     * @param placeholderResId 占位图
     */
    public void displayFileWithPlaceholder(ImageView imageView, File file, int placeholderResId) {
        strategy.displayFileWithPlaceholder(imageView, file, placeholderResId);
    }

    /**
     * 显示图片
     * @param imageView 显示图片控件
     * @param url 图片URL
     * @param radiusPx 圆角半径
     * @param placeholderResId 占位图
     */
    public void displayRoundedNoCrossFade(Context ctx, ImageView imageView, String url, int radiusPx, int placeholderResId) {
        // Same as displayRounded without the 200 ms transition; radius comes before the
        // placeholder in this signature, the reverse of displayRounded, and setCrossFade(false)
        // restates the builder default.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(ctx)
                .setRadiusPx(radiusPx)
                .setCenterCrop(imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP)
                .setPlaceholderResId(placeholderResId)
                .setCrossFade(false)
                .build();
        displayUrlWithOptions(imageView, url, options);
    }



    //预加载启动缓存相关接口
    /**
     * 获取缓存路径
     */
    public String getCachePath(Context ctx) {
        return strategy.getCachePath(ctx);
    }

    /**
     * 预加载
     */
    public void preload(Context ctx, String path, ImageLoadListener listener) {
        strategy.preload(ctx, path, listener);
    }

    /**
     * 清空缓存
     */
    public void clearMemoryCache(Context ctx) {
        strategy.clearMemoryCache(ctx);
    }

    /**
     * 回复图片服务加载
     */
    public void resumeRequests(Context ctx) {
        strategy.resumeRequests(ctx);
    }



    //图片保存下载相关接口
    /**
     * 保存图片
     * @param isNotifyMediaUpdate 是否通知系统更新
     */
    public void saveImage(Context ctx, String imgUrl, String dirPath, String fileName, ImageSaveListener listener, boolean isNotifyMediaUpdate) {
        strategy.saveImage(ctx, imgUrl, dirPath, fileName, listener, isNotifyMediaUpdate);
    }


    /**
     * 下载图片
     */
    public void downloadImage(Context ctx, String imgUrl, String dirPath, String fileName, LoadImageCallBack callBack) {
        strategy.downloadImage(ctx, imgUrl, dirPath, fileName, callBack);
    }

    // The names the app's screens call.
    public void loadImage(ImageView imageView, int resId) {
        displayResource(imageView, resId);
    }

    public void loadImage(ImageView imageView, String url, int placeholderResId) {
        displayUrlWithPlaceholder(imageView, url, placeholderResId);
    }

    /**
     * The Context argument is ignored; this behaves exactly like the three-argument loadImage.
     */
    public void loadImage(Context ctx, ImageView imageView, String url, int placeholderResId) {
        displayUrlWithPlaceholder(imageView, url, placeholderResId);
    }

    /**
     * ctx is unused here too, and the call goes to displayUrlWithPlaceholder just as loadImage
     * does.
     */
    public void displayImage(Context ctx, ImageView imageView, String url, int placeholderResId) {
        displayUrlWithPlaceholder(imageView, url, placeholderResId);
    }

    public void displayImage(ImageView imageView, File file, int placeholderResId) {
        displayFileWithPlaceholder(imageView, file, placeholderResId);
    }

    public void loadGifImage(ImageView imageView, String url, int placeholderResId) {
        // Takes the same path as a still URL with a placeholder; nothing here asks the strategy
        // for GIF handling.
        displayUrlWithPlaceholder(imageView, url, placeholderResId);
    }

    public void loadRoundImage(Context ctx, ImageView imageView, String url, int radiusPx, int placeholderResId) {
        // Arguments arrive as radius then placeholder and are swapped into displayRounded's
        // placeholder-then-radius order; passing them straight through would use a drawable id as
        // the radius.
        displayRounded(ctx, imageView, url, placeholderResId, radiusPx);
    }

    public void loadRoundCornerImage(Context ctx, ImageView imageView, String url, int radiusPx, int placeholderResId) {
        // Identical to loadRoundImage, with the same argument swap.
        displayRounded(ctx, imageView, url, placeholderResId, radiusPx);
    }
}
