/*
 * Builds the chat input bar. It holds an emoji-aware editor, a hint view that stands in for the
 * editor when idle, emoji and more toggles, a send button and a panel hosting the emoji and image
 * fragments. The constructor inflates the layout, looks up the views and wires the panel and
 * editor in that order, because each step uses views the previous one created. Tapping the hint
 * switches to the editor, and the toggles open panel pages. Closing the soft keyboard with no
 * panel open switches back to the hint and copies any typed text into it. The type bit mask
 * decides which controls are visible.
 */
package com.h4399.robot.emotion.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h4399.robot.emotion.R;
import com.h4399.robot.emotion.fragment.EmotionsFragment;
import com.h4399.robot.emotion.fragment.ImagesFragment;
import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;
import com.h4399.robot.emotion.util.GlobalOnItemClickManagerUtils;
import com.h4399.robot.tools.KeyBoardUtil;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部键盘类
 */
public class EmotionsKeyBoard extends AutoHeightLayout implements FunctionLayout.OnFuncChangeListener {
    /**
     * Panel keys for the two fragments; both are negative, so the Integer.MIN_VALUE used below
     * matches neither.
     */
    public static final int FUNC_KEY_EMOTION = -1;
    public static final int FUNC_KEY_IMAGE = -2;

    /**
     * Bit flags that can be combined; 0 means every feature is enabled rather than none.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_EMOTION = 1;
    public static final int TYPE_IMAGE = 1 << 1;
    public static final int TYPE_TEXT = 1 << 2;

    protected int type = TYPE_ALL;

    protected LinearLayout messageToolBox;
    /**
     * 表情按钮
     */
    protected CheckBox faceButton;
    /**
     * 更多按钮
     */
    protected CheckBox moreButton;
    /**
     * 发送按钮
     */
    protected TextView sendButton;
    /**
     * 底部功能布局
     */
    protected FunctionLayout functionLayout;

    protected EmojiTextView hintTextView;

    /**
     * input editor
     */
    protected EmojiEditText editText;

    protected ImagesFragment imagesFragment;
    protected LayoutInflater inflater;
    protected View hideLine;
    protected View topHideLine;

    protected OnSendListener sendListener;
    protected OnImageListener imageListener;

