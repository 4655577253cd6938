/*
 * Carries one selected flag, fixed at construction and read through getSelected.
 */
package com.h4399.gamebox.events;

public class PkTabEvent {
    private boolean selected;

    public PkTabEvent(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }
}
