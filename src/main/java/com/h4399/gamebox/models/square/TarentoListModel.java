/*
 * Holds four ranking lists of TarentoEntity that Gson fills from the JSON keys pk, dress,
 * popularity and game. A key missing from the JSON leaves its list null, so callers must check
 * each list before use.
 */
package com.h4399.gamebox.models.square;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TarentoListModel {

    @SerializedName("pk")
    List<TarentoEntity> pk;
    @SerializedName("dress")
    List<TarentoEntity> dress;
    @SerializedName("popularity")
    List<TarentoEntity> popularity;
    @SerializedName("game")
    List<TarentoEntity> game;

    /**
     * Each getter returns the stored list itself, not a copy, so changes made through it show up
     * in this model.
     */
    public List<TarentoEntity> getPk() {
        return pk;
    }

    public void setPk(List<TarentoEntity> pk) {
        this.pk = pk;
    }

    public List<TarentoEntity> getDress() {
        return dress;
    }

    public void setDress(List<TarentoEntity> dress) {
        this.dress = dress;
    }

    public List<TarentoEntity> getPopularity() {
        return popularity;
    }

    public void setPopularity(List<TarentoEntity> popularity) {
        this.popularity = popularity;
    }

    public List<TarentoEntity> getGame() {
        return game;
    }

    public void setGame(List<TarentoEntity> game) {
        this.game = game;
    }


    @Override
    public String toString() {
        // The labels pkList, dressList and the rest differ from both the field names and the JSON
        // keys.
        return "TarentoListModel{" +
                "pkList=" + pk +
                ", dressList=" + dress +
                ", popularityList=" + popularity +
                ", gameList=" + game +
                '}';
    }
}
