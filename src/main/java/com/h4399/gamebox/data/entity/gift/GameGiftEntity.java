/*
 * Gson's @SerializedName maps one gift record's JSON keys onto these fields. Numeric-looking
 * values such as the receive-limit type and app_only stay strings and are read through small
 * helpers. The static convert method copies the fields shared with GiftEntity into a new
 * GiftEntity.
 */
package com.h4399.gamebox.data.entity.gift;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.h4399.robot.tools.StringUtils;

public class GameGiftEntity {
    @SerializedName("id")
    public String giftId;

    @SerializedName("game_id")
    public String gameId;

    @SerializedName("title")
    public String title;

    @SerializedName("game_name")
    public String gameName;

    @SerializedName("date")
    public String date;

    @SerializedName("icon")
    public String icon;

    @SerializedName("describe")
    public String describe;

    @SerializedName("code")
    public String code;

    @SerializedName("hdid")
    public String hdid;

    @SerializedName("hits")
    public int hits;

    @SerializedName("url")
    public String url;

    @SerializedName("rest_pct")
    public int restPct;

    @SerializedName("tip")
    public String tip;

    @SerializedName("through_gift_id")
    public String giftThroughId;

    @SerializedName("send_type")
    public String giftType;

    @SerializedName("receive_limit_type")
    public String receiveLimitType;

    @SerializedName("receive_limit_value")
    public String receiveLimitValue;

    @SerializedName("receive_limit_content")
    public String receiveLimitContent;

    @SerializedName("limit_text")
    public String limitText;

    @SerializedName("recharge")
    public int recharge;

    @SerializedName("start_date")
    public String startDate;

    @SerializedName("end_date")
    public String endDate;

    @SerializedName("progress_text")
    public String progressText;

    @SerializedName("is_received")
    public int isReceived;

    @SerializedName("app_only")
    public String appOnly;

    public boolean isSelect;

    /**
     * Returns receiveLimitType as an int, or 0 when it is null, empty or rejected by
     * StringUtils.isInteger; for example, "2" gives 2 and "abc" gives 0.
     */
    public int getReceiveLimitType() {
        if (!TextUtils.isEmpty(receiveLimitType)) {
            if (StringUtils.isInteger(receiveLimitType)) {
                return Integer.parseInt(receiveLimitType);
            }
        }
        return 0;
    }

    /**
     * True only when appOnly is exactly "1"; "0", " 1", blank and null all give false.
     */
    public boolean isAppOnly() {
        return !StringUtils.isBlank(appOnly) && "1".equals(appOnly);
    }

    /**
     * Prints only twelve fields (giftId through restPct); the limit, date and flag fields are left
     * out.
     */
    @Override
    public String toString() {
        return "GameGiftEntity{" +
                "giftId='" + giftId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", title='" + title + '\'' +
                ", gameName='" + gameName + '\'' +
                ", date='" + date + '\'' +
                ", icon='" + icon + '\'' +
                ", describe='" + describe + '\'' +
                ", code='" + code + '\'' +
                ", hdid='" + hdid + '\'' +
                ", hits=" + hits +
                ", url='" + url + '\'' +
                ", restPct=" + restPct +
                '}';
    }

    /**
     * Builds a GiftEntity from the fields both classes share; old must be non-null. Title,
     * gameName, icon, describe, url, hits, hdid, date, giftThroughId and appOnly are not copied,
     * so on the result isAppOnly() is false and url and gameName stay null. Because code is
     * assigned directly, a null code here replaces GiftEntity's empty-string default, and
     * isReceive() on the result is then false.
     */
    public static GiftEntity convert(GameGiftEntity old) {
        final GiftEntity entity = new GiftEntity();
        entity.id = old.giftId;
        entity.gameId = old.gameId;
        entity.code = old.code;
        entity.restPct = old.restPct;
        entity.giftType = old.giftType;
        entity.receiveLimitType = old.receiveLimitType;
        entity.receiveLimitValue = old.receiveLimitValue;
        entity.receiveLimitContent = old.receiveLimitContent;
        entity.limitText = old.limitText;
        entity.recharge = old.recharge;
        entity.startDate = old.startDate;
        entity.endDate = old.endDate;
        entity.progressText = old.progressText;
        entity.isReceived = old.isReceived;
        entity.tip = old.tip;

        return entity;
    }
}
