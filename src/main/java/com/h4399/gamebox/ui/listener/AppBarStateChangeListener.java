/*
 * Turns AppBarLayout offset callbacks into three states: fully expanded, fully collapsed or in
 * between. onStateChanged is called only when the state differs from the last one seen.
 */
package com.h4399.gamebox.ui.listener;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout State Change listener.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts as IDLE, so a first offset in between gives no callback, while a first offset of 0 or
     * the full range does.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else {
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            currentState = State.IDLE;
        }
    }

    /**
     * Called when the {@link AppBarLayout}'s state changes.
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
