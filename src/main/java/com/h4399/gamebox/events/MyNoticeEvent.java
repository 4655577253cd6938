/*
 * Carries one notice flag; the only constructor always replaces the false initializer with the
 * given value.
 */
package com.h4399.gamebox.events;

public class MyNoticeEvent {
    private static final String TAG = MyNoticeEvent.class.getSimpleName();

    private boolean notice = false;

    public boolean getNotice() {
        return notice;
    }

    public MyNoticeEvent(boolean notice) {
        this.notice = notice;
    }
}
