package com.x9u.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView with the message text and a line spacing given in dp.
 */
public class FixedTextView extends AppCompatTextView {

    public FixedTextView(Context context) {
        super(context);
    }

    public FixedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMText(CharSequence text) {
        setText(text);
    }

    public void setLineSpacingDP(int dp) {
        setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()), 1.0f);
    }
}
