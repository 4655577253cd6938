/*
 * Sends touches on a TextView only to a ClickableSpan under the touched character. ACTION_DOWN
 * selects the span's range, which ClickTopicSpan later reads. ACTION_UP calls the span's onClick.
 * One shared instance is created on first request.
 */
package com.h4399.gamebox.ui.spannable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 自定义文字点击方式,只识别真正点击到文字的点击事件
 */
public class CustomLinkMovementMethod extends BaseMovementMethod {
    private static CustomLinkMovementMethod instance;

    public static CustomLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new CustomLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        // Clears any selection left on the text when the method is attached.
        Selection.removeSelection(text);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable text, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Turns view coordinates into layout coordinates. Example: touch x 50, total left
            // padding 10, scrollX 0 gives layout x 40.
            int x = (int) event.getX();
            int y = (int) event.getY();
            //减去TextView的padding值
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            //加上滚动的偏移值
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            // getOffsetForHorizontal returns the nearest offset even beyond the end of a line. A
            // tap in blank space can therefore land on a span, which is why ClickTopicSpan checks
            // the touch again.
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);

            // Only the first span at the offset is used when spans overlap.
            ClickableSpan[] links = text.getSpans(off, off, ClickableSpan.class);
            if (links.length > 0) {
                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                } else {
                    Selection.setSelection(text, text.getSpanStart(links[0]), text.getSpanEnd(links[0]));
                }
                return true;
            } else {
                Selection.removeSelection(text);
            }
        }
        // Misses and other actions return false, leaving them unhandled by this method.
        return false;
    }
}
