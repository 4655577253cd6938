/*
 * A TextView whose setCustomText wraps the whole text in an ExcludeInnerLineSpaceSpan, sized from
 * the current text size, before displaying it.
 */
package com.h4399.robot.uiframework.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.h4399.robot.uiframework.widget.span.ExcludeInnerLineSpaceSpan;

/**
 * 通过 ExcludeInnerLineSpaceSpan 处理行间距的TextView
 */
public class LineSpaceExtraTextView extends AppCompatTextView {

    public LineSpaceExtraTextView(Context context) {
        super(context);
    }

    public void setCustomText(CharSequence text) {
        // Null is ignored and leaves the current text in place.
        if (text == null) return;
        // Pixel text size truncated to int and captured now; for example 42.7px gives 42, and a
        // later setTextSize does not update spans already set.
        int mLineHeight = (int) getTextSize();
        SpannableStringBuilder mSpannableStringBuilder;
        // 已是 SpannableStringBuilder 时直接在其上设置 span
        if (text instanceof SpannableStringBuilder) {
            // The caller's own builder is modified in place, so passing the same builder again
            // adds a further span each time.
            mSpannableStringBuilder = (SpannableStringBuilder) text;
            mSpannableStringBuilder.setSpan(new ExcludeInnerLineSpaceSpan(mLineHeight), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Any other CharSequence is copied into a new builder, leaving the caller's object
            // untouched.
            mSpannableStringBuilder = new SpannableStringBuilder(text);
            // EXCLUSIVE_EXCLUSIVE over 0..length covers exactly the text present now; text later
            // inserted at either end falls outside the span.
            mSpannableStringBuilder.setSpan(new ExcludeInnerLineSpaceSpan(mLineHeight), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.setText(mSpannableStringBuilder);
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
