/*
 * Gson's @SerializedName fills one gift record from JSON, mostly as strings. The receive-limit
 * type and value are parsed to int only when read through their getters. isReceive judges receipt
 * by whether a gift code is present, while isReceived holds the server's own flag, so the two are
 * read separately. GameGiftEntity.convert also produces instances of this class.
 */
package com.h4399.gamebox.data.entity.gift;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.robot.tools.StringUtils;

public class GiftEntity implements IDisplayItem {
    @SerializedName("id")
    public String id; // 礼包唯一ID

    @SerializedName("gift_name")
    public String giftName; // 礼包名称

    @SerializedName("main_id")
    public String mainId; // 礼包同类的礼包id

    @SerializedName("area")
    public String area; // 礼包区服

    @SerializedName("describe")
    public String describe; // 礼包描述

    @SerializedName("usage")
    public String usage; // 使用说明

    @SerializedName("total")
    public String total; // 总数

    @SerializedName("received")
    public String received; // 已领数量

    /**
     * Defaults to an empty string, so when the code key is absent isReceive() is false instead of
     * failing on null.
     */
    @SerializedName("code")
    public String code = "";

    @SerializedName("expire")
    public String expire; // 是否过期

    @SerializedName("gift_time")
    public String giftTime; // 礼包有效期

    @SerializedName("rest_pct")
    public int restPct; // 剩余比例

    @SerializedName("url")
    public String url;
    @SerializedName("game_icon")
    public String gameIcon; // 游戏图标地址
    @SerializedName("game_id")
    public String gameId; // 游戏id

    @SerializedName("game_name")
    public String gameName; // 游戏名

    @SerializedName("game_pc_url")
    public String gamePcUrl; // pc游戏详情链接

    @SerializedName("game_wap_url")
    public String gameWapUrl; // 游戏手机详情链接

    public String eventName; // 当前标签名，不是网络字段

    @SerializedName("send_type")
    public String giftType; // 礼包类型

    @SerializedName("receive_limit_type")
    public String receiveLimitType; // 领取限制类型

    @SerializedName("receive_limit_value")
    public String receiveLimitValue; // 限制值

    @SerializedName("receive_limit_content")
    public String receiveLimitContent; // 限制内容

    @SerializedName("limit_text")
    public String limitText; // 显示领取限制

    @SerializedName("recharge")
    public int recharge;

    @SerializedName("start_date")
    public String startDate; // 开始时间

    @SerializedName("end_date")
    public String endDate; // 结束时间

    @SerializedName("progress_text")
    public String progressText; // 进度显示

    /**
     * This is separate from isReceive(), which looks only at code; a gift can have a non-empty
     * code while this flag is 0.
     */
    @SerializedName("is_received")
    public int isReceived; // 1 已领取

    @Deprecated
    @SerializedName("through_gift_id")
    public String giftThroughId; // 透传礼包ID 废弃

    @SerializedName("tip")
    public String tip;

    @SerializedName("app_only")
    public String appOnly;

    /**
     * Parses receiveLimitType to an int, returning 0 when it is null, empty or rejected by
     * StringUtils.isInteger, so a missing type and an explicit "0" read the same.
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
     * Parses the same way as the type: "5" yields 5, while "" or "five" yields 0.
     */
    public int getReceiveLimitValue() {
        if (!TextUtils.isEmpty(receiveLimitValue)) {
            if (StringUtils.isInteger(receiveLimitValue)) {
                return Integer.parseInt(receiveLimitValue);
            }
        }
        return 0;
    }

    /**
     * True only for the exact string "1"; a null, blank or other value gives false.
     */
    public boolean isAppOnly() {
        return !StringUtils.isBlank(appOnly) && "1".equals(appOnly);
    }

    /**
     * Any non-empty code counts as received, whatever isReceived holds.
     */
    public boolean isReceive() { // 是否已领取（有礼包码）
        return code != null && !code.isEmpty();
    }

    /**
     * Omits code, the limit fields, the dates and the flags, and prints restPct in quotes like the
     * string fields.
     */
    @Override
    public String toString() {
        return "GiftInfo{" +
                "id:'" + id + '\'' +
                ", giftName:'" + giftName + '\'' +
                ", mainId:'" + mainId + '\'' +
                ", area:'" + area + '\'' +
                ", describe:'" + describe + '\'' +
                ", usage:'" + usage + '\'' +
                ", total:'" + total + '\'' +
                ", received:'" + received + '\'' +
                ", expire:'" + expire + '\'' +
                ", giftTime:'" + giftTime + '\'' +
                ", restPct:'" + restPct + '\'' +
                ", url:'" + url + '\'' +
                ", gameIcon:'" + gameIcon + '\'' +
                ", gameId:'" + gameId + '\'' +
                ", gameName:'" + gameName + '\'' +
                ", gamePcUrl:'" + gamePcUrl + '\'' +
                ", gameWapUrl:'" + gameWapUrl + '\'' +
                '}';
    }
}
