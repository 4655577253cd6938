package com.rockerhieu.emojicon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Stand-in for the emojicon library fork's EmojiSpan (not served): a span that draws an emoji
 * picture; subclasses give the drawable (getDrawable) and set its bounds from these sizes.
 */
public abstract class EmojiSpan extends DynamicDrawableSpan {

    protected final Context context;
    /** Wanted emoji size, the text size and the text's line height, in pixels. */
    protected int size;
    protected int textSize;
    protected int textHeight;
    /** Bounds the subclass works out: height, width and top offset of the drawable. */
    protected int height;
    protected int width;
    protected int top;
    protected Drawable drawable;

    public EmojiSpan(Context context, int size, int textSize, int textHeight) {
        super();
        this.context = context;
        this.size = size;
        this.textSize = textSize;
        this.textHeight = textHeight;
    }
}
