package com.h4399.robot.emotion.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Shows an emoji's bitmap in place of its characters, as a square of the given size.
 */
public class EmojiSpan extends DynamicDrawableSpan {

    private final Drawable drawable;

    public EmojiSpan(Context context, Bitmap bitmap, float size) {
        super(DynamicDrawableSpan.ALIGN_BOTTOM);
        if (bitmap == null) {
            drawable = null;
        } else {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setBounds(0, 0, (int) size, (int) size);
        }
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
