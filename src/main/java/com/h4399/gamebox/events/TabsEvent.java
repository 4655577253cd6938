package com.h4399.gamebox.events;

/**
 * Posted when a tabbed list of a profile has loaded: the total count of its items and the type
 * of the list, so that a tab title can show the count.
 */
public class TabsEvent {

    private final int count;
    private final int type;

    public TabsEvent(int count, int type) {
        this.count = count;
        this.type = type;
    }
}
