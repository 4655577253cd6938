package com.h4399.gamebox.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 头像裁剪控件：图片居中铺满，中间留出裁剪区（圆形或方形），区外加遮罩；拖动图片选区，cutImage() 把区内图像交给 CutListener
 */
public class CutView extends ImageView {

    public enum PathType {
        OVAL,
        RECT
    }

    public interface CutListener {
        void onCut(Bitmap bitmap);
    }

    private Bitmap bitmap;
    private int shadeColor = 0xdf222222;
    private int pathColor = 0xff6f8dd5;
    private int cutFillColor = 0xff424242;
    private int cutResultRadius;
    private PathEffect pathEffect;
    private PathType pathType = PathType.OVAL;
    private CutListener cutListener;

    private final RectF imageRect = new RectF();
    private float lastX;
    private float lastY;

    public CutView(Context context) {
        super(context);
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        imageRect.setEmpty();
        super.setImageBitmap(bm);
    }

    /** 裁剪区：视图中央、边长为宽高较小者 */
    private RectF cutRect() {
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        return new RectF(left, top, left + size, top + size);
    }

    /** 图片按比例放大到盖住裁剪区，首次居中 */
    private void fitImage() {
        if (bitmap == null || !imageRect.isEmpty()) {
            return;
        }
        RectF cut = cutRect();
        float scale = Math.max(cut.width() / bitmap.getWidth(), cut.height() / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        imageRect.set(cut.centerX() - width / 2, cut.centerY() - height / 2,
                cut.centerX() + width / 2, cut.centerY() + height / 2);
    }

    private Path cutPath(RectF cut) {
        Path path = new Path();
        if (pathType == PathType.OVAL) {
            path.addOval(cut, Path.Direction.CCW);
        } else {
            path.addRect(cut, Path.Direction.CCW);
        }
        return path;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        fitImage();
        canvas.drawBitmap(bitmap, null, imageRect, null);
        RectF cut = cutRect();
        Path path = cutPath(cut);
        canvas.save();
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawColor(shadeColor);
        canvas.restore();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(pathColor);
        paint.setPathEffect(pathEffect);
        canvas.drawPath(path, paint);
    }

    /** 拖动图片，图片始终盖住裁剪区 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                fitImage();
                RectF cut = cutRect();
                float dx = Math.max(cut.right - imageRect.right, Math.min(cut.left - imageRect.left, event.getX() - lastX));
                float dy = Math.max(cut.bottom - imageRect.bottom, Math.min(cut.top - imageRect.top, event.getY() - lastY));
                imageRect.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** 取出裁剪区内的图像（区外填 cutFillColor），按 cutResultRadius 缩成边长 2 倍半径的正方形，交给 CutListener */
    public void cutImage() {
        if (bitmap == null || cutListener == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        fitImage();
        RectF cut = cutRect();
        int size = (int) cut.width();
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(cutFillColor);
        canvas.save();
        canvas.translate(-cut.left, -cut.top);
        canvas.clipPath(cutPath(cut));
        canvas.drawBitmap(bitmap, null, imageRect, new Paint(Paint.FILTER_BITMAP_FLAG));
        canvas.restore();
        if (cutResultRadius != 0) {
            result = Bitmap.createScaledBitmap(result, cutResultRadius * 2, cutResultRadius * 2, true);
        }
        cutListener.onCut(result);
    }

    public void setShadeColor(int shadeColor) {
        this.shadeColor = shadeColor;
    }

    public void setPathColor(int pathColor) {
        this.pathColor = pathColor;
    }

    public void setCutFillColor(int cutFillColor) {
        this.cutFillColor = cutFillColor;
    }

    public void setCutResultRadius(int cutResultRadius) {
        this.cutResultRadius = cutResultRadius;
    }

    public void setPathEffect(PathEffect pathEffect) {
        this.pathEffect = pathEffect;
    }

    public void setPathType(PathType pathType) {
        this.pathType = pathType;
    }

    public void setCutListener(CutListener cutListener) {
        this.cutListener = cutListener;
    }
}
