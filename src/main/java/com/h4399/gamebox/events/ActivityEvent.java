/*
 * Carries one activity name, fixed at construction and read back through its getter.
 */
package com.h4399.gamebox.events;

public class ActivityEvent {

    private String activityName;

    public ActivityEvent(String activityName){
        this.activityName = activityName;
    }

    public String getActivityName() {
        return activityName;
    }
}
