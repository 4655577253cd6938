/*
 * Implements the image-loader strategy interface on top of Glide 4. Display methods build a Glide
 * request from a File, a resource id or a URL and load it into an ImageView. Calls that take
 * options go through buildRequestOptions, which maps ImageLoaderOptions onto one RequestOptions
 * and a chained MultiTransformation. preload, downloadImage and saveImage run a blocking Glide
 * submit().get() inside an RxJava Single on the io scheduler and deliver results to listeners on
 * the main thread. The cache and memory methods delegate to the Glide singleton.
 */
package com.h4399.robot.thirdpart.imageloader.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.h4399.robot.thirdpart.R;
import com.h4399.robot.thirdpart.imageloader.IImageLoaderStrategy;
import com.h4399.robot.thirdpart.imageloader.ImageLoaderOptions;
import com.h4399.robot.thirdpart.imageloader.glide.ImageProgressManager;
import com.h4399.robot.thirdpart.imageloader.glide.ProgressListener;
import com.h4399.robot.thirdpart.imageloader.listener.ImageLoadListener;
import com.h4399.robot.thirdpart.imageloader.listener.ImageSaveListener;
import com.h4399.robot.thirdpart.imageloader.listener.LoadImageCallBack;
import com.h4399.robot.thirdpart.imageloader.transformations.BlurTransformation;
import com.h4399.robot.thirdpart.imageloader.transformations.RoundedCornersTransformation;
import com.h4399.robot.thirdpart.imageloader.util.ImageLoaderUtils;
import com.h4399.robot.tools.FileUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * description：glide4的加载图片实现
 */

public class GlideV4ImageLoaderStrategy implements IImageLoaderStrategy {

    /**
     * Turns off both disk and memory caching, so each call decodes the file again, even when the
     * same path was shown before; the placeholder then cross-fades into the loaded image.
     */
    @Override
    public void displayFileWithPlaceholder(ImageView imageView, File file, int placeholderRes) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(imageView.getContext())
                .load(file)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void displayUrlWithOptions(ImageView imageView, String url, ImageLoaderOptions options) {

        // The request is bound to options.getContext() rather than the view's context, so the
        // caller's options decide whose lifecycle pauses or cancels it.
        RequestOptions requestOptions = buildRequestOptions(options);

        RequestManager requestManager = Glide.with(options.getContext());

        // asBitmap decodes to a Bitmap, so an animated GIF shows only its first frame; asDrawable
        // keeps animated resources. The wildcard builder lets both paths share the load/apply/into
        // chain below.
        RequestBuilder<?> requestBuilder = options.isAsBitmap() ? requestManager.asBitmap() : requestManager.asDrawable();
        Map<String, String> headerMap = options.getHeaders();
        // Headers are wrapped into a GlideUrl only when a header map exists and the url is
        // non-empty, because the GlideUrl constructor rejects an empty url. For example, url ""
        // with headers still goes to Glide as a plain string.
        Object realUrl = headerMap == null || TextUtils.isEmpty(url) ? url : buildGlideUrl(url, headerMap);
        requestBuilder.load(realUrl)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Copies every map entry into LazyHeaders, so the headers are sent with the HTTP request for
     * this url.
     */
    private GlideUrl buildGlideUrl(String url, Map<String, String> headerMap) {
        LazyHeaders.Builder headerBuilder = new LazyHeaders.Builder();
        Iterator<Map.Entry<String, String>> iterator = headerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            headerBuilder.addHeader(next.getKey(), next.getValue());
        }
        return new GlideUrl(url, headerBuilder.build());
    }

    @Override
    public void displayResource(ImageView imageView, int resId) {
        Glide.with(imageView.getContext())
                .asDrawable()
                .load(resId)
                .into(imageView);
    }

