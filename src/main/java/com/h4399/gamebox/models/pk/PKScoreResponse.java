package com.h4399.gamebox.models.pk;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A page of PK logs with the featured ones on top.
 */
public class PKScoreResponse implements Serializable {

    @SerializedName("code")
    private int code;
    @SerializedName("totalPage")
    private int totalPage;
    @SerializedName("list")
    private List<PKScoreInfo> data;
    @SerializedName("top")
    private List<PKScoreInfo> top;

    public int getCode() {
        return code;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<PKScoreInfo> getData() {
        return data;
    }

    public List<PKScoreInfo> getTop() {
        return top;
    }
}
