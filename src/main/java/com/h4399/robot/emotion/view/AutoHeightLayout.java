package com.h4399.robot.emotion.view;

import android.content.Context;
import android.util.AttributeSet;

import com.h4399.robot.emotion.util.EmoticonsKeyboardUtils;

/**
 * A layout that follows the soft keyboard: it tells its subclass when the keyboard pops up or
 * closes, and the keyboard's height, so a panel can take the keyboard's place at the same height.
 */
public abstract class AutoHeightLayout extends SoftKeyboardSizeWatchLayout
        implements SoftKeyboardSizeWatchLayout.OnResizeListener {

    private static final int DEFAULT_KEYBOARD_HEIGHT_DP = 260;

    protected Context context;
    protected int softKeyboardHeight;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        softKeyboardHeight = EmoticonsKeyboardUtils.dpToPx(context, DEFAULT_KEYBOARD_HEIGHT_DP);
        addOnResizeListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        onSoftKeyboardHeightChanged(softKeyboardHeight);
    }

    @Override
    public void onKeyboardShown(int height) {
        if (height != softKeyboardHeight) {
            softKeyboardHeight = height;
            onSoftKeyboardHeightChanged(height);
        }
        onSoftKeyboardPop(height);
    }

    @Override
    public void onKeyboardHidden() {
        onSoftKeyboardClose();
    }

    public void onSoftKeyboardPop(int height) {
    }

    public void onSoftKeyboardClose() {
    }

    public boolean isSoftKeyboardPop() {
        return isKeyboardVisible();
    }

    public abstract void onSoftKeyboardHeightChanged(int height);
}
