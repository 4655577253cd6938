/*
 * ScrollView that inspects each touch event after letting the superclass scroll. A vertical move
 * beyond the system touch slop counts as a drag and hides the soft keyboard. A release without a
 * drag is reported as a tap to OnShowClickListener. Scroll offset changes go to an optional
 * ScrollChangeListener. downY and dragging carry state from ACTION_DOWN to the later MOVE and UP
 * events of the same gesture.
 */
package cn.m4399.giab.channel.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * Scroll view that hides the soft keyboard on drag and reports taps that are not drags.
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class KBAdaptiveScrollView extends ScrollView {
    // Stays -1 until the first touch event, when the scaled system touch slop is read and cached.
    private int touchSlop = -1;
    private float downY;
    private boolean dragging;

    private OnShowClickListener showClickListener;
    private ScrollChangeListener scrollListener;

    public interface OnShowClickListener {
        void onShowClick();
    }

    public interface ScrollChangeListener {
        void onScrolled(KBAdaptiveScrollView view, int dx, int dy, int oldDX, int oldDY);
    }

    public KBAdaptiveScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Passes the new and old offsets in ScrollView's order: left, top, old left, old top.
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchSlop == -1) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        // Can not remove this, cause it handles the scroll.
        boolean superConsumed = super.onTouchEvent(ev);

        // getAction is compared unmasked, so pointer events of a multi-touch gesture match none of
        // these cases.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not from the last move. For example, with a slop
                // of 24 px, a finger 30 px from its start is dragging, and moving back within 24
                // px clears the flag again.
                dragging = Math.abs(ev.getY() - downY) > touchSlop;
                // Hide the keyboard once the touch moves past the slop.
                if (dragging) {
                    KeyboardUtils.hideKeyboardFor(getContext(), this);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Hide the keyboard again at the end of a drag.
                    KeyboardUtils.hideKeyboardFor(getContext(), this);
                } else if (showClickListener != null) {
                    // A tap is a gesture whose last move stayed within the slop; the superclass
                    // may still have consumed it.
                    showClickListener.onShowClick();
                }
                break;
        }

        // Returns the superclass result, so scrolling and flinging behave as in a plain
        // ScrollView.
        return superConsumed;
    }

    public void setOnShowClickListener(OnShowClickListener showClickListener) {
        this.showClickListener = showClickListener;
    }

    public void setScrollChangeListener(ScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public KBAdaptiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KBAdaptiveScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
