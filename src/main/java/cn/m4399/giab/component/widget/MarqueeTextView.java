/*
 * Turns a single-line text view into a marquee that scrolls overflowing text without end. It
 * claims to be focused at all times and drops focus-loss and window-focus-loss events, so the
 * scrolling never stops when another view or window takes focus.
 */
package cn.m4399.giab.component.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
        initMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMarquee();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarquee();
    }

    private void initMarquee() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(-1);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean isFocused() {
        // The marquee only scrolls while the view counts as focused, so always answering true
        // keeps it moving.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        // Losing focus is ignored, so the superclass never hears of it and the marquee does not
        // stop.
        if (focused) {
            super.onFocusChanged(true, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing window focus is ignored for the same reason.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(true);
        }
    }
}
