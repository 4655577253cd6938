/*
 * Gson model for one page of a points list: the page number, a flag for whether another page
 * follows, and the page's entries as ListBean rows. ListBean is a static nested class, so Gson can
 * create it without an outer IntegralInfo instance. Each row holds a user id and name, a rank, a
 * score, a PK id, and medal and avatar-dress strings.
 */
package com.h4399.gamebox.models.gamedetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 积分列表模型
 **/
public class IntegralInfo {

    @SerializedName("currentPage")
    private int currentPage;
    /**
     * A missing "hasNext" key leaves this false, the same as an explicit false.
     */
    @SerializedName("hasNext")
    private boolean hasNext;
    /**
     * Null, not empty, when the "list" key is absent. The field is named listItems, but the key
     * stays "list".
     */
    @SerializedName("list")
    private List<ListBean> listItems;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<ListBean> getListItems() {
        return listItems;
    }

    public void setListItems(List<ListBean> list) {
        this.listItems = list;
    }

    @Override
    public String toString() {
        return "IntegralInfo{" +
                "currentPage=" + currentPage +
                ", hasNext=" + hasNext +
                ", list=" + listItems +
                '}';
    }

    public static class ListBean {

        /**
         * Mapped from "uId" in camel case, unlike "pk_id" and "avatar_dress" below, which use
         * snake case. Each key must match the answer exactly.
         */
        @SerializedName("uId")
        private String userId;
        @SerializedName("userName")
        private String userName;
        /**
         * rank and score default to 0 when their keys are missing, so a real 0 cannot be told
         * apart from an absent value.
         */
        @SerializedName("rank")
        private int rank;
        @SerializedName("score")
        private int score;
        @SerializedName("pk_id")
        private int pkId;
        @SerializedName("medal")
        private String medal;
        @SerializedName("avatar_dress")
        private String avatarDress;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getPkId() {
            return pkId;
        }

        public void setPkId(int pkId) {
            this.pkId = pkId;
        }

        public String getMedal() {
            return medal;
        }

        public void setMedal(String medal) {
            this.medal = medal;
        }

        public String getAvatarDress() {
            return avatarDress;
        }

        public void setAvatarDress(String avatarDress) {
            this.avatarDress = avatarDress;
        }

        @Override
        public String toString() {
            // Prints the user id under its JSON key uId and avatarDress under the label
            // mAvatarDress.
            return "ListBean{" +
                    "uId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", rank=" + rank +
                    ", score=" + score +
                    ", pkId=" + pkId +
                    ", medal='" + medal + '\'' +
                    ", mAvatarDress='" + avatarDress + '\'' +
                    '}';
        }
    }
}
