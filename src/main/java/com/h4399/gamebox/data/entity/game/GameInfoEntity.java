/*
 * Carries one game's record as filled from JSON by Gson, from basic details and screenshots
 * through reservation, badge, permission and version data. The has* methods turn raw values into
 * booleans. hasIconLabel depends on hasExpire, and hasVideo looks into the nested Material. The
 * nested Tag, Permission, Material and Ranking types map sub-objects, and Ranking turns positive
 * rank numbers into GameDetailRankItem rows. playCount, timeStamp and highlightText have no JSON
 * key and keep whatever the code sets on them.
 */
package com.h4399.gamebox.data.entity.game;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.item.GameDetailRankItem;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameInfoEntity extends DataEntity {

    /** 当前为体验游戏 */
    public static final int GAME_DEMO_STATUS = 1;

    /** 游戏 id */
    @SerializedName("game_id")
    @NonNull
    public String gameId;

    /** 游戏名称 */
    @SerializedName("title")
    public String title;

    /** 分类名称 */
    @SerializedName("class_name")
    public String className;

    /** 屏幕方向 */
    @SerializedName("rotate")
    public String rotate;

    /** 尺寸 */
    @SerializedName("size")
    public String size;

    /** 更新时间 */
    @SerializedName("date")
    public String date;

    /** 游戏详情链接地址 */
    @SerializedName("link")
    public String link;

    /** 图标地址 */
    @SerializedName("icon")
    public String icon;

    /** 游戏摘要 */
    @SerializedName("summary")
    public String summary;

    /** 评分 */
    @SerializedName("score")
    public double score;

    /** 是否有礼包 */
    @SerializedName("gift")
    public int gift;

    /** 游戏类型 */
    @SerializedName("game_type")
    public String gameType;

    /** 人气数 */
    @SerializedName("hits")
    public int hits;

    /** 游戏 tag */
    @SerializedName("tag")
    public String tag;

    /** 游戏 tags */
    @SerializedName("tags")
    public List<Tag> tags;

    /** 游戏描述 */
    @SerializedName("desc")
    public String desc;

    /** 截图 */
    @SerializedName("pics")
    public List<String> pictures;

    /** 缩略图 */
    @SerializedName("thumbnail")
    public String thumbnail;

    /** 素材信息 */
    @SerializedName("material")
    public Material material;

    /** 排行榜 */
    @SerializedName("rank")
    public Ranking ranking;

    /** 介绍图集合 */
    @SerializedName("imgs")
    public List<String> images;

    @SerializedName("origin")
    public int origin;

    /** 是否推荐 */
    @SerializedName("recommend")
    public int recommend;

    /** 分享次数 */
    @SerializedName("share_count")
    public int shareCount;

    /** 当前浏览次数 */
    public int playCount = 1;

    /** 记录时间戳 */
    public String timeStamp;

    /** 访问类型 */
    @SerializedName("access_type")
    public String accessType;

    // ———————以下是开服及预约相关信息———————

    /** 开服状态 */
    @SerializedName("open_server")
    public int openServer;

    /** 预约人数 */
    @SerializedName("apply_count")
    public int applyCount;

    /** 预约时间 */
    @SerializedName("publish_date")
    public String publishDate;

    /** 是否已预约 */
    @SerializedName("applied")
    public int applied;

    @SerializedName("action")
    public String action;

    /** 游戏海报 */
    @SerializedName("banner")
    public String banner;

    /** 推荐封面 */
    @SerializedName("cover")
    public String cover;

    /** 高亮文案 */
    public String highlightText;

    /** 角标文案 */
    @SerializedName("icon_label")
    public List<String> iconLabel;

    /** 角标到期时间戳（秒），到期后不展示 */
    @SerializedName("icon_label_expire")
    public long iconLabelExpire;

    /** 类型 */
    @SerializedName("type")
    public String type;

    /** 是否有礼券 */
    @SerializedName("voucher")
    public int voucher;

    /** 游玩方式，为 1 时使用 playUrl */
    @SerializedName("play")
    public int play;

    /** 游玩 url */
    @SerializedName("playurl")
    public String playUrl;

    @SerializedName("test")
    public String test;

    @SerializedName("privacy")
    public String privacy;

    /** 备案号码 */
    @SerializedName("beian_num")
    public String beianNum;

    /** 权限的数据 */
    @SerializedName("permission")
    public List<Permission> permissionList;

    /** 体验次数 */
    @SerializedName("play_count")
    public int demoPlayCount;

    /** 期待文案 */
    @SerializedName("expect_text")
    public String expectText;

    /** 时间描述 */
    @SerializedName("date_msg")
    public String dateMsg;

    /** 游戏版本 */
    @SerializedName("version")
    public String version;

    /** 主类型 */
    @SerializedName("main_type")
    public String mainType;

    /**
     * Turns the seconds in iconLabelExpire into milliseconds by multiplying by 1000, then compares
     * with the current clock. For example, an expiry of 1,000,000 s becomes 1,000,000,000 ms, and
     * this returns true once currentTimeMillis reaches that value. When the JSON has no
     * icon_label_expire the field is 0, so this always returns true.
     */
    public boolean hasExpire() {
        return System.currentTimeMillis() >= iconLabelExpire * 1000;
    }

    /**
     * 角标至少有 3 项且未过期
     */
    public boolean hasIconLabel() {
        // All three conditions must hold. For example, a list of 3 labels with a future expiry
        // gives true, while 2 labels, a null list, or a missing expiry (which reads as already
        // expired) gives false.
        return iconLabel != null && iconLabel.size() >= 3 && !hasExpire();
    }

    /**
     * 获取是否有视频
     */
    public boolean hasVideo() {
        // Needs both a non-empty material per ObjectUtils.isEmpty and a video string that
        // StringUtils.isBlank does not treat as blank. A Material that has only img or gif still
        // returns false.
        return !ObjectUtils.isEmpty(material) && !StringUtils.isBlank(material.video);
    }

    /**
     * 获取是否有礼券
     */
    public boolean hasVoucher() {
        // Only the exact value 1 counts. A missing voucher key leaves 0 and returns false, and so
        // does any other number.
        return voucher == 1;
    }

    /**
     * Prints most of the mapped and local fields, then appends DataEntity's own toString after the
     * closing brace.
     */
    @Override public String toString() {
        return "GameInfoEntity{" +
                "gameId='" + gameId + '\'' +
                ", title='" + title + '\'' +
                ", className='" + className + '\'' +
                ", rotate='" + rotate + '\'' +
                ", size='" + size + '\'' +
                ", date='" + date + '\'' +
                ", link='" + link + '\'' +
                ", icon='" + icon + '\'' +
                ", summary='" + summary + '\'' +
                ", score=" + score +
                ", gift=" + gift +
                ", gameType='" + gameType + '\'' +
                ", hits=" + hits +
                ", tags=" + tags +
                ", desc='" + desc + '\'' +
                ", pictures=" + pictures +
                ", thumbnail='" + thumbnail + '\'' +
                ", material=" + material +
                ", ranking=" + ranking +
                ", images=" + images +
                ", origin=" + origin +
                ", recommend=" + recommend +
                ", shareCount=" + shareCount +
                ", playCount=" + playCount +
                ", timeStamp='" + timeStamp + '\'' +
                ", accessType='" + accessType + '\'' +
                ", openServer=" + openServer +
                ", applyCount=" + applyCount +
                ", publishDate='" + publishDate + '\'' +
                ", applied=" + applied +
                ", banner='" + banner + '\'' +
                ", highlightText='" + highlightText + '\'' +
                ", iconLabel=" + iconLabel +
                ", type='" + type + '\'' +
                ", play=" + play +
                ", playUrl='" + playUrl + '\'' +
                ", test='" + test + '\'' +
                ", demoPlayCount=" + demoPlayCount +
                ", voucher='" + voucher + '\'' +"}" + super.toString();
    }

    /**
     * 游戏标签
     */
    public static class Tag {

        /** 标签 id */
        @SerializedName("id")
        public String id;

        /** 标签名称 */
        @SerializedName("title")
        public String title;
    }

    /**
     * 游戏的权限
     */
    public static class Permission implements Serializable {

        /** 标题 */
        @SerializedName("title")
        public String title;

        /** 内容 */
        @SerializedName("content")
        public String content;
    }

    /**
     * 游戏素材，视频，图片等
     */
    public static class Material implements Serializable {

        /** 视频地址 */
        @SerializedName("video")
        public String video;

        /** 图片路径 */
        @SerializedName("img")
        public String img;

        /** gif 图片地址 */
        @SerializedName("gif")
        public String gif;
    }

    /**
     * 游戏排行：新游、网游、小游戏、积分
     */
    public static class Ranking implements Serializable {

        /** 新游的排名 */
        @SerializedName("new")
        public int newRanking;

        /** 网游的排名 */
        @SerializedName("web")
        public int webRanking;

        /** 小游戏的排名 */
        @SerializedName("mini")
        public int miniRanking;

        /** 积分的排名 */
        @SerializedName("score")
        public int scoreRanking;

        /**
         * Reads only the rank argument, not the fields of the Ranking it is called on, so rank
         * must not be null. Rows are added in the fixed order new, web, mini, score, and only for
         * positive values. For example, new=0, web=5, mini=0, score=12 gives two rows, web then
         * score. If all four values are 0 the list comes back empty, not null.
         */
        public List<GameDetailRankItem> initRankData(Ranking rank) {
            List<GameDetailRankItem> list = new ArrayList<>();
            // A value of 0, which is also what a missing JSON key leaves, or any negative value
            // adds no row.
            if (rank.newRanking > 0) {
                list.add(new GameDetailRankItem("new", ResHelper.getString(R.string.game_ranking_title_new), rank.newRanking, R.drawable.icon_new_game));
            }

            if (rank.webRanking > 0) {
                list.add(new GameDetailRankItem("web", ResHelper.getString(R.string.game_ranking_title_web), rank.webRanking, R.drawable.icon_online_game));
            }

            if (rank.miniRanking > 0) {
                list.add(new GameDetailRankItem("mini", ResHelper.getString(R.string.game_ranking_title_mini), rank.miniRanking, R.drawable.icon_mini_game));
            }

            if (rank.scoreRanking > 0) {
                list.add(new GameDetailRankItem("score", ResHelper.getString(R.string.game_ranking_title_score), rank.scoreRanking, R.drawable.icon_score_game));
            }
            return list;
        }

        /**
         * 只取第一个有效的排名
         */
        public List<GameDetailRankItem> initHomeRankData(Ranking rank) {
            // Checks in the same order as initRankData and returns as soon as one positive value
            // is found. With new=0, web=5, score=12 it returns only the web row. If all four
            // values are zero or below, it falls through and returns an empty list.
            List<GameDetailRankItem> list = new ArrayList<>();
            if (rank.newRanking > 0) {
                list.add(new GameDetailRankItem("new", ResHelper.getString(R.string.game_ranking_title_new), rank.newRanking, R.drawable.icon_new_game));
                return list;
            }

            if (rank.webRanking > 0) {
                list.add(new GameDetailRankItem("web", ResHelper.getString(R.string.game_ranking_title_web), rank.webRanking, R.drawable.icon_online_game));
                return list;
            }

            if (rank.miniRanking > 0) {
                list.add(new GameDetailRankItem("mini", ResHelper.getString(R.string.game_ranking_title_mini), rank.miniRanking, R.drawable.icon_mini_game));
                return list;
            }

            if (rank.scoreRanking > 0) {
                list.add(new GameDetailRankItem("score", ResHelper.getString(R.string.game_ranking_title_score), rank.scoreRanking, R.drawable.icon_score_game));
            }
            return list;
        }
    }
}
