/*
 * Holds one message string, fixed at construction and exposed by a getter.
 */
package com.h4399.gamebox.events;

public class CommonEvent {

    private String message;

    public CommonEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
