/*
 * Groups the JSON payload for one game's intro screen. The game itself sits under the key data,
 * and recommendations, gifts, vouchers, activities, articles, comments, supplier, tips and topic
 * tags sit beside it. Each list stays null when its key is absent, so callers check for null
 * before iterating. Three small nested classes map the gift group, supplier and tips sub-objects.
 */
package com.h4399.gamebox.data.entity.game;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.category.TopicEntity;
import com.h4399.gamebox.data.entity.comment.CommentEntity;
import com.h4399.gamebox.data.entity.gift.GiftEntity;
import com.h4399.gamebox.data.entity.home.WebGameArticleEntity;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.data.entity.square.ActivityEntity;
import com.h4399.gamebox.data.entity.voucher.VoucherEntity;

import java.util.List;

public class GameIntroEntity implements IDisplayItem{

    /**
     * The JSON key is data, not game, so this field's name and its key differ.
     */
    @SerializedName("data")
    public GameInfoEntity gameInfoEntity;

    @SerializedName("recommend")
    public List<GameInfoEntity> recommends;

    @SerializedName("gift_group")
    public GiftGroup giftGroup;

    @SerializedName("gifts")
    public List<GiftEntity> giftEntities;

    @SerializedName("vouchers")
    public List<VoucherEntity> voucherEntities;

    @SerializedName("activities")
    public List<ActivityEntity> activityEntities;

    @SerializedName("infos")
    public List<WebGameArticleEntity> articleEntities;

    /**
     * Each entry is a full CommentEntity, including any nested replies under its reply key.
     */
    @SerializedName("comment")
    public List<CommentEntity> commentEntities;

    @SerializedName("supplier")
    public SupplierEntity supplier;

    @SerializedName("tips")
    public TipsEntity tips;

    @SerializedName("tags")
    public List<TopicEntity> tags;

    /**
     * Holds the gift group text together with its app_key, qq and web_key values, all as raw
     * strings.
     */
    public static class GiftGroup {
        @SerializedName("content")
        public String content;

        @SerializedName("app_key")
        public String appKey;

        @SerializedName("qq")
        public String qq;

        @SerializedName("web_key")
        public String webKey;
    }

    public static class SupplierEntity {
        @SerializedName("name")
        public String name;

        @SerializedName("tip")
        public String tip;
    }

    public static class TipsEntity {
        @SerializedName("title")
        public String title;

        @SerializedName("content")
        public String content;
    }
}
