package com.h4399.robot.uiframework.widget.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with an optional corner label: a coloured band across the top-right corner with a
 * short text, and an optional outline in the label's stroke colour.
 */
public class LabelImageView extends AppCompatImageView {

    private boolean labelVisual;
    private String labelText;
    private int labelDistance;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelImageView(Context context) {
        this(context, null);
    }

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24);
        bandPaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        strokePaint.setColor(Color.TRANSPARENT);
    }

    public void setLabelVisual(boolean visual) {
        labelVisual = visual;
        invalidate();
    }

    public void setLabelText(String text) {
        labelText = text;
        invalidate();
    }

    public void setLabelDistance(int distance) {
        labelDistance = distance;
        invalidate();
    }

    public void setLabelTextSize(int size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setLabelBackgroundColor(int color) {
        bandPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!labelVisual || labelText == null) {
            return;
        }
        int w = getWidth();
        float band = textPaint.getTextSize() + labelDistance;
        float start = w / 3f;
        Path path = new Path();
        path.moveTo(w - start - band, 0);
        path.lineTo(w - start, 0);
        path.lineTo(w, start);
        path.lineTo(w, start + band);
        path.close();
        canvas.drawPath(path, bandPaint);
        canvas.drawPath(path, strokePaint);
        canvas.save();
        float cx = w - (start + band / 2f) / 2f;
        float cy = (start + band / 2f) / 2f;
        canvas.rotate(45, cx, cy);
        canvas.drawText(labelText, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        canvas.restore();
    }
}