    /**
     * Same flow as displayUrlWithOptions but with a resource id as the model, so no header
     * handling is needed.
     */
    @Override
    public void displayResourceWithOptions(ImageView imageView, int resId, ImageLoaderOptions options) {

        RequestOptions requestOptions = buildRequestOptions(options);

        RequestManager requestManager = Glide.with(options.getContext());

        RequestBuilder<?> requestBuilder = options.isAsBitmap() ? requestManager.asBitmap() : requestManager.asDrawable();

        requestBuilder.load(resId)
                .apply(requestOptions)
                .into(imageView);


    }

    @Override
    public void displayWithPlaceholder(ImageView imageView, String url, int placeholderRes) {
        // Delegates using the view's own context, so the request follows that view's host
        // lifecycle.
        displayThumbnail(imageView.getContext(), imageView, url, placeholderRes);
    }

    @Override
    public void preload(final Context context, final String url, final ImageLoadListener listener) {
        // Integer.MIN_VALUE in submit is Glide's SIZE_ORIGINAL, so the bitmap is decoded at full
        // size. get() blocks until the load ends, which is why the Single runs on Schedulers.io().
        io.reactivex.Single.create(new SingleOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(SingleEmitter<Bitmap> e) throws Exception {

                // Uses the application context so the load is not tied to an activity or fragment
                // lifecycle that could cancel it midway.
                Bitmap bitmap = Glide.with(context.getApplicationContext())
                        .asBitmap()
                        .load(url)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
                e.onSuccess(bitmap);

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {

                        if (listener != null) {
                            listener.onLoadComplete(bitmap);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure is reported as onLoadComplete(null), so the listener gets
                        // exactly one call either way and must treat null as failure.
                        if (listener != null) {
                            listener.onLoadComplete(null);
                        }
                    }
                });
    }

    @Override
    public void displayFile(ImageView iv, File file) {
        Glide.with(iv.getContext()).load(file).into(iv);
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void pauseRequests(Context context) {
    }

    /**
     * Tracks download progress through ImageProgressManager keyed by the URL, copies the
     * downloaded file to path/imageName, registers it with the media store and reports the
     * absolute path.
     */
    @Override
    public void downloadImage(final Context context, final String url, final String path, final String imageName, final LoadImageCallBack callback) {

        //监听下载图片进度回调
        ImageProgressManager.addProgressListener(url, new ProgressListener() {
            @Override
            public void onProgress(int percentage) {
                if (callback != null) {
                    //回调进度信息
                    callback.onProgress(percentage);
                }
            }
        });

        io.reactivex.Single.create(new SingleOnSubscribe<File>() {
            @Override
            public void subscribe(SingleEmitter<File> emitter) throws Exception {

                //下载图片
                GlideUrl glideUrl = null;
                LazyHeaders.Builder builder = new LazyHeaders.Builder();
                // Asks the server for an uncompressed body, so the number of bytes transferred
                // matches the response's Content-Length.
                builder.addHeader("Accept-Encoding", "identity");
                glideUrl = new GlideUrl(url, builder.build());
                // download() yields the file held in Glide's disk cache, not a file the caller
                // owns, so it is copied to the target below.
                File file = Glide.with(context.getApplicationContext()).download(glideUrl)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
                emitter.onSuccess(file);
            }
        })
                .map(new Function<File, String>() {
                    @Override
                    public String apply(File t) throws Exception {
                        File appDir = new File(path);
                        if (!appDir.exists()) {
                            appDir.mkdirs();
                        }
                        File target = new File(path, imageName);
                        FileUtils.copyFile(t, target);
                        //保存图片后发送广播通知更新数据库
                        MediaStore.Images.Media.insertImage(context.getApplicationContext().getContentResolver(),
                                t.getAbsolutePath(), imageName, null);
                        context.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(target.getPath()))));
                        return target.getAbsolutePath();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ImageProgressManager.removeProgressListener(url);
                        // The copy result is checked on disk before reporting, so a target that
                        // was not written is reported through onFailure instead of onSuccess.
                        if (new File(s).exists()) {
                            if (callback != null) {
                                callback.onSuccess(s);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ImageProgressManager.removeProgressListener(url);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });

    }

    /**
     * Glide requires clearMemory to run on the main thread.
     */
    @Override
    public void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public void trimMemory(Context context, int level) {
        Glide.get(context).trimMemory(level);
    }

    /**
     * Glide requires clearDiskCache to run on a background thread; it throws when called on the
     * main thread.
     */
    @Override
    public void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    /**
     * Returns the formatted size of Glide's photo cache directory, not a path. Any exception while
     * measuring it yields the fixed text "0KB".
     */
    @Override
    public String getCachePath(Context context) {
        try {
            return ImageLoaderUtils.getFormatSize(ImageLoaderUtils.getFolderSize(Glide.getPhotoCacheDir(context.getApplicationContext())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0KB";
    }

    @Override
    public void onLowMemory(Context context) {
        Glide.get(context).onLowMemory();
    }

    /**
     * Unlike downloadImage, this method sends no extra headers, reports no progress and makes no
     * MediaStore insert. The gallery scan broadcast is sent only when showInGallery is true.
     */
    @Override
    public void saveImage(final Context context, final String url, final String path, final String imageName, final ImageSaveListener listener, final boolean showInGallery) {
        io.reactivex.Single.create(new SingleOnSubscribe<File>() {
            @Override
            public void subscribe(SingleEmitter<File> emitter) throws Exception {
                File file = Glide.with(context.getApplicationContext())
                        .download(url)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
                emitter.onSuccess(file);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .map(new Function<File, String>() {
                    @Override
                    public String apply(File file) throws Exception {
                        // 持久化目录
                        File appDir = new File(path);
                        if (!appDir.exists()) {
                            appDir.mkdirs();
                        }
                        // 先删除后插入
                        File existImage = new File(path, imageName);
                        // Removes any earlier image of the same name, so the copy below writes to
                        // a fresh target file.
                        if (existImage.exists()) {
                            existImage.delete();
                        }
                        File target = new File(path, imageName);
                        FileUtils.copyFile(file, target);
                        if (showInGallery) {
                            // 发送广播，通知刷新图库的显示
                            context.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(target.getPath()))));
                        }
                        return target.getAbsolutePath();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (new File(s).exists()) {
                            if (listener != null) {
                                listener.onSuccess(s);
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailure();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                });
    }


    /**
     * Same settings as displayFileWithPlaceholder, with no caching at all, but without the
     * cross-fade transition.
     */
    @Override
    public void displayFileThumbnail(ImageView imageView, File file, int placeholderRes) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(placeholderRes)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(imageView.getContext())
                .load(file)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void displayThumbnail(Context context, ImageView iv, String url, int placeholderId) {
        // Sets only a placeholder, so Glide's default disk and memory caching apply. The context
        // is passed separately from the view that receives the image.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(placeholderId);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(iv);
    }

    @Override
    public void displayUrl(ImageView imageView, String url) {
        // Falls back to the library's default placeholder drawable.
        displayWithPlaceholder(imageView, url, R.drawable.icon_default_placeholder);
    }

    /**
     * Builds one RequestOptions from ImageLoaderOptions: cache strategy, memory-cache skip, target
     * size, placeholder, error image and an ordered chain of transformations.
     */
    private RequestOptions buildRequestOptions(ImageLoaderOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        // DEFAULT leaves Glide's own disk strategy untouched. The other values map as NONE to
        // NONE, All to ALL, SOURCE to DATA (the raw downloaded bytes) and RESULT to RESOURCE (the
        // decoded, transformed output).
        if (options.getDiskCacheStrategy() != ImageLoaderOptions.DiskCacheStrategy.DEFAULT) {//非默认缓存策略才修改缓存策略
            switch (options.getDiskCacheStrategy()) {
                case NONE:
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);//选择本地磁盘不缓存
                    break;
                case All:
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);//选择缓存所有磁盘缓存策略
                    break;
                case SOURCE:
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);//选择只缓存原始本地资源,不进行裁剪或压缩
                    break;
                case RESULT:
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);//选择只缓存真实显示出来的大小资源
                    break;
            }
        }
        //是否忽略内存缓存
        requestOptions.skipMemoryCache(options.isSkipMemoryCache());

        if (options.getSize() != null) {
            int width = options.getSize().getWidth();
            int height = options.getSize().getHeight();
            // The size override is applied only when both sides are non-zero. For example, 200x0
            // leaves sizing to the target view.
            if (width != 0 && height != 0) {
                requestOptions.override(width, height);
            }
        }

        // MultiTransformation applies its entries in list order: center crop, then blur, then
        // rounded corners, then circle. With both centerCrop and circleCrop set, the image is
        // first cropped to the target box and then cut to a circle.
        List<Transformation> transformations = new ArrayList<Transformation>();

        //是否默认转换为质心剪切
        if (options.isCenterCrop()) {
            transformations.add(new CenterCrop());
        }

        if (options.isTransition()) {
            // The blur step is built with the option's context and its transition duration value.
            transformations.add(new BlurTransformation(options.getContext(), options.getTransitionDuration()));
        }

        //设置占位图
        int placeholder = options.getPlaceholderResId();
        // -1 marks an unset placeholder; any other value, including 0, is passed to Glide as a
        // resource id. The error image below follows the same rule.
        if (placeholder != -1) {
            requestOptions.placeholder(placeholder);
        }

        //设置错误图
        int error = options.getErrorResId();
        if (error != -1) {
            requestOptions.error(error);
        }

        //设置圆角
        if (options.hasRadius()) {
            transformations.add(roundedCornersTransform(options));
        }

        //设置圆形
        if (options.isCircleCrop()) {
            transformations.add(new CircleCrop());
        }

        // transform() is called only when at least one transformation was collected, so with none
        // of these options Glide's default transformation for the view is kept.
        if (transformations.size() > 0) {

            Transformation[] ts = transformations.toArray(new Transformation[transformations.size()]);
            requestOptions.transform(new MultiTransformation<>(ts));
        }

        if (!options.isCrossFade()) {
            // In Glide 4 dontAnimate disables GIF animation, so animated images render still when
            // cross-fade is off. This method sets no transition.
            requestOptions.dontAnimate();
        }

        return requestOptions;
    }


    /**
     * Builds a request that loads the placeholder resource with the same shape as the main image.
     * Circle crop wins over rounded corners. It returns null when neither shape is set or when the
     * placeholder id is not positive.
     */
    private static RequestBuilder<Drawable> buildTransformRequest(ImageLoaderOptions options) {

        Transformation<Bitmap> transformation = null;

        if (options.isCircleCrop()) {
            transformation = new CircleCrop();
        } else if (options.hasRadius()) {
            transformation = roundedCornersTransform(options);
        }

        if (transformation == null) {
            return null;
        }

        int placeholder = options.getPlaceholderResId();

        // This check rejects every id up to 0, which is stricter than the -1 sentinel used in
        // buildRequestOptions.
        if (placeholder <= 0) {
            return null;
        }

        RequestBuilder<Drawable> builder =  Glide.with(options.getContext())
                .load(placeholder);

        // centerCrop fills the bounds first; the shape transform set next then takes its place in
        // these options.
        RequestOptions placeholderOption = new RequestOptions()
                .centerCrop()
                .transform(transformation);

        builder.apply(placeholderOption);

        return builder;

    }

    /**
     * Shared by both builders: takes the radius and corner type from the options and passes 0 as
     * the third argument.
     */
    private static Transformation roundedCornersTransform(ImageLoaderOptions options) {
        return new RoundedCornersTransformation(options.getContext(),
                options.getRadius(),
                0,
                options.getCornerType());
    }
}
