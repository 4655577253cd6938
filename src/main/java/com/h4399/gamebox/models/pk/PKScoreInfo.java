package com.h4399.gamebox.models.pk;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A PK log: the master, the challenger (pk) and when.
 */
public class PKScoreInfo implements Serializable {

    @SerializedName("detail_id")
    private String detailId;
    @SerializedName("pk_id")
    private String pkId;
    @SerializedName("time")
    private String time;
    @SerializedName("master")
    private PKScoreEntity master;
    @SerializedName("pk")
    private PKScoreEntity pk;
    @SerializedName("flag")
    private boolean flag;

    public String getDetailId() {
        return detailId;
    }

    public String getPkId() {
        return pkId;
    }

    public String getTime() {
        return time;
    }

    public PKScoreEntity getMaster() {
        return master;
    }

    public PKScoreEntity getPk() {
        return pk;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
