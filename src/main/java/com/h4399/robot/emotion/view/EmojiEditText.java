/*
 * Provides an editable text field that turns emoji names in its text into image spans whenever the
 * text changes. Each change sends the whole editable to EmojiManager.replaceWithSpans with the
 * current emoji size and text size. Because of that, inserting an emoji only has to place its name
 * at the cursor. The size starts as the font height or the emojiSize attribute and can be changed
 * later. Re-setting the text is what makes a new size apply to text already present.
 */
package com.h4399.robot.emotion.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.DimenRes;
import androidx.annotation.Px;

import com.h4399.robot.emotion.R;
import com.h4399.robot.emotion.bean.Emojicon;
import com.h4399.robot.emotion.manager.EmojiManager;

import java.lang.reflect.Field;

/**
 * <p>
 * 自动处理Emoji的EditText
 */
public class EmojiEditText extends EditText {
    /**
     * Kept as a float and cast to int for each replacement, so a dimension of 20.6 px is used as
     * 20.
     */
    private float emojiSize;
    /**
     * Passed to every replacement; nothing in this class assigns it, so it stays false.
     */
    private boolean useSystemDefault = false;

    @Override
    protected void onDetachedFromWindow() {
        final ViewParent parent = getParent();
        Field field = null;
        try {
            // Clears the private View.mParent field through reflection while the normal detach
            // runs, and puts it back afterwards. If reflection fails, the exception is only
            // printed and super.onDetachedFromWindow still runs.
            field = View.class.getDeclaredField("mParent");
            if (field != null) {
                field.setAccessible(true);
                field.set(EmojiEditText.this, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetachedFromWindow();
        if (field != null) {
            try {
                field.set(EmojiEditText.this, parent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public EmojiEditText(Context context) {
        this(context, null);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Font height is descent minus ascent: with ascent -30 and descent 8 it is 38 px, which
        // becomes the emoji size when no attribute overrides it.
        final Paint.FontMetrics fm = getPaint().getFontMetrics();
        final float fontHeight = fm.descent - fm.ascent;
        if (attrs == null) {
            emojiSize = fontHeight;
        } else {
            final TypedArray array = getContext().obtainStyledAttributes(
                    attrs, R.styleable.EmojiEditText);
            try {
                emojiSize = array.getDimension(
                        R.styleable.EmojiEditText_emojiSize, fontHeight);
            } finally {
                array.recycle();
            }
        }

        // refresh text for re-replace the emoji spans by the latest size
        setText(getText());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Runs over the whole editable, including changes made by setText, insertEmojicon and
        // backspace; alignment 0 and -1 are passed as fixed values.
        EmojiManager.getInstance().replaceWithSpans(getContext(), getText(),
                (int) emojiSize, (int) getTextSize(), 0, -1, useSystemDefault);
    }

    /**
     * @param sizePx the size of Emoji in pixel
     * @param refresh true if need to refresh the EditText
     */
    public final void applyEmojiSize(@Px final int sizePx, boolean refresh) {
        // With refresh false the new size is only used at the next text change, so emojis already
        // shown keep their old size until then.
        emojiSize = sizePx;
        if (refresh) {
            setText(getText());
        }
    }

    /**
     * @param sizeRes the dimension resId for size of emoji
     * @param refresh true if need to refresh the EditText
     */
    public final void applyEmojiSizeRes(@DimenRes final int sizeRes, boolean refresh) {
        // The resource is converted to whole pixels before it is stored.
        applyEmojiSize(getResources().getDimensionPixelSize(sizeRes), refresh);
    }

    public final void setEmojiSize(@Px final int sizePx) {
        applyEmojiSize(sizePx, true);
    }

    public final void setEmojiSizeRes(@DimenRes final int sizeRes) {
        applyEmojiSizeRes(sizeRes, true);
    }

    @CallSuper
    public void backspace() {
        // Dispatches a single DEL key event to this view, so deletion goes through the same key
        // handling as a delete key press.
        final KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
        dispatchKeyEvent(event);
    }

    @CallSuper
    public void insertEmojicon(Emojicon emoji) {
        if (emoji != null) {
            // A negative start means there is no selection, so the name is appended at the end of
            // the text.
            int start = getSelectionStart();
            int end = getSelectionEnd();
            if (start < 0) {
                append(emoji.getName());
            } else {
                // Min and max allow a backwards selection: start 7 and end 3 replace characters 3
                // to 7. Only the name text is inserted; onTextChanged then turns it into a span.
                getText().replace(Math.min(start, end), Math.max(start, end),
                        emoji.getName(), 0, emoji.getName().length());
            }
        }
    }
}
