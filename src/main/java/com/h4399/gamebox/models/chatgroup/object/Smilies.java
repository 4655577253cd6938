/*
 * Describes one named group of Emoji entries. Gson reads the name, id, prefix and smilies array
 * into this object and builds each array element as an Emoji.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

import java.util.List;

public class Smilies {
    private static final String TAG = Smilies.class.getSimpleName();

    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private String id;
    @SerializedName("prefix")
    private String prefix;
    /**
     * Null when the smilies key is missing. The getter returns the stored list itself and the
     * setter replaces the reference, so changes made through getSmilies affect this object.
     */
    @SerializedName("smilies")
    private List<Emoji> smilies;

    public List<Emoji> getSmilies() {
        return smilies;
    }

    public void setSmilies(List<Emoji> smilies) {
        this.smilies = smilies;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String toString() {
        // The list goes to StringUtils.objectToString without quotes, while the three Strings are
        // quoted here. Keys appear in the order id, name, prefix, smilies rather than in field
        // order.
        return "{" +
                "\"id\":\"" + StringUtils.blankToEmpty(id) + "\"" +
                "," + "\"name\":\"" + StringUtils.blankToEmpty(name) + "\"" +
                "," + "\"prefix\":\"" + StringUtils.blankToEmpty(prefix) + "\"" +
                "," + "\"smilies\":" + StringUtils.objectToString(smilies) +
                "}";
    }
}
