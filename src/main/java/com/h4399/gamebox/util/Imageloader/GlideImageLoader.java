/*
 * Implements the image-loader contract on Glide, turning each call into a Glide request that keeps
 * both the downloaded data and the decoded result in the disk cache. Header-carrying requests wrap
 * the url in a GlideUrl built from the shared map in AbstractImageLoader. Rounded and circular
 * output comes from the two BitmapTransformation inner classes, whose disk cache keys derive from
 * their class name and radius. Rotated display routes the bitmap through a custom target that is
 * recorded per ImageView in a weak map, so a newer request for the same view cancels the older
 * one.
 */
package com.h4399.gamebox.util.Imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.FileUtils;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Only the display and displayWithPlaceholder calls pass through buildGlideUrl. The rounded,
 * circle, rotated and loadBitmap variants use the raw url string, so they are sent without the
 * extra headers. init does nothing here.
 */
public class GlideImageLoader implements IImageLoader {
    private static final String TAG = GlideImageLoader.class.getSimpleName();
    /**
     * Maps each ImageView to the target of its latest rotated request. Keys are weak so that an
     * otherwise unreachable view drops out. Values are weak references too, because each target
     * captures its ImageView, and a strong value would keep the key reachable forever.
     */
    private static final Map<ImageView, WeakReference<SimpleTarget<Bitmap>>> ROTATING_TARGETS = new WeakHashMap<>();

    @Override
    public void init(Context context) {
    }

    @Override
    public long getCacheSize() {
        // Reports the byte size of Glide's default photo cache directory, measured by
        // FileUtils.getSize.
        return FileUtils.getSize(Glide.getPhotoCacheDir(GBApp.getContext()));
    }

    @Override
    public void clearCache() {
        // Glide only allows the disk cache to be cleared off the main thread, so callers must run
        // this on a background thread.
        Glide.get(GBApp.getContext()).clearDiskCache();
    }

    /**
     * Copies every entry of the shared header map into LazyHeaders on each call, so a change to
     * that map affects the next request built here.
     */
    private GlideUrl buildGlideUrl(String url) {
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        for (Map.Entry<String, String> entry : AbstractImageLoader.getExtraHeaders().entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return new GlideUrl(url, builder.build());
    }

    @Override
    public void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(buildGlideUrl(url)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @Override
    public void displayWithPlaceholder(Context context, ImageView imageView, String url,
                                       @DrawableRes int placeholderId) {
        Glide.with(context).load(buildGlideUrl(url)).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderId).into(imageView);
    }

    @Override
    public void displayWithoutHeaders(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    @Override
    public void displayWithPlaceholderWithoutHeaders(Context context, ImageView imageView,
                                                     String url, @DrawableRes int placeholderId) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderId).into(imageView);
    }

