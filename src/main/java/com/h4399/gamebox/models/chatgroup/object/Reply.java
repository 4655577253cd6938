/*
 * Gson model of one reply entry: nineteen String fields, a nested Role and a list of Comment
 * objects, all read from a single JSON object. Gson parses the nested types recursively, so each
 * Comment and the Role are built with the same key rules as when they are read on their own. Every
 * scalar is kept as a String, including grade and grade_mtag, which ListLoginUser stores as int,
 * so code moving values between the two must parse them. toString walks the fields in declaration
 * order and hands the role and the comment list to StringUtils.objectToString.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

import java.util.List;

public class Reply {
    private static final String TAG = Reply.class.getSimpleName();

    @SerializedName("avatar")
    private String avatar;
    /**
     * Null when the comment key is absent and empty when the JSON array is empty, so callers
     * iterating it must handle both cases. setComment stores the given reference as is, and
     * getComment returns that same list.
     */
    @SerializedName("comment")
    private List<Comment> comment;
    @SerializedName("dateline")
    private String dateline;
    @SerializedName("grade")
    private String grade;
    @SerializedName("grade_mtag")
    private String gradeMtag;
    @SerializedName("ip")
    private String ip;
    @SerializedName("isthread")
    private String isthread;
    @SerializedName("message")
    private String message;
    @SerializedName("nick")
    private String nick;
    /**
     * num and numComment hold text: a JSON number such as 3 is stored as "3" and must be parsed
     * before arithmetic.
     */
    @SerializedName("num")
    private String num;
    @SerializedName("num_comment")
    private String numComment;
    @SerializedName("pid")
    private String pid;
    @SerializedName("privatize")
    private String privatize;
    @SerializedName("role")
    private Role role;
    @SerializedName("search_url")
    private String searchUrl;
    @SerializedName("src")
    private String src;
    @SerializedName("status")
    private String status;
    /**
     * tagId maps the key tagid, the same spelling DetailMtagInfo uses.
     */
    @SerializedName("tagid")
    private String tagId;
    @SerializedName("tid")
    private String tid;
    @SerializedName("uid")
    private String uid;
    @SerializedName("update_time")
    private String updateTime;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeMtag() {
        return gradeMtag;
    }

    public void setGradeMtag(String gradeMtag) {
        this.gradeMtag = gradeMtag;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIsthread() {
        return isthread;
    }

    public void setIsthread(String isthread) {
        this.isthread = isthread;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNumComment() {
        return numComment;
    }

    public void setNumComment(String numComment) {
        this.numComment = numComment;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPrivatize() {
        return privatize;
    }

    public void setPrivatize(String privatize) {
        this.privatize = privatize;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Each String value is wrapped in double quotes here, while role and comment are passed to
        // StringUtils.objectToString with no quotes added. A new field needs a line in the same
        // pattern to appear in this output.
        return "{" +
                "\"avatar\":\"" + StringUtils.blankToEmpty(avatar) + "\"" +
                "," + "\"comment\":" + StringUtils.objectToString(comment) +
                "," + "\"dateline\":\"" + StringUtils.blankToEmpty(dateline) + "\"" +
                "," + "\"grade\":\"" + StringUtils.blankToEmpty(grade) + "\"" +
                "," + "\"grade_mtag\":\"" + StringUtils.blankToEmpty(gradeMtag) + "\"" +
                "," + "\"ip\":\"" + StringUtils.blankToEmpty(ip) + "\"" +
                "," + "\"isthread\":\"" + StringUtils.blankToEmpty(isthread) + "\"" +
                "," + "\"message\":\"" + StringUtils.blankToEmpty(message) + "\"" +
                "," + "\"nick\":\"" + StringUtils.blankToEmpty(nick) + "\"" +
                "," + "\"num\":\"" + StringUtils.blankToEmpty(num) + "\"" +
                "," + "\"num_comment\":\"" + StringUtils.blankToEmpty(numComment) + "\"" +
                "," + "\"pid\":\"" + StringUtils.blankToEmpty(pid) + "\"" +
                "," + "\"privatize\":\"" + StringUtils.blankToEmpty(privatize) + "\"" +
                "," + "\"role\":" + StringUtils.objectToString(role) +
                "," + "\"search_url\":\"" + StringUtils.blankToEmpty(searchUrl) + "\"" +
                "," + "\"src\":\"" + StringUtils.blankToEmpty(src) + "\"" +
                "," + "\"status\":\"" + StringUtils.blankToEmpty(status) + "\"" +
                "," + "\"tagid\":\"" + StringUtils.blankToEmpty(tagId) + "\"" +
                "," + "\"tid\":\"" + StringUtils.blankToEmpty(tid) + "\"" +
                "," + "\"uid\":\"" + StringUtils.blankToEmpty(uid) + "\"" +
                "," + "\"update_time\":\"" + StringUtils.blankToEmpty(updateTime) + "\"" +
                "}";
    }
}
