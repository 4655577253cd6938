/*
 * Displays text with emoji names replaced by image spans, sized from the emojiSize attribute or
 * the font height. Every setText call goes through the override, which copies the text into a
 * SpannableStringBuilder and runs EmojiManager.replaceWithSpans before passing it to TextView.
 * setEllipsizedText does the same replacement and then shortens the result to a pixel width. The
 * view also records where the last touch went down, for callers to read.
 */
package com.h4399.robot.emotion.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.h4399.robot.emotion.R;
import com.h4399.robot.emotion.manager.EmojiManager;

/**
 * <p>
 * 自动处理Emoji的TextView
 */
public class EmojiTextView extends AppCompatTextView {
    private int emojiSize;
    /**
     * Captured once during construction; later changes to the text size do not update it.
     */
    private int textPixelSize;

    /**
     * Passed unchanged to every replacement, together with maxEmojiCount.
     */
    private int emojiAlignment = DynamicDrawableSpan.ALIGN_BOTTOM;
    private int maxEmojiCount = -1;

    private float touchX;
    private float touchY;
    private boolean useSystemDefault = false;

    public EmojiTextView(Context context) {
        super(context);
        initFromAttributes(null);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        final Paint.FontMetrics fm = getPaint().getFontMetrics();
        final float fontHeight = fm.descent - fm.ascent;
        if (attrs == null) {
            emojiSize = (int) fontHeight;
        } else {
            final TypedArray array = getContext().obtainStyledAttributes(
                    attrs, R.styleable.EmojiTextView);
            try {
                emojiSize = (int) array.getDimension(
                        R.styleable.EmojiTextView_emojiSize, fontHeight);
            } finally {
                array.recycle();
            }
        }
        textPixelSize = (int) getTextSize();

        // refresh text for re-replace the emoji spans by the new size
        setText(getText());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN updates the stored point, in view-local coordinates; every event still
        // goes to TextView.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }
    
    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    /**
     * 替换表情后按可用宽度截断文本；宽度为负时使用测量宽度减去左右内边距
     */
    public void setEllipsizedText(CharSequence text, int avaliableWidth) {
        // Empty or null text skips both replacement and ellipsizing.
        if (TextUtils.isEmpty(text)) {
            super.setText(text);
            return;
        }

        if (avaliableWidth < 0) {
            // Example: a measured width of 300 with 16 px padding on each side gives 268. Before
            // the view is measured this comes out as zero or below.
            avaliableWidth = getMeasuredWidth() - getPaddingRight()
                    - getPaddingLeft();
        }
        final SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        EmojiManager.getInstance().replaceWithSpans(getContext(), ssb,
                emojiSize, textPixelSize, emojiAlignment,
                maxEmojiCount, useSystemDefault);
        // super.setText here skips the override, so spans are not replaced a second time; the
        // result is stored as SPANNABLE.
        super.setText(TextUtils.ellipsize(ssb, getPaint(), avaliableWidth,
                getEllipsize()), BufferType.SPANNABLE);
    }

    public void setEmojiconSize(int size) {
        emojiSize = size;
        // The one-argument setText dispatches to the overridden two-argument form, so the current
        // text is scanned again with the new size.
        super.setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Each call builds a new builder, so the caller's CharSequence is left unmodified.
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            EmojiManager.getInstance().replaceWithSpans(getContext(), ssb,
                    emojiSize, textPixelSize, emojiAlignment,
                    maxEmojiCount, useSystemDefault);
            text = ssb;
        }
        super.setText(text, type);
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        // Only affects later setText calls; text already shown is not refreshed.
        this.useSystemDefault = useSystemDefault;
    }
}
