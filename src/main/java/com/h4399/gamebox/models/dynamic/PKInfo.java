package com.h4399.gamebox.models.dynamic;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.PKScoreInfo;
import java.io.Serializable;

/**
 * A PK notice: a message of a PK (msg) or a record of days.
 */
public class PKInfo implements Serializable {

    @SerializedName("pk_id")
    private String pkId;
    @SerializedName("type")
    private String type;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("source")
    private FromInfo source;
    @SerializedName("msg")
    private PKMsg msg;
    @SerializedName("record")
    private PKRecord record;

    public String getPkId() {
        return pkId;
    }

    public String getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public FromInfo getSource() {
        return source;
    }

    public PKMsg getMsg() {
        return msg;
    }

    public PKRecord getRecord() {
        return record;
    }

    public static class PKMsg implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("type")
        private String type;
        @SerializedName("score_info")
        private PKScoreInfo scoreInfo;
        @SerializedName("my")
        private PKMy my;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public PKScoreInfo getScoreInfo() {
            return scoreInfo;
        }

        public PKMy getMy() {
            return my;
        }
    }

    public static class PKMy implements Serializable {
        @SerializedName("score")
        private String score;

        public String getScore() {
            return score;
        }
    }

    public static class PKRecord implements Serializable {
        @SerializedName("days")
        private String days;
        @SerializedName("win")
        private int winCount;
        @SerializedName("tie")
        private int tieCount;
        @SerializedName("lose")
        private int loseCount;

        public String getDays() {
            return days;
        }

        public int getWinCount() {
            return winCount;
        }

        public int getTieCount() {
            return tieCount;
        }

        public int getLoseCount() {
            return loseCount;
        }
    }
}
