package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * A game of the older lists and details.
 */
public class GameInfo implements Serializable {

    @SerializedName("game_id")
    private String gameId;
    @SerializedName("title")
    private String title;
    @SerializedName("game_name")
    private String gameName;
    @SerializedName("class_name")
    private String className;
    @SerializedName("category")
    private String category;
    /** The game's icon, sent as icon, stored by the older game tables as icon_url. */
    @SerializedName(value = "icon", alternate = "icon_url")
    private String icon;
    @SerializedName("thumbnail")
    private String thumbnail;
    @SerializedName("summary")
    private String summary;
    @SerializedName("intro")
    private String intro;
    @SerializedName("desc")
    private String desc;
    @SerializedName("hits")
    private int hits;
    @SerializedName("play_count")
    private String playCount;
    @SerializedName("date")
    private String date;
    @SerializedName("link")
    private String link;
    @SerializedName("pics")
    private ArrayList<String> pics;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return icon;
    }

    public void setIconUrl(String iconUrl) {
        this.icon = iconUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    /** Columns of the old local game tables (provider.dao). */
    @SerializedName("runtime")
    private String runtime;
    @SerializedName("detail_thumbnail")
    private String detailThumbnail;
    @SerializedName("detail_desc")
    private String detailDesc;
    @SerializedName("detail_pics")
    private String detailPics;

    /** The tables' game_type column holds the game's class (category) name. */
    public String getGameType() { return className; }
    public void setGameType(String gameType) { this.className = gameType; }
    public void setSize(String size) { this.size = size; }
    public void setRotate(String rotate) { this.rotate = rotate; }
    public String getRuntime() { return runtime; }
    public void setRuntime(String runtime) { this.runtime = runtime; }
    public String getDetailThumbnail() { return detailThumbnail; }
    public void setDetailThumbnail(String detailThumbnail) { this.detailThumbnail = detailThumbnail; }
    public String getDetailDesc() { return detailDesc; }
    public void setDetailDesc(String detailDesc) { this.detailDesc = detailDesc; }
    public String getDetailPics() { return detailPics; }
    public void setDetailPics(String detailPics) { this.detailPics = detailPics; }
    public void setPk(int pk) { this.pk = pk; }

    private transient boolean checked;

    public String getId() {
        return gameId;
    }

    public String getName() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Read by the old game screens: orientation ("1" landscape, "2" portrait), screenshot mode, PK mode, votes, size. */
    @SerializedName("rotate")
    private String rotate = "";
    @SerializedName("screenshot")
    private int screenShot;
    @SerializedName("pk")
    private int pk;
    @SerializedName("good")
    private int good;
    @SerializedName("bad")
    private int bad;
    @SerializedName("broken")
    private int broken;
    @SerializedName("size")
    private String size;

    public String getRotate() {
        return rotate;
    }

    public int getScreenShot() {
        return screenShot;
    }

    public int getPk() {
        return pk;
    }

    public int getGood() {
        return good;
    }

    public int getBad() {
        return bad;
    }

    public int getBroken() {
        return broken;
    }

    public String getSize() {
        return size;
    }

    /** A game of the home data (org.json), by the same names. */
    public static GameInfo fromJson(JSONObject json) {
        GameInfo info = new GameInfo();
        info.gameId = json.optString("game_id");
        info.title = json.optString("title");
        info.className = json.optString("class_name");
        info.icon = json.optString("icon");
        info.summary = json.optString("summary");
        info.hits = json.optInt("hits");
        info.link = json.optString("link");
        return info;
    }
}
