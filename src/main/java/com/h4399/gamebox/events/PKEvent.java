/*
 * Carries one int status, fixed at construction and returned by getStatus.
 */
package com.h4399.gamebox.events;

public class PKEvent {

    private int status;

    public PKEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
