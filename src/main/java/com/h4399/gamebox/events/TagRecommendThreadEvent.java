/*
 * Carries one thread id string, fixed at construction; the TAG constant is not read anywhere in
 * this class.
 */
package com.h4399.gamebox.events;

public class TagRecommendThreadEvent {

    private static final String TAG = TagRecommendThreadEvent.class.getSimpleName();

    private String threadId;

    public TagRecommendThreadEvent(String threadId) {
        this.threadId = threadId;
    }

    public String getThreadId() {
        return threadId;
    }
}
