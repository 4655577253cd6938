/*
 * Carries one page number as an int, fixed when the event is built.
 */
package com.h4399.gamebox.events;

public class HomePageEvent {

    private int page = 0;

    public HomePageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
