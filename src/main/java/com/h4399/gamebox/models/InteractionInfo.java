package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A game with its interaction (PK pairs, dresses or test shares).
 */
public class InteractionInfo extends GameInfo implements Serializable {

    @SerializedName("interaction")
    private Interaction interaction;

    public Interaction getInteraction() {
        return interaction;
    }

    public static class Interaction implements Serializable {
        @SerializedName("count")
        private int count;
        @SerializedName("pk")
        private ArrayList<PK> pkList;
        @SerializedName("images")
        private ArrayList<String> images;
        @SerializedName("percent")
        private List<PercentInfo> percentList;

        public int getCount() {
            return count;
        }

        public ArrayList<PK> getPkList() {
            return pkList;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public List<PercentInfo> getPercentList() {
            return percentList;
        }
    }

    public static class PK implements Serializable {
        @SerializedName("master")
        private PKScoreInfo master;
        @SerializedName("pk")
        private PKScoreInfo pk;

        public PKScoreInfo getMaster() {
            return master;
        }

        public PKScoreInfo getPk() {
            return pk;
        }
    }
}
