/*
 * Maps a JSON object holding two int flags, is_pass and is_open, and prints both in toString.
 */
package com.h4399.gamebox.data.entity.comment;

import com.google.gson.annotations.SerializedName;

public class EtiquetteEntity {

    @SerializedName("is_pass")
    public int isPass; // 是否通过

    @SerializedName("is_open")
    public int isOpen; // 是否开启

    @Override public String toString() {
        return "EtiquetteEntity{" +
                "isPass=" + isPass +
                ", isOpen=" + isOpen +
                '}';
    }
}
