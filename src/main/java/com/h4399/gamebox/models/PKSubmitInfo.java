package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The answer to a PK submit.
 */
public class PKSubmitInfo implements Serializable {

    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("pk_id")
    private String pkId;
    @SerializedName("detail_id")
    private String detailId;
    /** 0 when the score is not the player's new highest, else 1. */
    @SerializedName("update_flag")
    private int updateFlag;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPkId() {
        return pkId;
    }

    public String getDetailId() {
        return detailId;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }
}
