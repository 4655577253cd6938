package com.rockerhieu.emojicon;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.ImageView;

import org.kymjs.chat.bean.Emojicon;

import java.util.List;

/**
 * Stand-in for the emojicon library fork's EmojiBuilder (not served): the app's subclass says which
 * emoji it knows (match sets matchLength to the length of the text looked at) and which span draws
 * one; addEmojis puts those spans over a text.
 */
public abstract class EmojiBuilder {

    /** Length of the text that the last match looked at (the emoji's, when one matched). */
    protected int matchLength;

    public abstract void displayEmoji(Context context, String emoji, ImageView imageView, int defaultResId);

    public abstract List<Emojicon> getEmojicons();

    public abstract EmojiSpan createSpan(Context context, int size, int textSize, int textHeight);

    public abstract boolean match(Spannable spannable, int startPos, int endPos);

    public abstract Class<? extends EmojiSpan> getSpanClass();

    public void resetMatch() {
        matchLength = 0;
    }

    public int getMatchLength() {
        return matchLength;
    }

    /** Replaces the emoji spans of the text with new ones for each emoji found. */
    public void addEmojis(Context context, Spannable text, int size, int textSize, int textHeight) {
        for (Object span : text.getSpans(0, text.length(), getSpanClass())) {
            text.removeSpan(span);
        }
        resetMatch();
        int i = 0;
        int length = text.length();
        while (i < length) {
            boolean found = match(text, i, length);
            int n = Math.max(1, Math.min(matchLength, length - i));
            if (found) {
                text.setSpan(createSpan(context, size, textSize, textHeight), i, i + n,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += n;
        }
    }
}
