/*
 * Holds a uid, set by the constructor and replaceable through setUid. It also declares the login
 * and logout action strings, which no member of this class reads.
 */
package com.h4399.gamebox.events;

public class UserEvent {
    private static final String TAG = UserEvent.class.getSimpleName();

    public static final String LOGIN_ACTION = "userLogin";
    public static final String LOGOUT_ACTION = "userLogout";

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public UserEvent(String uid) {
        this.uid = uid;
    }
}
