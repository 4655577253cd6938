/*
 * Routes clicks from the emoji panel to the current input box. setEditText has to be called before
 * a click, because the listener dereferences the stored reference without a null check. A click on
 * the entry named "-1" sends a delete key press, and any other entry is inserted into the box,
 * which must then be an EmojiEditText.
 */
package com.h4399.robot.emotion.util;

import android.view.KeyEvent;
import android.widget.EditText;

import com.h4399.robot.emotion.bean.Emojicon;
import com.h4399.robot.emotion.interfaces.EmotionClickListener;
import com.h4399.robot.emotion.view.EmojiEditText;

import java.lang.ref.WeakReference;

/**
 * <p>Description  : 统一管理表情监听事件的类。</p>
 */
public class GlobalOnItemClickManagerUtils {

    private static final String DELETE_KEY_NAME = "-1";

    private static GlobalOnItemClickManagerUtils instance;

    /**
     * Weak, so this long-lived singleton does not keep the input view alive; clicks after the view
     * is collected do nothing.
     */
    private WeakReference<EditText> targetEditText;

    public static GlobalOnItemClickManagerUtils getInstance() {
        if (instance == null) {
            synchronized (GlobalOnItemClickManagerUtils.class) {
                if (instance == null) {
                    instance = new GlobalOnItemClickManagerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 设置插入文字的控件。
     *
     * @param editText 目标输入框
     */
    public void setEditText(EditText editText) {
        this.targetEditText = new WeakReference<>(editText);
    }

    /**
     * 获取一个表情点击监听事件。
     */
    public EmotionClickListener getEmotionClickListener() {
        return new EmotionClickListener() {
            @Override
            public void onEmojiconClick(Emojicon emojicon) {
                if (emojicon == null) {
                    return;
                }
                // Sends only ACTION_DOWN with KEYCODE_DEL, which removes text like a backspace
                // press.
                if (DELETE_KEY_NAME.equals(emojicon.getName())) {
                    if (null != targetEditText.get()) {
                        targetEditText.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    }
                } else {
                    // The cast throws ClassCastException unless the box passed to setEditText is
                    // an EmojiEditText.
                    if (null != targetEditText.get()) {
                        ((EmojiEditText) targetEditText.get()).insertEmojicon(emojicon);
                    }
                }
            }
        };
    }

}
