/*
 * Carries one update flag; the only constructor always replaces the false initializer with the
 * given value.
 */
package com.h4399.gamebox.events;

public class GBUpdateEvent {

    private static final String TAG = GBUpdateEvent.class.getSimpleName();

    private boolean update = false;

    public boolean getUpdate() {
        return update;
    }

    public GBUpdateEvent(boolean update) {
        this.update = update;
    }
}
