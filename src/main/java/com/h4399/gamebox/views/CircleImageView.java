/*
 * ImageView that shows bitmaps as circles: setImageBitmap wraps the bitmap in a drawable whose
 * shader paints it through a circle fitted to the smaller side of the bounds.
 */
package com.h4399.gamebox.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义的圆形图片控件
 */
public class CircleImageView extends ImageView {

    /**
     * One anti-aliased paint shared by every drawable this view creates; each new
     * CircleImageDrawable swaps in its own shader, and alpha and color-filter changes also land
     * here.
     */
    private Paint paint = null;

    public CircleImageView(Context context) {
        super(context);
        initPaint();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleImageView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Only this entry point rounds the image; setImageDrawable and setImageResource show their
     * content unchanged.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        Drawable drawable = new CircleImageDrawable(bitmap);
        setImageDrawable(drawable);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private class CircleImageDrawable extends Drawable {
        private final BitmapShader shader;
        private int radius;

        public CircleImageDrawable(Bitmap bitmap) {
            // The shader has no matrix, so the bitmap keeps its own size from the canvas origin,
            // and CLAMP repeats its edge pixels beyond it.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            final int boundsWidth = bounds.width();
            final int boundsHeight = bounds.height();
            // Bounds of 100 by 60 give radius 30, while zero-sized bounds keep the previous
            // radius.
            if (boundsWidth > 0 && boundsHeight > 0) {
                // ARGH! this is valid only for squared targets
                if (boundsWidth < boundsHeight) {
                    radius = boundsWidth / 2;
                } else {
                    radius = boundsHeight / 2;
                }
            }
        }

        @Override
        public void draw(Canvas canvas) {
            // Nothing is drawn until bounds have produced a positive radius.
            if (radius > 0) {
                canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), radius,
                        paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // 返回透明渲染
            return PixelFormat.TRANSLUCENT;
        }
    }

}
