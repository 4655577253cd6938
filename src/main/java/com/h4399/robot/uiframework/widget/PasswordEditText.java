package com.h4399.robot.uiframework.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.h4399.robot.tools.SimpleTextWatcher;

/**
 * A digit password field of fixed length (4): typed from a keypad with append/deleteLast, it tells
 * its listener when the password is full and when it is no longer full.
 */
public class PasswordEditText extends AppCompatEditText {

    public interface PasswordFullListener {
        void onPasswordFull(String password);

        void onPasswordIncomplete(String password);
    }

    private static final int PASSWORD_LENGTH = 4;
    private PasswordFullListener listener;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                if (s.length() >= PASSWORD_LENGTH) {
                    listener.onPasswordFull(s.toString());
                } else {
                    listener.onPasswordIncomplete(s.toString());
                }
            }
        });
    }

    public void setOnPasswordFullListener(PasswordFullListener listener) {
        this.listener = listener;
    }

    /** Removes the last typed digit. */
    public void deleteLast() {
        Editable text = getText();
        if (text != null && text.length() > 0) {
            text.delete(text.length() - 1, text.length());
        }
    }
}
