/*
 * Holds a title in a public, non-final field that callers read or change directly.
 */
package com.h4399.gamebox.events;

/**
 * Description: 历史事件
 */

public class HistoryEvent {

    private static final String TAG = "HistoryEvent";
    public String title;

    public HistoryEvent(String title) {
        this.title = title;
    }

}
