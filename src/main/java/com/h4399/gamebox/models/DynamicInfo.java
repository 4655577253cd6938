/*
 * Holds one feed entry as read by Gson: author, type, content, two time strings, a FromInfo source
 * and optional nested PK and Highest objects. PK carries a detail id, a log id and two PKScoreInfo
 * sides. Highest carries a pk id with an old and a new score. Nested objects stay null when their
 * keys are missing, and ints stay 0.
 */
package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.dynamic.FromInfo;
import com.h4399.gamebox.util.StringUtils;

public class DynamicInfo {

    /**
     * KEY_PK and KEY_HIGHEST match the JSON keys of pk and highest; KEY_IMG and KEY_TEXT are not
     * bound to a field in this class.
     */
    public static final String KEY_IMG = "img";
    public static final String KEY_TEXT = "text";
    public static final String KEY_PK = "pk";
    public static final String KEY_HIGHEST = "highest";

    @SerializedName("uid")
    private String uid;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("type")
    private String type;
    @SerializedName("content")
    private String content;
    /**
     * timeu and time are separate keys, both kept as strings.
     */
    @SerializedName("timeu")
    private String timeU;
    @SerializedName("time")
    private String time;
    /**
     * Parsed into a FromInfo object rather than kept as text.
     */
    @SerializedName("from")
    private FromInfo from;
    @SerializedName("avatar_dress")
    private String avatarDress;
    @SerializedName("medal")
    private String medal;

    /**
     * Null when the entry has no "pk" key.
     */
    @SerializedName("pk")
    private PK pk;
    /**
     * A separate top-level string key, distinct from the nested pk object and from the pk_id
     * inside Highest.
     */
    @SerializedName("pk_id")
    private String pkId;
    @SerializedName("highest")
    private Highest highest;

    public String getAvatarDress() {
        return avatarDress;
    }

    public void setAvatarDress(String avatarDress) {
        this.avatarDress = avatarDress;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public PK getPk() {
        return pk;
    }

    public void setPk(PK pk) {
        this.pk = pk;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public Highest getHighest() {
        return highest;
    }

    public void setHighest(Highest highest) {
        this.highest = highest;
    }

    /**
     * Inner JSON object of a PK entry; its key "master" fills master.
     */
    public class PK {
        @SerializedName("detail_id")
        private String detailId;
        @SerializedName("log_id")
        private String logId;
        @SerializedName("master")
        private PKScoreInfo master;
        /**
         * Inside the PK object the key "pk" fills opponent.
         */
        @SerializedName("pk")
        private PKScoreInfo opponent;

        public String getDetailId() {
            return detailId;
        }

        public void setDetailId(String detailId) {
            this.detailId = detailId;
        }

        public String getLogId() {
            return logId;
        }

        public void setLogId(String logId) {
            this.logId = logId;
        }

        public PKScoreInfo getMaster() {
            return master;
        }

        public void setMaster(PKScoreInfo master) {
            this.master = master;
        }

        public PKScoreInfo getOpponent() {
            return opponent;
        }

        public void setOpponent(PKScoreInfo opponent) {
            this.opponent = opponent;
        }
    }

    /**
     * Inner object read from the "highest" key; both scores stay 0 when missing.
     */
    public class Highest {

        @SerializedName("pk_id")
        private String pkId;
        @SerializedName("old_score")
        private int oldScore;
        @SerializedName("new_score")
        private int newScore;

        public String getPkId() {
            return pkId;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }

        public int getOldScore() {
            return oldScore;
        }

        public void setOldScore(int oldScore) {
            this.oldScore = oldScore;
        }

        public int getNewScore() {
            return newScore;
        }

        public void setNewScore(int newScore) {
            this.newScore = newScore;
        }
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimeU() {
        return timeU;
    }

    public void setTimeU(String timeU) {
        this.timeU = timeU;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public FromInfo getFrom() {
        return from;
    }

    public void setFrom(FromInfo from) {
        this.from = from;
    }

    @Override
    public String toString() {
        // Builds JSON-like text from type, content, timeu, time and from only. It passes each
        // string through StringUtils.blankToEmpty and the FromInfo through
        // StringUtils.objectToString inside quotes. uid, user name, pk and highest are left out.
        return "{" +
                "\"type\":\"" + StringUtils.blankToEmpty(type) + "\"" +
                ",\"content\":\"" + StringUtils.blankToEmpty(content) + "\"" +
                ",\"timeu\":\"" + StringUtils.blankToEmpty(timeU) + "\"" +
                ",\"time\":\"" + StringUtils.blankToEmpty(time) + "\"" +
                ",\"from\":\"" + StringUtils.objectToString(from) + "\"" +
                '}';
    }
}
