package org.kymjs.chat.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.rockerhieu.emojicon.EmojiconEditText;

import org.kymjs.chat.ChatFunctionFragment;
import org.kymjs.chat.OnOperationListener;

import java.util.ArrayList;

/**
 * Chat input bar: a text box, a "+" button that opens the tool box (the image strip,
 * ChatFunctionFragment, when the host is a FragmentActivity) and a send button. Send hands the text
 * to OnOperationListener.onTextIntercepted; the box is cleared when that returns true.
 */
public class KJChatKeyboard extends LinearLayout {

    private final EditText editText;
    private final Button sendButton;
    private final FrameLayout toolBox;
    private OnOperationListener operationListener;
    private ChatFunctionFragment functionFragment;
    private int type;

    public KJChatKeyboard(Context context) {
        this(context, null);
    }

    public KJChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        Button moreButton = new Button(context);
        moreButton.setText("+");
        editText = new EmojiconEditText(context);
        sendButton = new Button(context);
        sendButton.setText("发送");
        bar.addView(moreButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toolBox = new FrameLayout(context);
        toolBox.setId(View.generateViewId());
        toolBox.setVisibility(GONE);
        addView(toolBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operationListener != null
                        && operationListener.onTextIntercepted(editText.getText().toString())) {
                    editText.setText(null);
                }
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolBox.getVisibility() == VISIBLE) {
                    hideLayout();
                } else {
                    showToolBox();
                }
            }
        });
    }

    private void showToolBox() {
        hideKeyboard(getContext());
        if (functionFragment == null && getContext() instanceof FragmentActivity) {
            functionFragment = new ChatFunctionFragment();
            Bundle args = new Bundle();
            args.putStringArrayList("image_data_key", new ArrayList<String>());
            functionFragment.setArguments(args);
            functionFragment.setOperationListener(operationListener);
            ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                    .replace(toolBox.getId(), functionFragment).commitAllowingStateLoss();
        }
        toolBox.setVisibility(VISIBLE);
    }

    /** Closes the tool box (the text box keeps the soft keyboard). */
    public void hideLayout() {
        toolBox.setVisibility(GONE);
    }

    public void showKeyboard(Context context) {
        hideLayout();
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.operationListener = listener;
        if (functionFragment != null) {
            functionFragment.setOperationListener(listener);
        }
    }

    /** The screen's kind of input (1 reply, 4 feedback, 5 game comment). */
    public void setType(int type) {
        this.type = type;
    }

    public void setHintText(int resId) {
        editText.setHint(resId);
    }

    public EditText getEditTextBox() {
        return editText;
    }

    public Button getSendBtn() {
        return sendButton;
    }

    public View getToolBox() {
        return toolBox;
    }
}
