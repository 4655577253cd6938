package com.h4399.robot.emotion.bean;

/**
 * One emoji of the emoji table: its id (e.g. "e001") and its unified code points
 * (space-separated, e.g. "0x1F600").
 */
public class Emoji {

    private final String id;
    private final String unified;

    public Emoji(String id, String unified) {
        this.id = id;
        this.unified = unified;
    }

    public String getId() {
        return id;
    }

    public String getUnified() {
        return unified;
    }
}
