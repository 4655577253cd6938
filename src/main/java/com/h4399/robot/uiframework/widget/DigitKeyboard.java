/*
 * A numeric keypad that inflates its layout into itself and registers itself as the click listener
 * of every leaf view in that layout. Clicks are routed by view type: a text view with a digit
 * label is passed on as that text, an empty or collapse label hides the keypad, and an image view
 * means delete. handleBackKey lets the host forward back-key events so that a visible keypad is
 * hidden.
 */
package com.h4399.robot.uiframework.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.robot.uiframework.R;

public class DigitKeyboard extends LinearLayout implements View.OnClickListener {

    private static final String CLOSE_LABEL = "收起";
    private DigitKeyboardClickListener listener;

    public interface DigitKeyboardClickListener {
        void onDigitClick(String digit);
        void delete();
        void onCollapse();
    }

    public DigitKeyboard(Context context) {
        this(context, null);
    }

    public DigitKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DigitKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.robotui_digit_keyboard, this);

        setChildViewOnclick(this);
    }

    /**
     * Recurses through nested groups; only the leaves get the listener, so the groups themselves
     * do not react to clicks.
     */
    private void setChildViewOnclick(ViewGroup rootView) {
        int count = rootView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = rootView.getChildAt(i);
            if (child instanceof ViewGroup) {
                setChildViewOnclick((ViewGroup) child);
            } else {
                child.setOnClickListener(this);
            }
        }
    }


    /**
     * The key action is not checked, so the first back event while the keypad is shown hides it
     * and returns true; later events find it hidden and return false.
     */
    public boolean handleBackKey(KeyEvent event) {
        if (event == null) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isShown()) {
            setVisibility(GONE);
            if (listener != null) {
                listener.onCollapse();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence charSeq = tv.getText();
            String str = charSeq.toString();
            // Buttons are TextViews too; any label that is neither empty nor exactly the collapse
            // text is forwarded as typed input.
            if (TextUtils.isEmpty(str) || CLOSE_LABEL.equals(str)) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onCollapse();
                }
            } else if (listener != null) {
                listener.onDigitClick(str);
            }
        } else if (v instanceof ImageView) {
            if (listener != null) {
                listener.delete();
            }
        }
    }

    public void setOnDigitKeyboardClickListener(DigitKeyboardClickListener listener) {
        this.listener = listener;
    }
}
