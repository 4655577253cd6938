/*
 * Real-name authentication state for the user: certification and adult flags, a star explanation,
 * and three nested objects. These hold the result tip, the certification prompt with its button
 * text, and the suggested name and id card number. Gson builds each nested class from its own JSON
 * object, and any missing object leaves its field null.
 */
package com.h4399.gamebox.data.entity.usercenter;

import com.google.gson.annotations.SerializedName;

/**
 * Int flags read 0 and strings read null when their keys are absent.
 */
public class AuthInfoEntity {
    /**
     * 状态 1:已认证
     */
    @SerializedName("cert")
    public int cert;
    /**
     * Int flag whose codes are not listed here; it reads 0 when absent.
     */
    @SerializedName("reconfirm")
    public int reconfirm;
    /**
     * Free-form type string, separate from TipsEntity.type.
     */
    @SerializedName("type")
    public String type;
    /**
     * 状态 星级说明
     */
    @SerializedName("explain")
    public String explain;
    /**
     * 提示
     */
    @SerializedName("res_tips")
    public TipsEntity tipsEntity;
    /**
     * 是否成年
     */
    @SerializedName("adult")
    public int adult;
    /**
     * 认证提示
     */
    @SerializedName("cert_tips")
    public CertTipsEntity certTipsEntity;
    /**
     * 实名信息
     */
    @SerializedName("suggest")
    public SuggestEntity suggestEntity;

    /*******************************
     * tips
     ******************************/
    public static class TipsEntity {
        /**
         * 类型
         */
        @SerializedName("type")
        public String type;
        /**
         * 内容
         */
        @SerializedName("content")
        public String content;
    }

    /*******************************
     * cert_tips
     ******************************/
    public static class CertTipsEntity {
        /**
         * 内容
         */
        @SerializedName("content")
        public String content;
        /**
         * 按钮
         */
        @SerializedName("button")
        public String button;
    }

    /*******************************
     * suggest
     ******************************/
    public static class SuggestEntity {
        /**
         * 真姓名
         */
        @SerializedName("realname")
        public String realName;
        /**
         * 身份证
         */
        @SerializedName("idcard")
        public String idNumber;
    }
}
