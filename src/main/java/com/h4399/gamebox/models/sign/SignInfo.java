/*
 * Holds a sign-in summary that Gson fills from JSON. The keys count, score, today and tomorrow map
 * to int fields, and the sign array becomes a list of DateLineEntity, each with a status and a
 * date. No method here computes anything; every getter returns the stored value, and toString
 * joins all five fields, including each entry's own toString.
 */
package com.h4399.gamebox.models.sign;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SignInfo {

    /**
     * The JSON key count lands in dateCount, so the field name and the key differ.
     */
    @SerializedName("count")
    private int dateCount;
    @SerializedName("score")
    private int score;
    @SerializedName("today")
    private int todayScore;
    @SerializedName("tomorrow")
    private int tomorrowScore;
    @SerializedName("sign")
    private ArrayList<DateLineEntity> datas;


    public int getTomorrowScore() {
        return tomorrowScore;
    }

    public void setTomorrowScore(int tomorrowScore) {
        this.tomorrowScore = tomorrowScore;
    }

    public int getTodayScore() {
        return todayScore;
    }

    public void setTodayScore(int todayScore) {
        this.todayScore = todayScore;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getDateCount() {
        return dateCount;
    }

    public void setDateCount(int dateCount) {
        this.dateCount = dateCount;
    }

    /**
     * Returns the stored ArrayList itself behind the List type, so changes made through it change
     * this object, and it is null when the JSON had no sign key.
     */
    public List<DateLineEntity> getDatas() {
        return datas;
    }

    /**
     * Takes an ArrayList rather than a List, so a caller holding another List type must copy it
     * into an ArrayList first.
     */
    public void setDatas(ArrayList<DateLineEntity> datas) {
        this.datas = datas;
    }


    @Override
    public String toString() {
        // The labels mDateCount, mScore and the rest match neither the field names nor the JSON
        // keys, so searching logs by key name will not find them.
        return "SignInfo{" +
                "mDateCount=" + dateCount +
                ", mScore=" + score +
                ", mTodayScore=" + todayScore +
                ", mTomorrowScore=" + tomorrowScore +
                ", mDatas=" + datas +
                '}';
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing SignInfo; code outside
     * SignInfo must build one as signInfo.new DateLineEntity().
     */
    public class DateLineEntity {
        @SerializedName("status")
        private int status;
        @SerializedName("date")
        private String date;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        @Override
        public String toString() {
            return "DateLineEntity{" +
                    "mStatus=" + status +
                    ", mDate='" + date + '\'' +
                    '}';
        }
    }
}
