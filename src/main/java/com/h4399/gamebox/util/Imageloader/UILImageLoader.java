/*
 * Implements the image-loader contract on Universal Image Loader, whose singleton is configured
 * once by init. Each display call builds a DisplayImageOptions recipe from the static builders
 * below. These cover placeholders, rounded or circular displayers, and optionally the shared
 * header map passed to the downloader as its extra. That extra reaches GBImageDownloader, which
 * sets it as request properties on the HTTP connection; the same downloader also lets plain file
 * paths load as files. Rotation and bitmap rounding happen in loading listeners after decoding,
 * and the load methods hand their results to the caller's callback.
 */
package com.h4399.gamebox.util.Imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import androidx.annotation.DrawableRes;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.util.FileUtils;
import com.h4399.gamebox.utils.ImageUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.x9u.library.utils.DisplayUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

public class UILImageLoader implements IImageLoader {
    private static final String TAG = UILImageLoader.class.getSimpleName();
    /**
     * Read only through getImageLoader, which fills it on first use.
     */
    private ImageLoader imageLoader;

    /**
     * Caches the UIL singleton. UIL rejects display and load calls until init has configured it.
     */
    private ImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        return imageLoader;
    }

    /**
     * 初始化相关参数
     */
    @Override
    public void init(Context context) {
        // UIL keeps the first configuration it receives, so a later init call with a new
        // configuration is ignored.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.imageDownloader(new GBImageDownloader(context));
        // Download threads run at priority 3, which is NORM_PRIORITY 5 minus 2.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps at most one decoded size per url in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes, and its files are named
        // by the MD5 of the url.
        config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
        // LIFO starts the most recently queued request before older ones.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        // Decoded bitmaps are held through weak references, so the garbage collector may drop them
        // at any time.
        config.memoryCache(new WeakMemoryCache());

        ImageLoader.getInstance().init(config.build());
    }

    /**
     * 获取缓存总大小
     *
     * @return 缓存大小
     */
    @Override
    public long getCacheSize() {
        // Measures the disk cache directory that UIL reports, which exists only after init.
        return FileUtils.getSize(getImageLoader().getDiskCache().getDirectory());
    }

    /**
     * 清除全部缓存
     */
    @Override
    public void clearCache() {
        File cacheDir = getImageLoader().getDiskCache().getDirectory();
        // Does nothing when the directory is missing. Otherwise it empties the directory and sets
        // its modified time to now.
        if (FileUtils.exists(cacheDir.getAbsolutePath())) {
            getImageLoader().clearDiskCache();
            FileUtils.updateModifiedTime(cacheDir, System.currentTimeMillis());
        }
    }

    /**
     * One drawable id stands for the loading, empty-uri and failure states. RGB_565 stores 2 bytes
     * per pixel with no alpha, half the size of ARGB_8888.
     */
    public static DisplayImageOptions buildPlaceholderOptions(int placeholderId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderId)    // 加载时图片
                .showImageForEmptyUri(placeholderId)  // 空URI图片
                .showImageOnFail(placeholderId)       // 加载失败图片
                .cacheOnDisk(true)                 // 设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)          // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();                          // 构建完成
    }

    private DisplayImageOptions buildOptionsWithHeaders(int placeholderId) {
        // An id of zero takes the first branch, which sets the header extra but caches on disk
        // only. A nonzero id clones buildPlaceholderOptions, including its memory caching, and
        // then adds the header map. Both branches pass the shared map object, which arrives in
        // GBImageDownloader.createConnection as extra.
        return placeholderId == 0
                ? new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderId)    // 加载时图片
                .showImageForEmptyUri(placeholderId)  // 空URI图片
                .showImageOnFail(placeholderId)       // 加载失败图片
                .cacheOnDisk(true)                 // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)          // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .extraForDownloader(AbstractImageLoader.getExtraHeaders())
                .build()                           // 构建完成
                : new DisplayImageOptions.Builder()
                .cloneFrom(buildPlaceholderOptions(placeholderId))
                .extraForDownloader(AbstractImageLoader.getExtraHeaders())
                .build();
    }

    /**
     * EXACTLY scales the image down to the target size, so the displayer rounds it at its final
     * scale. The radius is given in pixels.
     */
    public static DisplayImageOptions buildRoundedOptions(int placeholderId, int cornerRadiusPixels) {
        return new DisplayImageOptions.Builder()
                .cloneFrom(buildPlaceholderOptions(placeholderId))
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    public static DisplayImageOptions buildCircleOptions(int placeholderId) {
        return new DisplayImageOptions.Builder()
                .cloneFrom(buildPlaceholderOptions(placeholderId))
                .displayer(new CircleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /**
     * Has no placeholders, no memory cache and no header extra; the two bitmap load methods use
     * it.
     */
    public static DisplayImageOptions buildDefaultOptions() {
        return new DisplayImageOptions.Builder()
                .cacheOnDisk(true)                 // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)          // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();
    }
    /**
     * 显示图片
     */
    @Override
    public void display(Context context, ImageView imageView, String url) {
        // Passing 0 selects the header-carrying options with no placeholder.
        getImageLoader().displayImage(url, imageView, buildOptionsWithHeaders(0));
    }

    /**
     * 显示带占位图的图片
     */
    @Override
    public void displayWithPlaceholder(Context context, ImageView imageView, String url, @DrawableRes int placeholderId) {
         getImageLoader().displayImage(url, imageView, buildOptionsWithHeaders(placeholderId));
    }

    /**
     * 显示图片,没有请求 Headers
     */
    @Override
    public void displayWithoutHeaders(Context context, ImageView imageView, String url) {
        // With no options passed, UIL falls back to its default display options, so the downloader
        // receives no extra and adds no headers.
        getImageLoader().displayImage(url, imageView);
    }

    /**
     * 显示带占位图的图片,没有请求 Headers
     */
    @Override
    public void displayWithPlaceholderWithoutHeaders(Context context, ImageView imageView,
                                                     String url, @DrawableRes int placeholderId) {
        getImageLoader().displayImage(url, imageView, buildPlaceholderOptions(placeholderId));
    }

    /**
     * 显示带圆角图片
     */
    @Override
    public void displayRounded(Context context, ImageView imageView, String url,
                               @DrawableRes int placeholderId) {
        // The radius is 4 dp, converted to pixels with DisplayUtils.dp2px.
        getImageLoader().displayImage(url, imageView,
                buildRoundedOptions(placeholderId, DisplayUtils.dp2px(GBApp.getContext(), 4.0F)));
    }

    /**
     * 显示圆形图片
     */
    @Override
    public void displayCircle(Context context, ImageView imageView, String url,
                              @DrawableRes int placeholderId) {
        getImageLoader().displayImage(url, imageView, buildCircleOptions(placeholderId));
    }

    /**
     * 显示图片,横图旋转90度后再设置到 ImageView
     */
    @Override
    public void displayRotated(Context context, final ImageView imageView, String url, @DrawableRes int placeholderId) {
        // UIL first shows the decoded bitmap and then calls onLoadingComplete, which replaces it
        // with a rotated copy when the image is landscape. On failure the placeholder options
        // decide what the view shows.
        getImageLoader().displayImage(url, imageView,
                buildPlaceholderOptions(placeholderId), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (view instanceof ImageView) {
                            // For example, 800 by 600 becomes 600 by 800 after the 90 degree turn,
                            // while portrait and square images are set as loaded.
                            if (loadedImage.getWidth() > loadedImage.getHeight()) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(90);
                                Bitmap rotated = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);
                                ((ImageView)view).setImageBitmap(rotated);
                            } else {
                                ((ImageView)view).setImageBitmap(loadedImage);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * 加载图片
     */
    @Override
    public void loadBitmap(String url, final AbstractImageLoader.loadBitmapCallback callback) {
        // loadImage decodes without any target view and returns the result only through the
        // listener.
        getImageLoader().loadImage(url, buildDefaultOptions(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        callback.onBitmapLoaded(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * 加载圆角图片
     */
    @Override
    public void loadRoundedBitmap(String url, final AbstractImageLoader.loadBitmapCallback callback) {
        getImageLoader().loadImage(url, buildDefaultOptions(),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The corner radius is computed from the prepared bitmap, so
                        // computeCornerRadius checks its width threshold against the prepared
                        // width, not the loaded one.
                        Bitmap bitmap = ImageUtils.prepareBitmap(GBApp.getContext(), loadedImage);
                        // convert bitmap to drawable
                        RoundedBitmapDrawable dr =
                                RoundedBitmapDrawableFactory.create(GBApp.getContext().getResources(), bitmap);
                        dr.setCornerRadius(AbstractImageLoader.computeCornerRadius(bitmap));
                        // The rounded drawable is drawn back into a bitmap because the callback
                        // takes a Bitmap.
                        Bitmap roundedBitmap = ImageUtils.drawableToBitmap(dr);
                        callback.onBitmapLoaded(roundedBitmap);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    class GBImageDownloader extends BaseImageDownloader {
        public GBImageDownloader(Context context) {
            super(context);
        }

        /**
         * 将 extra 中的 headers 加到请求上
         */
        @Override
        protected HttpURLConnection createConnection(String url,
                                                     Object extra) throws IOException {
            HttpURLConnection connection = super.createConnection(url, extra);
            // extra must be a Map<String, String> or null. Paths that use buildOptionsWithHeaders
            // pass the shared map, while the others pass none and add no headers.
            // setRequestProperty replaces any property of the same name that the base connection
            // already had.
            Map<String, String> headers = (Map<String, String>) extra;
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            return connection;
        }

        /**
         * 不带 file:// 的本地图片路径（如裁剪页收到的路径）按文件读取
         */
        @Override
        protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
            return getStreamFromFile(Scheme.FILE.wrap(imageUri), extra);
        }
    }
}
