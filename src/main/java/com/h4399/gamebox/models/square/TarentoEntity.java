/*
 * Holds one ranked user from JSON: the keys uid, user_name and count map to String fields with
 * plain getters and setters, and toString prints all three quoted.
 */
package com.h4399.gamebox.models.square;

import com.google.gson.annotations.SerializedName;

public class TarentoEntity {
    @SerializedName("uid")
    String uid;
    @SerializedName("user_name")
    String userName;
    /**
     * Stored as a String, so a caller must parse it before doing any numeric sort or sum; Gson
     * fills it whether the JSON holds a string or a number.
     */
    @SerializedName("count")
    String count;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "TarentoEntity{" +
                "uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}
