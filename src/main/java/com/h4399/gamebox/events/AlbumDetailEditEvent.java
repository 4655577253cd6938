/*
 * Mutable holder for an album's edited title, description and topic list plus a changed flag. It
 * is built empty and filled through setters, so each field stays null or false until set.
 * setTopics keeps the caller's list itself, not a copy, so later changes to that list show through
 * getTopics.
 */
package com.h4399.gamebox.events;

import com.h4399.gamebox.models.gamecategory.TopicsInfo;

import java.util.List;

/**
 * 编辑相册的Event
 */

public class AlbumDetailEditEvent {

    private String title;
    private String description;
    private List<TopicsInfo> topics;
    private boolean changed;

    public AlbumDetailEditEvent() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<TopicsInfo> getTopics() {
        return topics;
    }

    public void setTopics(List<TopicsInfo> list) {
        this.topics = list;
    }

    public boolean getChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
