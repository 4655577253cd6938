/*
 * Represents one element of the comment list held by Reply, as Gson fills it from fourteen JSON
 * keys. Every field is a String, so any numeric content must be parsed by callers before it is
 * compared or added. Gson's String handling accepts a JSON number under any of these keys and
 * stores its text, so the JSON may send either form. toString echoes all fields back under their
 * wire names.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

public class Comment {
    private static final String TAG = Comment.class.getSimpleName();

    /**
     * Stored as received; nothing in this class trims or escapes the text before toString inserts
     * it.
     */
    @SerializedName("content")
    private String content;
    @SerializedName("dateline")
    private String dateline;
    @SerializedName("id")
    private String id;
    @SerializedName("nick")
    private String nick;
    @SerializedName("ord")
    private String ord;
    @SerializedName("pid")
    private String pid;
    @SerializedName("ptype")
    private String ptype;
    @SerializedName("search_url")
    private String searchUrl;
    /**
     * The wire key is spelled tablieid and the field keeps that spelling. A JSON key spelled any
     * other way would leave this null.
     */
    @SerializedName("tablieid")
    private String tablieid;
    @SerializedName("tid")
    private String tid;
    @SerializedName("topid")
    private String topid;
    @SerializedName("touid")
    private String touid;
    @SerializedName("uid")
    private String uid;
    /**
     * upvote is a String like the rest: a JSON number such as 12 arrives as the text "12" and
     * needs Integer.parseInt before arithmetic.
     */
    @SerializedName("upvote")
    private String upvote;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getOrd() {
        return ord;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPtype() {
        return ptype;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public String getTablieid() {
        return tablieid;
    }

    public void setTablieid(String tablieid) {
        this.tablieid = tablieid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTopid() {
        return topid;
    }

    public void setTopid(String topid) {
        this.topid = topid;
    }

    public String getTouid() {
        return touid;
    }

    public void setTouid(String touid) {
        this.touid = touid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUpvote() {
        return upvote;
    }

    public void setUpvote(String upvote) {
        this.upvote = upvote;
    }

    @Override
    public String toString() {
        // Fields are emitted in declaration order, which here is alphabetical by key, and each
        // value passes through StringUtils.blankToEmpty with no quotes added. A field added to the
        // class must also get a line here, or its value will not appear in this string.
        return "{" +
                "\"content\":" + StringUtils.blankToEmpty(content) +
                "," + "\"dateline\":" + StringUtils.blankToEmpty(dateline) +
                "," + "\"id\":" + StringUtils.blankToEmpty(id) +
                "," + "\"nick\":" + StringUtils.blankToEmpty(nick) +
                "," + "\"ord\":" + StringUtils.blankToEmpty(ord) +
                "," + "\"pid\":" + StringUtils.blankToEmpty(pid) +
                "," + "\"ptype\":" + StringUtils.blankToEmpty(ptype) +
                "," + "\"search_url\":" + StringUtils.blankToEmpty(searchUrl) +
                "," + "\"tablieid\":" + StringUtils.blankToEmpty(tablieid) +
                "," + "\"tid\":" + StringUtils.blankToEmpty(tid) +
                "," + "\"topid\":" + StringUtils.blankToEmpty(topid) +
                "," + "\"touid\":" + StringUtils.blankToEmpty(touid) +
                "," + "\"uid\":" + StringUtils.blankToEmpty(uid) +
                "," + "\"upvote\":" + StringUtils.blankToEmpty(upvote) +
                "}";
    }
}