    public EmotionsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflater must be set first, and views must exist before initViews looks them up.
        inflateToolBox();
        initViews();
        initListeners();
    }

    public boolean isTextEnabled() {
        return isTypeEnabled(TYPE_TEXT);
    }

    public void showTextHint() {
        // The keyboard and panel are closed and both toggles unchecked even when text input is
        // disabled.
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        functionLayout.hide();
        faceButton.setChecked(false);
        moreButton.setChecked(false);
        if (isTextEnabled()) {
            editText.setVisibility(GONE);
            hintTextView.setVisibility(VISIBLE);
            hideLine.setVisibility(VISIBLE);
            topHideLine.setVisibility(GONE);
            String str_message = editText.getText().toString();
            // Blank text leaves the hint as it was, for example the default set by
            // setHintButtonDefaultContent.
            if (!StringUtils.isBlank(str_message)) {
                hintTextView.setText(str_message);
            }
        }
    }

    protected void updateViewVisibility() {
        if (isEmotionEnabled()) {
            faceButton.setVisibility(VISIBLE);
        } else {
            faceButton.setVisibility(GONE);
        }

        if (isImageEnabled()) {
            moreButton.setVisibility(VISIBLE);
        } else {
            moreButton.setVisibility(GONE);
        }

        // With text disabled the hint becomes INVISIBLE, keeping its space in the row, while the
        // editor is GONE. With text enabled the editor's visibility is left as it is.
        if (isTextEnabled()) {
            sendButton.setVisibility(VISIBLE);
            hintTextView.setVisibility(VISIBLE);
        } else {
            editText.setVisibility(GONE);
            sendButton.setVisibility(GONE);
            hintTextView.setVisibility(INVISIBLE);
        }
    }

    public void showEditText() {
        editText.setVisibility(VISIBLE);
        hintTextView.setVisibility(INVISIBLE);
        hideLine.setVisibility(GONE);
        topHideLine.setVisibility(VISIBLE);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        KeyBoardUtil.openKeyboard(context, editText);
    }

    @Override
    public void onSoftKeyboardPop(int height) {
        super.onSoftKeyboardPop(height);
        functionLayout.setVisibility(true);
        // Integer.MIN_VALUE matches neither panel key, so onFuncChanged unchecks both toggles
        // while the soft keyboard is up.
        functionLayout.showFunction(Integer.MIN_VALUE);
        onFuncChanged(Integer.MIN_VALUE);
    }

    @Override
    public void onFuncChanged(final int key) {
        faceButton.setChecked(key == FUNC_KEY_EMOTION);
        moreButton.setChecked(key == FUNC_KEY_IMAGE);
    }

    @Override
    public void onSoftKeyboardClose() {
        super.onSoftKeyboardClose();
        // With no panel open the bar returns to hint mode; otherwise the toggles are synced to the
        // panel page still shown.
        if (functionLayout.isHidden()) {
            showTextHint();
        } else {
            onFuncChanged(functionLayout.getCurrentFuncKey());
        }
    }

    public EmojiEditText getEditText() {
        return editText;
    }

    public List<String> getImageList() {
        if (imagesFragment != null) {
            return imagesFragment.getSelectedPaths();
        } else {
            // Returns a new empty list rather than null when there is no image fragment.
            return new ArrayList<>();
        }
    }

    public EmojiTextView getTextViewHint() {
        return hintTextView;
    }

    @Override
    public void onSoftKeyboardHeightChanged(int keyboardHeight) {
        functionLayout.setContentHeight(keyboardHeight);
    }

    public void setEditText(EmojiEditText editText) {
        // Only the global click manager and this field change; the touch listener, hint and text
        // watcher from initEditTextListeners stay on the editor that already had them.
        GlobalOnItemClickManagerUtils.getInstance().setEditText(editText);
        this.editText = editText;
    }

    public void clearEditText() {
        editText.setText("");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 点击返回键时先关闭功能布局
     */
    public boolean handleBackKey(KeyEvent event) {
        // Consumes the event only for BACK while the panel is shown, switching to hint mode. Null
        // events and other keys return false, so the caller handles them.
        if (event == null) {
        } else {
            if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            } else {
                if (!functionLayout.isShown()) {
                } else {
                    showTextHint();
                    return true;
                }
            }
        }
        return false;
    }

    protected OnClickListener createFuncClickListener(final int key) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (key == FUNC_KEY_IMAGE) {
                    // CheckBox toggles itself before onClick runs, so an intercepted click
                    // unchecks the more toggle again and leaves the panel alone.
                    if (imageListener != null && imageListener.interceptImageClick()) {
                        moreButton.setChecked(false);
                        return;
                    }
                }

                // Switches to editor mode before the panel handles the key, and tells it whether
                // the soft keyboard is currently up.
                editText.setVisibility(VISIBLE);
                hintTextView.setVisibility(INVISIBLE);
                hideLine.setVisibility(GONE);
                topHideLine.setVisibility(VISIBLE);
                functionLayout.handleFuncClick(key, isSoftKeyboardPop(), editText);
            }
        };
    }

    public boolean isTypeEnabled(int flag) {
        boolean result = false;
        // Example: a type of TYPE_EMOTION | TYPE_TEXT is 5, and TYPE_IMAGE is 2; since 2 & 5 is 0,
        // images are disabled. A flag of 0 is only true when the type is TYPE_ALL.
        if (type == TYPE_ALL) {
            result = true;
        } else {
            if ((flag & type) != 0) {
                result = true;
            }
        }
        return result;
    }

    public void refreshImageList() {
        if (imagesFragment != null) {
            imagesFragment.resetSelection();
        }
    }

    public void setHintButtonDefaultContent(String defaultContent) {
        hintTextView.setText(defaultContent);
    }

    public void setImageListener(OnImageListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setType(int type) {
        // Visibility is only recomputed on a change. With the default TYPE_ALL,
        // updateViewVisibility never runs, so the layout's own visibility applies.
        if (this.type != type) {
            this.type = type;
            updateViewVisibility();
        }
    }

    protected void inflateToolBox() {
        inflater.inflate(R.layout.chat_tool_box, this);
    }

    protected void initEditTextListeners() {
        GlobalOnItemClickManagerUtils.getInstance().setEditText(editText);
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!editText.isFocused()) {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                }
                // Returning false lets the editor handle the touch normally once focusability is
                // restored.
                return false;
            }

        });

        editText.setHint(R.string.msg_edit_less_three_char);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The active background needs at least three characters and non-blank text. This
                // length counts surrounding spaces, which the send click trims off before its own
                // check.
                if (!TextUtils.isEmpty(s) && (s.toString().length() >= 3 && !StringUtils.isBlank(s.toString().trim()))) {
                    sendButton.setBackground(ResHelper.getDrawable(R.drawable.bg_chat_send_button_default));
                } else {
                    sendButton.setBackground(ResHelper.getDrawable(R.drawable.bg_chat_send_button_unselected));
                }
            }
        });
    }

    protected void initFunctionLayout() {
        // No reference to the emotion fragment is kept. The image fragment is kept for
        // getImageList and refreshImageList.
        functionLayout.addFragment(FUNC_KEY_EMOTION, EmotionsFragment.newInstance());
        imagesFragment = ImagesFragment.newInstance();
        functionLayout.addFragment(FUNC_KEY_IMAGE, imagesFragment);

        functionLayout.setOnFuncChangeListener(this);
    }

    protected void initListeners() {
        initFunctionLayout();

        initEditTextListeners();
    }

    protected void initViews() {
        // Each id must exist in chat_tool_box, or a later call on the missing view throws.
        messageToolBox = (LinearLayout) findViewById(R.id.messageToolBox);
        editText = (EmojiEditText) findViewById(R.id.toolbox_et_message);
        sendButton = (TextView) findViewById(R.id.toolbox_btn_send);
        faceButton = (CheckBox) findViewById(R.id.toolbox_btn_face);
        moreButton = (CheckBox) findViewById(R.id.toolbox_btn_more);
        functionLayout = (FunctionLayout) findViewById(R.id.id_function_layout);
        hintTextView = (EmojiTextView) findViewById(R.id.toolbox_btn_hint);
        hideLine = findViewById(R.id.view_line_hide);
        topHideLine = findViewById(R.id.view_top_line_hide);

        faceButton.setOnClickListener(createFuncClickListener(FUNC_KEY_EMOTION));
        moreButton.setOnClickListener(createFuncClickListener(FUNC_KEY_IMAGE));
        sendButton.setBackground(ResHelper.getDrawable(R.drawable.bg_chat_send_button_unselected));
        sendButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a send listener a click does nothing, not even a toast.
                if (sendListener != null) {

                    // The checks use the trimmed text, but the untrimmed text is sent. Example: "
                    // hi " trims to "hi", length 2, so the too-short toast appears; text of only
                    // spaces trims to "" and gives the empty-text toast.
                    String strTest = editText.getText().toString().trim();
                    if (strTest.length() >= 3 && !StringUtils.isBlank(strTest)) {
                        sendListener.send(editText.getText().toString());
                    } else {
                        if (strTest.length() > 0 && !StringUtils.isBlank(strTest)) {
                            ToastUtils.showShortTextToast(ResHelper.getString(R.string.msg_edit_less_three_char));
                        } else {
                            ToastUtils.showShortTextToast(ResHelper.getString(R.string.msg_edit_not_null));
                        }
                    }

                }
            }
        });

        hintTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a network only a toast appears and the bar stays in hint mode.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShortTextToast(ResHelper.getString(R.string.error_msg_network_hint));
                    return;
                }
                showEditText();
            }
        });
    }

    public boolean isEmotionEnabled() {
        return isTypeEnabled(TYPE_EMOTION);
    }

    public boolean isImageEnabled() {
        return isTypeEnabled(TYPE_IMAGE);
    }

    public interface OnImageListener {
        /**
         * Returning true stops the image panel from opening.
         */
        boolean interceptImageClick();
    }

    public interface OnSendListener {
        void send(String msg);
    }
}
