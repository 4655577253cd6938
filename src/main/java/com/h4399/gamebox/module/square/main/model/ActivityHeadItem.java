/*
 * Holds a single public int id, set once through the constructor.
 */
package com.h4399.gamebox.module.square.main.model;

public class ActivityHeadItem {
    public int activityHeadId;

    public ActivityHeadItem( int headId) {
        activityHeadId = headId;
    }
}
