package com.rockerhieu.emojicon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the emojicon library's EmojiconTextView (not served): a TextView that shows the
 * emoji of its text as pictures, through the builder registered with EmojiHandlerManager.
 */
public class EmojiconTextView extends AppCompatTextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        EmojiBuilder builder = EmojiHandlerManager.getInstance().getEmojiBuilder();
        if (builder != null && text != null && text.length() > 0) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            int textSize = (int) getTextSize();
            builder.addEmojis(getContext(), spannable, textSize, textSize, getLineHeight());
            text = spannable;
        }
        super.setText(text, type);
    }
}
