/*
 * Holds a user's nick and uid as Gson-parsed strings, with plain accessors and a toString keyed by
 * the JSON names.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

public class User {
    private static final String simpleName = User.class.getSimpleName();

    /**
     * The fields are protected, so subclasses and classes in this package can read and write them
     * without going through the setters.
     */
    @SerializedName("nick")     protected String nick;
    @SerializedName("uid")      protected String uid;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "{" +
                "\"nick\":" + StringUtils.blankToEmpty(this.nick) +
                ",\"uid\":" + StringUtils.blankToEmpty(this.uid)+
                '}';
    }
}
