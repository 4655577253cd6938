package com.h4399.robot.thirdpart.imageloader.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the chosen corners of an image by a radius in pixels, inside a margin.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        this(context, radius, margin, CornerType.ALL);
    }

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - margin;
        float bottom = height - margin;
        canvas.drawRoundRect(new RectF(margin, margin, right, bottom), radius, radius, paint);
        // Square off the corners that stay sharp.
        float half = Math.min((right - margin) / 2f, (bottom - margin) / 2f);
        float r = Math.min(radius, half);
        if (cornerType == CornerType.TOP || cornerType == CornerType.LEFT) {
            canvas.drawRect(right - r, bottom - r, right, bottom, paint);
        }
        if (cornerType == CornerType.TOP || cornerType == CornerType.RIGHT) {
            canvas.drawRect(margin, bottom - r, margin + r, bottom, paint);
        }
        if (cornerType == CornerType.BOTTOM || cornerType == CornerType.LEFT) {
            canvas.drawRect(right - r, margin, right, margin + r, paint);
        }
        if (cornerType == CornerType.BOTTOM || cornerType == CornerType.RIGHT) {
            canvas.drawRect(margin, margin, margin + r, margin + r, paint);
        }
        return result;
    }

    private String key() {
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && key().equals(((RoundedCornersTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
