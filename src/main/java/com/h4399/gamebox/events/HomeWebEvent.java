/*
 * Carries one int index, fixed at construction and read through getIndex.
 */
package com.h4399.gamebox.events;

public class HomeWebEvent {
    private int index;

    public HomeWebEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
