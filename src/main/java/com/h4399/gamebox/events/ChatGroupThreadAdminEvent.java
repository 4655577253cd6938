/*
 * Carries one admin flag; the field's false initializer is always overwritten, since the only
 * constructor sets it.
 */
package com.h4399.gamebox.events;

public class ChatGroupThreadAdminEvent {

    private static final String TAG = ChatGroupThreadAdminEvent.class.getSimpleName();
    //管理权限标示
    private boolean admin = false;

    public boolean getAdmin() {
        return admin;
    }

    public ChatGroupThreadAdminEvent(boolean admin) {
        this.admin = admin;
    }
}
