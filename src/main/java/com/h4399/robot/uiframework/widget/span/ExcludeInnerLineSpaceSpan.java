package com.h4399.robot.uiframework.widget.span;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Gives every line the same height (the text size), so the font's own inner spacing does not add
 * to the line spacing.
 */
public class ExcludeInnerLineSpaceSpan implements LineHeightSpan {

    private final int height;

    public ExcludeInnerLineSpaceSpan(int height) {
        this.height = height;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight,
                             Paint.FontMetricsInt fm) {
        int originHeight = fm.descent - fm.ascent;
        if (originHeight <= 0) {
            return;
        }
        float ratio = height * 1.0f / originHeight;
        fm.descent = Math.round(fm.descent * ratio);
        fm.ascent = fm.descent - height;
    }
}
