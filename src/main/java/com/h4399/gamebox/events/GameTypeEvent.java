package com.h4399.gamebox.events;

/**
 * Asks the main screen to show a tab of the game lists: the main tab and the page inside it.
 */
public class GameTypeEvent {

    private final int tab;
    private final int page;

    public GameTypeEvent(int tab, int page) {
        this.tab = tab;
        this.page = page;
    }
}
