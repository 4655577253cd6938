/*
 * Colored circular ImageView with a drop shadow. On API 21 and above the circle is a plain oval
 * background and the platform draws the shadow from elevation. Below that, OvalShadow paints a
 * radial shadow ring under the circle, a software layer with a shadow layer adds an offset shadow,
 * and padding plus a larger measured size leave room for both. Animation start and end are
 * forwarded to an optional listener.
 */
package com.h4399.gamebox.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import androidx.core.view.ViewCompat;
import android.view.animation.Animation;
import android.widget.ImageView;

public class CircleImage extends ImageView {

    /**
     * Shadow margin in pixels on each side; the constructor always computes it, but padding and
     * measuring use it only on the pre-21 path.
     */
    private int shadowPadding;

    // 阴影效果的参数
    private static final float SHADOW_RADIUS = 3.5f;
    private static final float SHADOW_OFFSET_Y = 1.75f;
    private static final float SHADOW_OFFSET_X = 0.0f;
    private static final int SHADOW_COLOR = 0x1E000000;
    private static final int SHADOW_GRADIENT_COLOR = 0x3D000000;
    private static final int ELEVATION = 4;

    private Animation.AnimationListener animationListener;

    /**
     * radius is in dp; with radius 20 and density 2, diameter is 80 px, shadowPadding is 7 px and
     * yOffset is 3 px after 3.5 is truncated.
     */
    public CircleImage(Context context, int color, float radius) {
        super(context);

        final float density = getContext().getResources().getDisplayMetrics().density;
        final int diameter = (int) (radius * density * 2);
        // 设置阴影效果的偏移量
        final int yOffset = (int) (SHADOW_OFFSET_Y * density);
        final int xOffset = (int) (SHADOW_OFFSET_X * density);

        shadowPadding = (int) (SHADOW_RADIUS * density);
        ShapeDrawable circle;

        // 判断是否支持MD的阴影效果
        if (supportsElevation()) {
            circle = new ShapeDrawable(new OvalShape());
            ViewCompat.setElevation(this, ELEVATION * density);
        } else {
            OvalShadow oval = new OvalShadow(shadowPadding, diameter);
            circle = new ShapeDrawable(oval);
            // setShadowLayer on shapes is drawn only by the software renderer, so the view gets a
            // software layer that uses the circle's paint.
            ViewCompat.setLayerType(this, ViewCompat.LAYER_TYPE_SOFTWARE, circle.getPaint());
            circle.getPaint().setShadowLayer(shadowPadding, xOffset, yOffset,
                    SHADOW_COLOR);
            final int padding = shadowPadding;
            // 设置ImageView本身的padding 为了让阴影部分不会被切断
            setPadding(padding, padding, padding, padding);
        }

        circle.getPaint().setColor(color);
        // The circle is the background, and the image itself draws on top, inside any padding.
        setBackgroundDrawable(circle);
    }

    private boolean supportsElevation() {
        return Build.VERSION.SDK_INT >= 21;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!supportsElevation()) {
            // Adds the shadow margin on both sides, so a measured 80 px becomes 94 px when
            // shadowPadding is 7.
            setMeasuredDimension(getMeasuredWidth() + shadowPadding * 2,
                    getMeasuredHeight() + shadowPadding * 2);
        }
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    /**
     * Takes a color resource id, not a color value, and acts only on a ShapeDrawable background;
     * because this is an Integer overload, a call with a plain int resolves to
     * View.setBackgroundColor(int) instead.
     */
    public void setBackgroundColor(Integer color) {
        if (getBackground() instanceof ShapeDrawable) {
            final Resources res = getResources();
            ((ShapeDrawable) getBackground()).getPaint().setColor(res.getColor(color));
        }
    }

    private class OvalShadow extends OvalShape {
        private RadialGradient gradient;
        private Paint shadowPaint;
        private int radius;
        private int diameter;

        public OvalShadow(int radius, int diameter) {
            super();
            shadowPaint = new Paint();
            this.radius = radius;
            this.diameter = diameter;
            // The gradient fades from SHADOW_GRADIENT_COLOR at the point (diameter/2, diameter/2)
            // to transparent at distance radius, and CLAMP keeps it transparent farther out.
            gradient = new RadialGradient(this.diameter / 2, this.diameter / 2,
                    this.radius, new int[]{
                    SHADOW_GRADIENT_COLOR, Color.TRANSPARENT}, null,
                    Shader.TileMode.CLAMP);
            shadowPaint.setShader(gradient);
        }

        @Override
        public void draw(Canvas canvas, Paint paint) {
            final int viewWidth = CircleImage.this.getWidth();
            final int viewHeight = CircleImage.this.getHeight();
            // Draws the shadow disc first and the colored body over it; in a 94 px view with
            // diameter 80 and radius 7, the disc reaches 47 px from the center and the body 40 px.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2 + radius),
                    shadowPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (diameter / 2),
                    paint);
        }

    }

}
