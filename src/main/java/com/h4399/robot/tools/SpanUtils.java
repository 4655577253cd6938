/*
 * Builds styled copies of a CharSequence: either a foreground colour over a range, or a
 * ReplacementSpan that draws the range as text centred in a filled rounded box. Sizes are given in
 * dp and converted to pixels once, when the span is built. Layout calls getSize before draw, and
 * getSize stores the width that drawBackground reads, so the box depends on that order.
 */
package com.h4399.robot.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;

public class SpanUtils {

    /**
     * Returns a new SpannableString and leaves the input unchanged. INCLUSIVE_EXCLUSIVE means text
     * later inserted at start takes the colour and text inserted at end does not. start and end
     * must lie within text, or setSpan throws.
     */
    public static CharSequence setForegroundColor(CharSequence text, int start, int end, int color) {
        SpannableString ss = new SpannableString(text);

        ForegroundColorSpan span = new ForegroundColorSpan(color);
        ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Same flow as setForegroundColor, but the range is drawn by a BackgroundSpan; the dp values
     * pass through unchanged and are converted inside the span.
     */
    public static CharSequence setBackgroundSpan(CharSequence text, int start, int end, int textColor, int textSizeDp, int backgroundColor, int cornerRadiusDp, int paddingLeftDp, int paddingRightDp) {
        SpannableString ss = new SpannableString(text);

        BackgroundSpan span = new BackgroundSpan(textColor, textSizeDp, backgroundColor, cornerRadiusDp, paddingLeftDp, paddingRightDp);
        ss.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Draws its character range itself instead of letting the layout draw it. The reserved width
     * is paddingLeft + paddingRight pixels, and the text's own width is never measured for layout.
     */
    public static class BackgroundSpan extends ReplacementSpan {
        private int textColor;
        private int textSize;
        private int backgroundColor;
        private int cornerRadius = 0;

        private Paint backgroundPaint = new Paint();
        private Paint textPaint = new Paint();
        /**
         * Set by getSize and read by drawBackground; it stays zero until getSize has run.
         */
        private int width;
        private float paddingLeft;
        private float paddingRight;

        public BackgroundSpan(int textColor, int textSizeDp, int backgroundColor, int cornerRadiusDp, int paddingLeftDp, int paddingRightDp) {
            this.textColor = textColor;
            // Each dp value becomes pixels here through ScreenUtils.dp2px with the application
            // context.
            this.textSize = ScreenUtils.dp2px(AppProxyUtils.getContext(), textSizeDp);
            this.backgroundColor = backgroundColor;
            this.cornerRadius = ScreenUtils.dp2px(AppProxyUtils.getContext(), cornerRadiusDp);
            this.paddingLeft = ScreenUtils.dp2px(AppProxyUtils.getContext(), paddingLeftDp);
            this.paddingRight = ScreenUtils.dp2px(AppProxyUtils.getContext(), paddingRightDp);
            
            // Must follow the assignments above, since setupPaints copies the colours and text
            // size from these fields.
            initialize();
        }
        
        /**
         * Draws a box paddingLeft pixels tall and wide. Vertically, the surrounding font's
         * ascent-to-descent band is grown by diff, half above and half below. For example,
         * paddingLeft 40, ascent -30 and descent 8 give height 38 and diff 2, so the top is y-31
         * and the bottom y+9, 40 tall. Horizontally the box runs from x+paddingRight to
         * x+paddingRight+paddingLeft.
         */
        private void drawBackground(Canvas canvas, CharSequence text, int start, int end, float x, int y, Paint paint) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            float height = Math.abs(fm.ascent) + fm.descent;
            float diff = paddingLeft - height;
            float top = y + fm.ascent;
            RectF rect = new RectF(
                x + paddingRight, 
                top - diff / 2, 
                x + width, 
                y + fm.descent + diff / 2);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
        }
        
        /**
         * Centres the text in the box. (ascent+descent)/2 is the offset from the baseline to the
         * middle of the glyph band, and the baseline is shifted so the span's middle meets the
         * line's middle. For example, line metrics -30/8 give -11 and textPaint metrics -20/5 give
         * -7.5, so the baseline is y-3.5. Horizontally, half the measured width is taken off the
         * box centre.
         */
        private void drawText(Canvas canvas, CharSequence text, int start, int end, float x, int y, Paint paint) {
            float textDescent = (textPaint.ascent() + textPaint.descent()) / 2;
            float descent = (paint.ascent() + paint.descent()) / 2;
            float textWidth = textPaint.measureText(text, start, end);
            canvas.drawText(text,
                start,
                end,
                x + paddingRight + paddingLeft / 2 - textWidth / 2,
                y + descent - textDescent,
                textPaint);
        }
        
        private int getTextHeight(Paint paint, String text, int start, int end) {
            Rect r = new Rect();
            paint.getTextBounds(text, start, end, r);
            int height = r.height();
            System.out.println("jdoe top = " + r.top + " - bottom = " + r.bottom);
            return height;
        }
        
        private int getTextCenterY(Paint paint, String text, int start, int end) {
            Rect r = new Rect();
            paint.getTextBounds(text, start, end, r);
            System.out.println("jdoe rect.top = " + r.top + ", rect.bottom = " + r.bottom + ", rect.height = " + r.height());
            System.out.println("jdoe rect.centerY = " + r.centerY());
            return (r.top + r.bottom) / 2;
        }

        private void initialize() {
            setupPaints();
        }

        private void setupPaints() {
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setAntiAlias(true);
            
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            textPaint.setAntiAlias(true);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            drawBackground(canvas, text, start, end, x, y, paint);
            drawText(canvas, text, start, end, x, y, paint);
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            width = (int) (paddingLeft + paddingRight);
            return width;
        }
    }

    // The names the app's screens call.
    public static CharSequence highlight(CharSequence text, int start, int end, int color) {
        return setForegroundColor(text, start, end, color);
    }

    public static CharSequence buildRoundBackgroundSpan(CharSequence text, int start, int end, int textColor, int textSizeDp, int backgroundColor, int cornerRadiusDp, int paddingLeftDp, int paddingRightDp) {
        return setBackgroundSpan(text, start, end, textColor, textSizeDp, backgroundColor, cornerRadiusDp, paddingLeftDp, paddingRightDp);
    }
}
