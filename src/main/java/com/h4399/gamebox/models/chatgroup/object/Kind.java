/*
 * Gson model with an int kindId and two String fields, printed back by toString under the wire
 * keys.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

public class Kind {
    private static final String TAG = Kind.class.getSimpleName();

    /**
     * Declared as int, so Gson accepts a JSON number or a numeric string such as "3". A
     * non-numeric string makes Gson throw a JsonSyntaxException, and an absent key leaves the
     * value at 0.
     */
    @SerializedName("kind_id")
    private int kindId;
    @SerializedName("kind_name")
    private String kindName;
    /**
     * postGrade is a String, while the grade fields in ListLoginUser and DetailLoginUser are int.
     */
    @SerializedName("post_grade")
    private String postGrade;

    public int getKindId() {
        return kindId;
    }

    public void setKindId(int kindId) {
        this.kindId = kindId;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getPostGrade() {
        return postGrade;
    }

    public void setPostGrade(String postGrade) {
        this.postGrade = postGrade;
    }

    @Override
    public String toString() {
        return "{" +
                "\"kind_id\":" + StringUtils.objectToString(kindId) +
                "," + "\"kind_name\":" + StringUtils.blankToEmpty(kindName) +
                "," + "\"post_grade\":" + StringUtils.blankToEmpty(postGrade) +
                "}";
    }
}
