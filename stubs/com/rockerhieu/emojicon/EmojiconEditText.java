package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for the emojicon library fork's EmojiconEditText (not served): an EditText that shows
 * emoji as pictures while typing (builder registered with EmojiHandlerManager) and may start with a
 * head (e.g. "reply to X:"): getPostText is the text after it, getHead is null once it is erased.
 */
public class EmojiconEditText extends AppCompatEditText {

    private String head;

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        EmojiBuilder builder = EmojiHandlerManager.getInstance().getEmojiBuilder();
        if (builder != null && getText() != null) {
            int textSize = (int) getTextSize();
            builder.addEmojis(getContext(), getText(), textSize, textSize, getLineHeight());
        }
    }

    public void setHead(String head) {
        this.head = head;
        setText(head);
        setSelection(length());
    }

    public String getHead() {
        if (head != null && !getText().toString().startsWith(head)) {
            head = null;
        }
        return head;
    }

    public String getPostText() {
        String text = getText().toString();
        return getHead() == null ? text : text.substring(head.length());
    }
}
