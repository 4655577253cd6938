/*
 * Holds one emoji entry parsed by Gson, plus a position that callers set themselves. Smilies
 * carries a list of these.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

public class Emoji {
    private static final String TAG = Emoji.class.getSimpleName();

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("unified")
    private String unified;

    private int position;

    public String getUnified() {
        return unified;
    }

    public void setUnified(String unified) {
        this.unified = unified;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // position is not part of the string, so two entries that differ only in position print
        // the same.
        return "{" +
                "\"id\":\"" + StringUtils.blankToEmpty(id) + "\"" +
                "," + "\"name\":\"" + StringUtils.blankToEmpty(name) + "\"" +
                "," + "\"unified\":\"" + StringUtils.blankToEmpty(unified) + "\"" +
                "}";
    }
}
