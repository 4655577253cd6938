/*
 * Payload of a message, mapped from JSON keys of the same names. It shares its simple name with
 * the base DataEntity in another package, so the imports decide which one a class gets.
 */
package com.h4399.gamebox.data.entity.message;

import com.google.gson.annotations.SerializedName;

public class DataEntity {
    @SerializedName("msid")
    public String msid;

    @SerializedName("mid")
    public String mid; //系统id

    @SerializedName("fdel")
    public int fdel;// 已被删除

    @SerializedName("fmsg")
    public String fmsg;//已删除文案

    @SerializedName("read")
    public int read;//已读

    @SerializedName("msg")
    public String msg;//被赞的文章标题

    @SerializedName("time")
    public String time;//被赞时间

    @SerializedName("cmid")
    public String cmid;//被赞的文章

    @SerializedName("cmsid")
    public String cmsid;//被赞的文章来源 (20 论坛; 6 新闻; 10 专辑)

}
