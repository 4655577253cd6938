/*
 * A reduced game record that can be built from JSON by Gson or from a GameInfoEntity through
 * convertGameInfo, and passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor carry the same eleven fields, gameId through test, in one fixed order.
 * Anything inherited from DataEntity is not written to or read from the Parcel.
 */
package com.h4399.gamebox.data.entity.game;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.base.DataEntity;

public class SimpleGameInfoEntity extends DataEntity implements Parcelable {

    /** 体验游戏 */
    public static final int GAME_TYPE_DEMO = 1;

    /** 横屏 */
    public static final String ROTATE_LANDSCAPE = "1";

    /** 竖屏 */
    public static final String ROTATE_PORTRAIT = "2";

    /** 游戏 id */
    @SerializedName("game_id")
    public String gameId;

    /** 屏幕方向 (1 横屏 2 竖屏) */
    @SerializedName("rotate")
    public String rotate;

    /** 游戏详情链接地址 */
    @SerializedName("link")
    public String link;

    /** 图标地址 */
    @SerializedName("icon")
    public String icon;

    /** 游戏名称 */
    @SerializedName("title")
    public String title;

    @SerializedName("origin")
    public int origin;

    /** 游戏摘要 */
    @SerializedName("summary")
    public String summary;

    /** 游戏类型 */
    @SerializedName("game_type")
    public String gameType;

    /** 访问类型 */
    @SerializedName("access_type")
    public String accessType;

    public int play;

    @SerializedName("test")
    public String test;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor, and convertGameInfo calls this one.
     */
    public SimpleGameInfoEntity() {

    }

    /**
     * Copies the fields one by one, but chooses link by play. With play 1, the new object's link
     * is entity.playUrl, otherwise it is entity.link. entity must not be null.
     */
    public static SimpleGameInfoEntity convertGameInfo(GameInfoEntity entity) {
        SimpleGameInfoEntity simple = new SimpleGameInfoEntity();
        simple.gameId = entity.gameId;
        simple.rotate = entity.rotate;
        simple.link = entity.play == 1 ? entity.playUrl : entity.link;
        simple.icon = entity.icon;
        simple.title = entity.title;
        simple.origin = entity.origin;
        simple.summary = entity.summary;
        simple.gameType = entity.gameType;
        simple.accessType = entity.accessType;
        simple.play = entity.play;
        simple.test = entity.test;
        return simple;
    }

    /**
     * True only when origin is 0 and play is not 1. For example, origin 0 with play 0 gives true,
     * origin 0 with play 1 gives false, and any non-zero origin gives false.
     */
    public boolean isCollectGame() {
        return origin == 0 && play != 1;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the read order in the Parcel constructor exactly. Adding or
     * reordering a field here without the same change there shifts every later value.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gameId);
        dest.writeString(this.rotate);
        dest.writeString(this.link);
        dest.writeString(this.icon);
        dest.writeString(this.title);
        dest.writeInt(this.origin);
        dest.writeString(this.summary);
        dest.writeString(this.gameType);
        dest.writeString(this.accessType);
        dest.writeInt(this.play);
        dest.writeString(this.test);
    }

    /**
     * Reads in the same order writeToParcel wrote; origin and play are the only ints, and all the
     * other fields are read as strings.
     */
    protected SimpleGameInfoEntity(Parcel in) {
        this.gameId = in.readString();
        this.rotate = in.readString();
        this.link = in.readString();
        this.icon = in.readString();
        this.title = in.readString();
        this.origin = in.readInt();
        this.summary = in.readString();
        this.gameType = in.readString();
        this.accessType = in.readString();
        this.play = in.readInt();
        this.test = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel, so it
     * must stay public and static.
     */
    public static final Creator<SimpleGameInfoEntity> CREATOR = new Creator<SimpleGameInfoEntity>() {
        @Override public SimpleGameInfoEntity createFromParcel(Parcel source) {
            return new SimpleGameInfoEntity(source);
        }

        @Override public SimpleGameInfoEntity[] newArray(int size) {
            return new SimpleGameInfoEntity[size];
        }
    };
}