    @Override
    public void displayRounded(Context context, ImageView imageView, String url,
                               @DrawableRes int placeholderId) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new RoundTransform(context))
                .placeholder(placeholderId).into(imageView);
    }

    @Override
    public void displayCircle(Context context, ImageView imageView, String url,
                              @DrawableRes int placeholderId) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleTransform(context))
                .placeholder(placeholderId).into(imageView);
    }

    @Override
    public void displayRotated(Context context, ImageView imageView, String url, @DrawableRes int placeholderId) {
        // The new target is recorded before the old one is cleared, so the map already points at
        // the latest request when the earlier one is cancelled.
        SimpleTarget<Bitmap> target = createRotatingTarget(context, imageView);
        WeakReference<SimpleTarget<Bitmap>> previous = ROTATING_TARGETS.put(imageView, new WeakReference<>(target));
        // The previous target may already have been collected, in which case there is nothing to
        // cancel. Otherwise, clearing it stops a slower earlier load from overwriting the view,
        // and its onLoadCleared puts the placeholder back.
        if (previous != null && previous.get() != null) {
            Glide.with(context).clear(previous.get());
        }
        // The same drawable serves as both error and placeholder, and dontAnimate turns off any
        // transition. The bitmap goes to the custom target rather than straight into the view so
        // that it can be rotated first.
        Glide.with(context).asBitmap().load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeholderId).placeholder(placeholderId).into(target);
    }

    /**
     * 横图旋转90度后再设置到 ImageView
     */
    private SimpleTarget<Bitmap> createRotatingTarget(Context context, final ImageView imageView) {
        // The target asks for a bitmap sized for 150 by 250 dp, converted to pixels by
        // CommonUtils.dpToPx, so Glide decodes for those bounds instead of at the original size.
        return new SimpleTarget<Bitmap>(CommonUtils.dpToPx(context, 150.0F), CommonUtils.dpToPx(context, 250.0F)) {

            @Override
            public void onLoadStarted(Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                imageView.setImageDrawable(errorDrawable);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // Runs when the request is cleared, including when a newer displayRotated call
                // targets the same view.
                imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Only landscape bitmaps are turned. For example, a 400 by 200 source rotated 90
                // degrees clockwise becomes 200 by 400, while a square or portrait bitmap is set
                // unchanged. createBitmap with filtering returns a new bitmap and leaves Glide's
                // resource as it was.
                if (resource.getWidth() > resource.getHeight()) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    Bitmap rotated = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                    imageView.setImageBitmap(rotated);
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        };
    }

    @Override
    public void loadBitmap(String url, final AbstractImageLoader.loadBitmapCallback callback) {
        // The application context keeps the request free of any activity's lifecycle, and the
        // SimpleTarget with no size asks for the original dimensions.
        Glide.with(GBApp.getContext()).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        callback.onBitmapLoaded(resource);
                    }
                });
    }

    @Override
    public void loadRoundedBitmap(String url, final AbstractImageLoader.loadBitmapCallback callback) {
        // Works like loadBitmap but rounds the corners with RoundTransform at DEFAULT_RADIUS dp
        // before the callback receives the bitmap.
        Glide.with(GBApp.getContext()).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundTransform(GBApp.getContext()))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        callback.onBitmapLoaded(resource);
                    }
                });
    }

    private class CircleTransform extends BitmapTransformation {
        public CircleTransform(Context context) {
            super();
        }

        @Override
        protected Bitmap transform(BitmapPool pool,
                                      Bitmap toTransform, int outWidth, int outHeight) {
            // outWidth and outHeight are ignored, so the result size depends only on the source.
            return toCircle(pool, toTransform);
        }

        private Bitmap toCircle(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Crops the centred square first. A 300 by 200 source gives size 200, x 50 and y 0,
            // which keeps columns 50 to 249.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // ARGB_8888 keeps an alpha channel, so the area outside the circle stays transparent.
            // A bitmap is allocated when the pool returns none.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            BitmapShader shader = new BitmapShader(squared,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Paint paint = new Paint();
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // The circle sits in the centre of the square with a radius of half its side, so it
            // touches all four edges, and anti-aliasing softens its rim.
            float r = size / 2f;

            Canvas canvas = new Canvas(result);
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The key is only the class name, which fits because this transform has no parameters.
            messageDigest.update(getId().getBytes());
        }

        private String getId() {
            return getClass().getName();
        }
    }

    /**
     * Applies no options and registers no components, which leaves Glide at its defaults.
     */
    public class SimpleGlideModule implements GlideModule {
        @Override
        public void applyOptions(Context context, GlideBuilder builder) {

        }

        @Override
        public void registerComponents(Context context, Glide glide, Registry registry) {
        }
    }

    public class RoundTransform extends BitmapTransformation {

        private float radius = 0f;

        public RoundTransform(Context context) {
            this(context, AbstractImageLoader.DEFAULT_RADIUS);
        }

        public RoundTransform(Context context, int dp) {
            super();
            // The radius is in pixels and comes from the system display density, not from the
            // context passed in. For example, density 3 with the default 4 dp gives 12 px.
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        @Override
        protected Bitmap transform(BitmapPool pool,
                                      Bitmap toTransform, int outWidth, int outHeight) {
            return roundCrop(pool, toTransform);
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // Keeps the source dimensions, and the ARGB_8888 output lets the trimmed corners stay
            // transparent.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            // Draws the whole source through a clamped shader into a rounded rectangle that covers
            // the full bitmap, so only the four corners are trimmed.
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(getId().getBytes());
        }

        private String getId() {
            // Appends the rounded pixel radius, for example 12 for 12 px, so transforms with
            // different radii get separate disk cache entries.
            return getClass().getName() + Math.round(radius);
        }
    }
}
