/*
 * Kind pair of id and name; both are strings as parsed.
 */
package com.h4399.gamebox.data.entity.chatgroup;

import com.google.gson.annotations.SerializedName;

/**
 * kindList
 */
public class KindEntity {
    @SerializedName("kind_id")
    public String kindId;
    @SerializedName("kind_name")
    public String kindName;

    @Override
    public String toString() {
        return "KindEntity{" +
                "kindId=" + kindId +
                ", kindName='" + kindName + '\'' +
                '}';
    }
}
