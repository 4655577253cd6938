/*
 * An ImageView for cropping: it draws its bitmap scaled to the view width and centred, darkens
 * everything outside a fixed rectangle centred in the view, and outlines that rectangle with a
 * dashed stroke. One finger drags the image and two fingers pinch-scale it; onTouchEvent only
 * updates offsetX, offsetY and scale, and the next onDraw turns them into the image bounds and fit
 * size. Calling cut() sets a pending flag, and the next onDraw serves it by rendering the area
 * under the rectangle into a new bitmap and handing it to the CutListener. onMeasure must run
 * before drawing so that the view and cut sizes are known.
 */
package com.h4399.robot.uiframework.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CutRectView extends ImageView {
    private static final String TAG = CutRectView.class.getSimpleName();

    private Bitmap bitmap;
    /**
     * Cut rectangle size in pixels; if still zero when the view is measured, onMeasure fills in
     * defaults.
     */
    public int cutWidth;
    public int cutHeight;
    private int measuredWidth;
    private int measuredHeight;

    private int cutRadius;
    private int cutResultRadius;
    private int cutFillColor;

    private int shadeColor;
    private int pathColor;
    private float strokeWidth;
    private int pathWidth;
    private PathEffect pathEffect;
    /**
     * scale is the live zoom factor used in onDraw; lastScale is the factor at the end of the last
     * gesture, and a new pinch multiplies from it.
     */
    private float scale;
    private float lastScale;
    private int bitmapLeft;
    private int bitmapTop;
    private int bitmapRight;
    private int bitmapBottom;
    /**
     * Displayed image size after scaling, recomputed on every draw and read to clamp dragging and
     * to place the image in the cut result.
     */
    private int fitWidth;
    private int fitHeight;


    /**
     * Finger distance when the second finger went down; the pinch ratio is measured against it.
     */
    private float startSpacing;
    /**
     * Current image shift from centred, in view pixels; savedOffsetX and savedOffsetY hold the
     * shift at the last finger-up, so a new drag continues from there.
     */
    private float offsetX;
    private float offsetY;
    private float savedOffsetX;
    private float savedOffsetY;
    private PointF touchDownPoint = new PointF();

    private CutListener cutListener;
    /**
     * Raised by requestResult, then served and cleared by the next onDraw.
     */
    private boolean resultPending;

    public enum CutMode {
        NONE,
        DRAG,
        /** 缩放 */
        ZOOM
    }
    private CutMode mode = CutMode.NONE;

    public interface CutListener {
        void onCutResult(Bitmap result);
    }

    public CutRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    public CutRectView(Context context) {
        super(context);
        initDefaults();
    }

    private void initDefaults() {
        try {
            // At construction the drawable may be absent or not a bitmap; onDraw reads it again on
            // every frame.
            bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        } catch (Exception e) { // class cast exception and null pointer -_-
            bitmap = null;
        }
        scale = 1;
        lastScale = 1;
        shadeColor = 0xdf222222;
        pathColor = 0xff6f8dd5;
        // Dash pattern of 10 on, 5 off, 5 on and 5 off pixels, started 2 pixels into the pattern.
        pathEffect = new DashPathEffect(new float[] { 10, 5, 5, 5 }, 2);
        pathWidth = 2;
        strokeWidth = 3;
        cutFillColor = 0xff424242;
    }

    /**
     * Distance between the first two pointers; it is only called while at least two are down.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * The result has the cut size and is filled with cutFillColor first, so that SRC_IN, which
     * keeps the source only where the destination has alpha, shows the bitmap over the whole area;
     * the bitmap is drawn at its displayed fit size, centred on the cut and shifted by the drag
     * offset, as in onDraw.
     */
    private Bitmap getResultBitmap() {
        // 图层叠加 + 裁剪 + 变化大小，最后得到结果
        Bitmap result = Bitmap.createBitmap(cutWidth, cutHeight,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        int color = cutFillColor;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawColor(color);


        paint.setColor(color);
        canvas.drawRect(new Rect(0, 0, cutWidth, cutHeight), paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Rect srcR = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Example: fitWidth 1200, cutWidth 1080 and offsetX 0 give leftX -60 and rightX 1140, so
        // the 1200-pixel-wide image overhangs the result by 60 on each side.
        int leftX = (int) (-(getFitWidth() - cutWidth) / 2 + offsetX);
        int rightX = leftX + cutWidth + (getFitWidth() - cutWidth);
        int topY = (int) (-(getFitHeight() - cutHeight) / 2 + offsetY);
        int bottomY = topY + cutHeight + (getFitHeight() - cutHeight);
        Rect mDestSrcRect = new Rect(leftX, topY, rightX, bottomY);

        canvas.drawBitmap(bitmap, srcR, mDestSrcRect, paint);

        // A non-zero cutResultRadius resamples the result to a square with sides of twice that
        // value, so 100 gives 200 by 200 whatever the cut's aspect ratio.
        if (cutResultRadius != 0) {
            result = Bitmap.createScaledBitmap(result, cutResultRadius * 2,
                    cutResultRadius * 2, true);
        }
        return result;
    }

    /**
     * Only raises the flag; nothing is produced until the next onDraw.
     */
    public void requestResult() {
        resultPending = true;
    }

    public int getBitmapBottom() {
        return bitmapBottom;
    }

    public int getBitmapLeft() {
        return bitmapLeft;
    }

    public int getBitmapRight() {
        return bitmapRight;
    }

    public int getBitmapTop() {
        return bitmapTop;
    }

    public int getCutFillColor() {
        return cutFillColor;
    }

    public CutListener getCutListener() {
        return cutListener;
    }

    public int getCutRadius() {
        return cutRadius;
    }

    public int getCutResultRadius() {
        return cutResultRadius;
    }

    public int getFitHeight() {
        return fitHeight;
    }

    public int getFitWidth() {
        return fitWidth;
    }

    public int getPathColor() {
        return pathColor;
    }

    public PathEffect getPathEffect() {
        return pathEffect;
    }

    public int getPathWidth() {
        return pathWidth;
    }

    public int getShadeColor() {
        return shadeColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each draw takes the current drawable's bitmap, so an image set later is shown and cut.
        if (getDrawable() instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        }
        if (bitmap != null) {
            // The image is fitted to the view width, then scaled about its centre and shifted by
            // the drag offset: width 1080, scale 1.5 and offsetX 0 give left (1080 - 1620) / 2 =
            // -270 and right 1350.
            int mBmLeft = (int) (0 + offsetX + (measuredWidth - measuredWidth
                    * scale)
                    / 2);
            int mBmWidth = measuredWidth;

            // Height that keeps the bitmap's aspect ratio at view width; a 1000 by 800 bitmap in a
            // 1080-wide view gives 864.
            int measuredHeight2 = (int) ((float) measuredWidth
                    / bitmap.getWidth() * (bitmap.getHeight()));

            // Centres that height in the view; at scale 1 with no offset, a 1920-high view gives a
            // top of (1920 - 864) / 2 = 528, and the scale term keeps the centre fixed while
            // zooming.
            int mBmTop = (int) ((measuredHeight - measuredHeight2) / 2 + offsetY + (measuredHeight2 - measuredHeight2
                    * scale)
                    / 2);
            int mBmHeight = measuredHeight2;

            setBitmapLeft(mBmLeft);
            setBitmapTop(mBmTop);
            setBitmapRight((int) (getBitmapLeft() + mBmWidth * scale));
            setBitmapBottom((int) (getBitmapTop() + mBmHeight * scale));
            // Touch clamping reads these fit sizes, so it works from the size of the last drawn
            // frame.
            setFitWidth((int) (getBitmapRight() - getBitmapLeft()));
            setFitHeight((int) (getBitmapBottom() - getBitmapTop()));

            Paint paint = new Paint();
            Rect fitBitmapRect = new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            canvas.drawBitmap(bitmap, fitBitmapRect, new Rect(getBitmapLeft(),
                    getBitmapTop(), getBitmapRight(), getBitmapBottom()), paint);

            // 创建矩形
            Rect mSrcRect = new Rect(measuredWidth / 2 - cutWidth / 2,
                    measuredHeight / 2 - cutHeight / 2, measuredWidth / 2
                    + cutWidth / 2, measuredHeight / 2 + cutHeight / 2);

            Path path = new Path();

            path.addRect(new RectF(mSrcRect), Path.Direction.CCW);

            // Clipping to everything outside the rectangle lets a single drawColor shade the
            // surroundings while the image inside stays visible; the dashed outline drawn next is
            // under the same clip.
            canvas.clipPath(path, Region.Op.DIFFERENCE);

            canvas.drawColor(shadeColor);

            paint = new Paint();

            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(pathColor);
            paint.setStrokeWidth(pathWidth);
            paint.setPathEffect(pathEffect);

            canvas.drawPath(path, paint);

            // The result is built here, after this frame's fit size and offset were updated, so it
            // matches the screen; the flag is cleared even without a listener, and then the
            // request is dropped.
            if (resultPending) {
                if (cutListener != null) {
                    cutListener.onCutResult(getResultBitmap());
                }
                resultPending = false;
            }

        }

        // Schedules another draw after every frame; touch handling never invalidates, so this is
        // what makes drags and pinches appear.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        // Defaults apply only while a size is zero, so sizes set before the first measure are
        // kept; a 1080-wide view gets a 1080 by 450 cut rectangle.
        if (cutHeight == 0) {
            cutHeight = (int) (measuredWidth / 2.4);
        }
        if (cutWidth == 0) {
            cutWidth = measuredWidth;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index, so events for secondary fingers match POINTER_DOWN and
        // POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = CutMode.DRAG;
                touchDownPoint.set(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_MOVE:
                if (mode == CutMode.DRAG) {
                    // The offset is the finger's travel since the down event, added to the offset
                    // saved at the last finger-up.
                    offsetX = event.getX() - touchDownPoint.x + savedOffsetX;
                    offsetY = event.getY() - touchDownPoint.y + savedOffsetY;

                    int bitmapWidth = 0;
                    int bitmapHeight = 0;

                    if (bitmap != null) {
                        bitmapWidth = bitmap.getWidth();
                        bitmapHeight = bitmap.getHeight();
                    }

                    // Limits the offset to half the difference between image and cut size so the
                    // cut stays over the image: fitWidth 1620 and cutWidth 1080 allow -270 to 270.
                    if (offsetX > getFitWidth() / 2 - cutWidth / 2)
                        offsetX = getFitWidth() / 2 - cutWidth / 2;
                    else {
                        if (offsetX < -(getFitWidth() / 2 - cutWidth / 2))
                            offsetX = -(getFitWidth() / 2 - cutWidth / 2);
                    }

                    if (offsetY > getFitHeight() / 2 - cutHeight / 2)
                        offsetY = getFitHeight() / 2 - cutHeight / 2;
                    else {
                        if (offsetY < -(getFitHeight() / 2 - cutHeight / 2))
                            offsetY = -(getFitHeight() / 2 - cutHeight / 2);
                    }
                } else if (mode == CutMode.ZOOM) {
                    float sp = spacing(event);
                    // Moves with fingers closer than 10 pixels are ignored; the square root damps
                    // the pinch, so doubling the finger distance multiplies the scale by about
                    // 1.41, and the result is kept between 0.1 and 10.
                    if (sp > 10f) {
                        float scale_temp = (float) Math.sqrt(sp / startSpacing);
                        scale = lastScale * scale_temp;
                        if (scale > 10)
                            scale = 10;
                        if (scale < 0.1)
                            scale = (float) 0.1;
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                // 抬起操作
                savedOffsetX = offsetX;// 保存此次位置
                savedOffsetY = offsetY;// 保存此次位置
                lastScale = scale;// 保存此次缩放大小

                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                // A pinch starts only when the fingers are more than 10 pixels apart, which also
                // keeps startSpacing well away from zero when it is divided by.
                if (startSpacing > 10f) {
                    mode = CutMode.ZOOM;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Once a finger lifts, the remaining finger moves nothing until a new first-finger
                // down starts a drag.
                mode = CutMode.NONE;
        }
        // Every event is consumed, so the view keeps receiving the whole gesture.
        return true;
    }

    public void setBitmapBottom(int bitmapBottom) {
        this.bitmapBottom = bitmapBottom;
    }

    public void setBitmapLeft(int bitmapLeft) {
        this.bitmapLeft = bitmapLeft;
    }

    public void setBitmapRight(int bitmapRight) {
        this.bitmapRight = bitmapRight;
    }

    public void setBitmapTop(int bitmapTop) {
        this.bitmapTop = bitmapTop;
    }

    public void setCutFillColor(int cutFillColor) {
        this.cutFillColor = cutFillColor;
    }

    public void setCutListener(CutListener cutListener) {
        this.cutListener = cutListener;
    }

    public void setCutRadius(int cutRadius) {
        this.cutRadius = cutRadius;
    }

    public void setCutResultRadius(int cutResultRadius) {
        this.cutResultRadius = cutResultRadius;
    }

    public void setFitHeight(int fitHeight) {
        this.fitHeight = fitHeight;
    }

    public void setFitWidth(int fitWidth) {
        this.fitWidth = fitWidth;
    }

    public void setPathColor(int pathColor) {
        this.pathColor = pathColor;
    }

    public void setPathEffect(PathEffect pathEffect) {
        this.pathEffect = pathEffect;
    }

    public void setPathWidth(int pathWidth) {
        this.pathWidth = pathWidth;
    }

    public void setShadeColor(int shadeColor) {
        this.shadeColor = shadeColor;
    }

    /** The name the cropping screens call: asks for the cut result. */
    public void cut() {
        requestResult();
        // The invalidate makes sure a draw follows to serve the request.
        invalidate();
    }
}
