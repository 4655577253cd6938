/*
 * Emoji span whose drawable is resolved lazily on the first getDrawable call and then cached in
 * the inherited drawable field. The lookup tries GBEmojiManager's bitmap map keyed by the
 * emojicon's code point first, then the emojicon's resource id, then a fixed default drawable.
 * Whichever source is used, updateBounds scales the image to the span's size and centres it
 * vertically within the text size.
 */
package com.h4399.gamebox.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.R;
import com.h4399.gamebox.manager.GBEmojiManager;
import com.rockerhieu.emojicon.EmojiSpan;

public class GBEmojiSpan extends EmojiSpan {

    private static final String TAG = GBEmojiSpan.class.getSimpleName();

    /**
     * Supplies both the lookup key (code point) and the fallback resource id.
     */
    private GBEmojiManager.GBEmojicon emojicon;

    public GBEmojiSpan(Context context, GBEmojiManager.GBEmojicon emojicon, int size, int height,
            int verticalAlignment) {
        super(context, size, height, verticalAlignment);
        this.emojicon = emojicon;
    }

    @Override
    public Drawable getDrawable() {
        // Resolution runs only once; later calls return the cached drawable even if the manager's
        // bitmaps change.
        if (drawable == null) {
            // The map's value type is cast to Bitmap; a missing key yields null and falls through
            // to the next source.
            Bitmap bitmap =
                    (Bitmap) GBEmojiManager.getInstance().getBitmaps().get(emojicon.getCodePoint());
            if (bitmap != null) {
                drawable = new BitmapDrawable(bitmap);
                updateBounds();
            } else if (emojicon.getResId() != 0) {
                drawable = GBApp.getAppContext().getResources().getDrawable(emojicon.getResId());
                updateBounds();
            } else {
                //supply default
                drawable = GBApp.getAppContext().getResources().getDrawable(R.drawable.icon_item_history_bg);
                updateBounds();
            }
        }
        return drawable;
    }

    /**
     * 按高度等比缩放并垂直居中
     */
    protected void updateBounds() {
        // Example: a 40x20 image with height = 30 gives width = 60. With textSize = 50, top = 10 and bounds (0, 10,
        // 60, 40).
        height = size;
        // size overrides any height passed to the constructor; the integer division truncates the
        // width toward zero.
        width = (height * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();
        // When height is greater than textSize, top becomes negative and the image extends above
        // the text box.
        top = (textSize - height) / 2;
        drawable.setBounds(0, top, width, top + height);
    }
}
