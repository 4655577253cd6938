/*
 * Thickens the glyphs of a text view, either by a stroke scaled to text size and screen density or
 * by fake bold. The XML attribute bold picks the mode when the view is built, and setBold can
 * change it later. The paint is reused between draws, so every draw first clears the stroke and
 * bold settings and then applies the current mode.
 */
package cn.m4399.giab.component.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.m4399.giab.R;

public class StrokeTextView extends AppCompatTextView {
    public static final float BOLD_FAKE_VALUE = -1f;
    public static final float STROKE_LIGHT = 0.01f;
    public static final float STROKE_MEDIUM = 0.015f;
    public static final float STROKE_HEAVY = 0.02f;

    /**
     * A positive value is the stroke width as a fraction of text size, and BOLD_FAKE_VALUE selects
     * fake bold. 0, or any other negative value, draws plain text.
     */
    float strokeRatio = 0;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // An absent attribute reads as 0, and any value outside 1 to 4 also leaves the text plain.
        int typefaceProp = typedArray.getInt(R.styleable.StrokeTextView_bold, 0);

        switch (typefaceProp) {
            case 1:
                strokeRatio = STROKE_LIGHT;
                break;
            case 2:
                strokeRatio = STROKE_MEDIUM;
                break;
            case 3:
                strokeRatio = STROKE_HEAVY;
                break;
            case 4:
                strokeRatio = BOLD_FAKE_VALUE;
                break;
            case 0:
            default:
                break;
        }

        typedArray.recycle();
    }

    public void resetPaint() {
        getPaint().setFakeBoldText(false);
        getPaint().setStyle(Paint.Style.FILL);
        getPaint().setStrokeWidth(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clears any stroke or bold left on the shared paint by an earlier draw or mode.
        resetPaint();
        if (strokeRatio > 0) {
            getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            // Example: text size 30 px at STROKE_MEDIUM and density 3 gives 30 × 0.015 × sqrt(1) =
            // 0.45 px. At density 0.75 the factor is sqrt(0.25) = 0.5, so the width is 0.225 px.
            getPaint().setStrokeWidth(
                    (float) (getTextSize() * strokeRatio * Math.sqrt(
                            getContext().getResources().getDisplayMetrics().density / 3)));
        } else if (strokeRatio == BOLD_FAKE_VALUE) {
            getPaint().setFakeBoldText(true);
        }
        super.onDraw(canvas);
    }

    /**
     * Takes effect on the next draw; nothing here invalidates the view.
     */
    public void setBold(float strokeRatio) {
        this.strokeRatio = strokeRatio;
    }
}
