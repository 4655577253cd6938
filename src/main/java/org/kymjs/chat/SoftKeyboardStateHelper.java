/*
 * Tracks soft keyboard visibility by measuring, on each global layout pass, how much of the root
 * view's height the visible window frame has lost. A loss above 100 pixels counts as the keyboard
 * showing, and registered listeners hear each transition once, with the measured height on show.
 */
package org.kymjs.chat;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * A helper class to provide callbacks based on soft keyboard visibility changes (shown/hidden).
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Listeners are called in the order they were added, and null entries are skipped when
     * notifying.
     */
    private final List<SoftKeyboardStateListener> keyboardStateListeners = new LinkedList<>();
    private final View rootView;
    private int keyboardHeight;
    private boolean keyboardVisible;

    public SoftKeyboardStateHelper(View rootView, boolean isKeyboardVisible) {
        this.rootView = rootView;
        this.keyboardVisible = isKeyboardVisible;
        // Registration happens in the constructor, so layout passes are observed from creation on.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public SoftKeyboardStateHelper(View rootView) {
        this(rootView, false);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // Example: a 1920 px root with a visible frame from 0 to 1100 gives 820, which reads as a
        // shown keyboard.
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);

        // A difference of exactly 100 matches neither branch, and the state flag keeps each
        // transition from firing twice.
        if (!keyboardVisible && heightDiff > 100) {
            keyboardVisible = true;
            notifyKeyboardShown(heightDiff);
        } else if (keyboardVisible && heightDiff < 100) {
            keyboardVisible = false;
            notifyKeyboardHidden();
        }
    }

    /**
     * Changes the stored state without notifying listeners; the next layout pass compares against
     * it.
     */
    public void setKeyboardVisible(boolean keyboardVisible) {
        this.keyboardVisible = keyboardVisible;
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /**
     * Add a new keyboard listener
     *
     * @param listener callback
     */
    public void addStateListener(SoftKeyboardStateListener listener) {
        keyboardStateListeners.add(listener);
    }

    /**
     * Remove an existing keyboard listener
     *
     * @param listener callback
     */
    public void removeStateListener(SoftKeyboardStateListener listener) {
        keyboardStateListeners.remove(listener);
    }

    private void notifyKeyboardShown(int keyboardHeight) {
        // The height is stored only here, so after hiding, getKeyboardHeight still returns the
        // last shown height.
        this.keyboardHeight = keyboardHeight;
        for (SoftKeyboardStateListener listener : keyboardStateListeners) {
            if (listener != null) {
                listener.onKeyboardShown(keyboardHeight);
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (SoftKeyboardStateListener listener : keyboardStateListeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    public interface SoftKeyboardStateListener {
        void onKeyboardHidden();

        void onKeyboardShown(int keyboardHeight);
    }
}
