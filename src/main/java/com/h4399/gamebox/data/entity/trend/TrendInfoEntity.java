/*
 * Models one entry of a trend feed: its type, author, text, counts, time in two forms, and an
 * optional game or album payload. Gson fills every annotated field. good and comment start as "0",
 * so they still read as zero when the response leaves them out, because Gson builds the object
 * through its no-arg constructor. Counts and scores arrive as strings and must be parsed before
 * any arithmetic.
 */
package com.h4399.gamebox.data.entity.trend;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.game.GameInfoEntity;

public class TrendInfoEntity extends DataEntity {
    /**
     * Known type values; this class does not tie them to gameInfoEntity or albumInfoEntity, so
     * check both of those fields for null.
     */
    public static final String TYPE_ALBUM = "album";
    public static final String TYPE_GAME = "game";
    public static final String TYPE_APPLY_GAME = "apply_game";
    public static final String TYPE_REMARK = "remark";

    //动态ID
    @SerializedName("id")
    public String id;
    //动态类型
    @SerializedName("type")
    public String type;
    //源ID
    @SerializedName("src_id")
    public String srcId;
    //设备
    @SerializedName("device")
    public String device;
    //文字内容
    @SerializedName("content")
    public String content;
    //来源标签
    @SerializedName("fid")
    public String fid;
    //动态发布时间（服务器时间）
    @SerializedName("time")
    public String time;
    //服务器时间（距1970-01-01 00:00:00 UTC到现在的总秒数）
    @SerializedName("timeu")
    public String timeu;
    //回复数
    @SerializedName("reply_count")
    public String replyCount;
    //点赞数
    @SerializedName("good")
    public String good = "0";
    //评论数
    @SerializedName("comment")
    public String comment = "0";
    //泽值
    @SerializedName("star")
    public String star;
    //置顶
    @SerializedName("top")
    public int top;
    //游戏评分（若为游戏评论）
    @SerializedName("score")
    public String score;
    //创始人用户ID
    @SerializedName("uid")
    public String uid;
    //用户名称
    @SerializedName("user_name")
    public String userName;
    //头衔
    @SerializedName("honor")
    public String honor;
    //勋章名称
    @SerializedName("medal")
    public String medal;
    //装扮
    @SerializedName("avatar_dress")
    public String avatarDress;
    //游戏
    @SerializedName("game")
    public GameInfoEntity gameInfoEntity;
    //图片
    @SerializedName("album")
    public AlbumInfoEntity albumInfoEntity;

    /**
     * Separate from time and timeu; all three are strings, so comparing them needs parsing first.
     */
    @SerializedName("created")
    public String createdTime;

    @Override
    public String toString() {
        // Omits srcId, replyCount, comment, honor and createdTime. Game and album print through
        // their own toString, or as null.
        return "TrendInfoEntity{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", fid='" + fid + '\'' +
                ", content='" + content + '\'' +
                ", star='" + star + '\'' +
                ", good='" + good + '\'' +
                ", device='" + device + '\'' +
                ", top=" + top +
                ", score='" + score + '\'' +
                ", time='" + time + '\'' +
                ", timeu='" + timeu + '\'' +
                ", uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", medal='" + medal + '\'' +
                ", avatarDress='" + avatarDress + '\'' +
                ", gameInfoEntity=" + gameInfoEntity +
                ", albumInfoEntity=" + albumInfoEntity +
                '}';
    }
}
