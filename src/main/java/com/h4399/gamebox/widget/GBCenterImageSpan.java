/*
 * Draws an image span vertically centred on its line rather than resting on the baseline, by
 * adjusting the line's font metrics when measured and translating the canvas when drawn.
 */
package com.h4399.gamebox.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class GBCenterImageSpan extends ImageSpan {
    private static final String TAG = GBCenterImageSpan.class.getSimpleName();

    public GBCenterImageSpan(Drawable b) {
        super(b);
    }

    public GBCenterImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // The drawable's height is split around the baseline, shifted up by a quarter of the
            // font height: a 40-pixel drawable with a 32-pixel font gets ascent -28 and descent
            // 12.
            int below = drHeight / 2 - fontHeight / 4;
            int above = fontHeight / 4 + drHeight / 2;

            fm.ascent = -above;
            fm.top = fm.ascent;
            fm.bottom = below;
            fm.descent = fm.bottom;
        }
        // The bounds' right edge serves as the width, which matches it when the bounds start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Centres the bounds between the line's top and bottom: top 0, bottom 60 and a 40-pixel
        // drawable give a 10-pixel offset.
        int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
