/*
 * Models one thread as Gson maps it from JSON. It extends Role, so the thread itself carries the
 * roleId and roleName values, while a separate role field holds a nested Role object. It also
 * nests a Summary under summary and a Reply under post. Every accessor is a plain field read or
 * write with no checks. toString lists its own fields plus the two Role values, passing nested
 * objects to StringUtils.objectToString.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

/**
 * Because of this inheritance, a Thread can be passed wherever a Role is expected, and it also
 * holds the nested role field; the two are separate objects with separate data.
 */
public class Thread extends Role {
    private static final String simpleName = Thread.class.getSimpleName();

    /**
     * role is a separate Role object parsed from the nested role key; it is null when the key is
     * absent and is independent of the roleId and roleName this object inherits.
     */
    @SerializedName("role")             private Role role;
    /**
     * summary and post are nested objects parsed by Gson through their own annotated fields; each
     * is null when its key is missing, so callers must check before calling getters on them.
     */
    @SerializedName("summary")          private Summary summary;
    @SerializedName("post")             private Reply post;
    /**
     * The five values click_11 to click_15 are stored as raw strings, with one getter and setter
     * each; this class gives them no meaning or numeric form.
     */
    @SerializedName("click_11")         private String click11;
    @SerializedName("click_12")         private String click12;
    @SerializedName("click_13")         private String click13;
    @SerializedName("click_14")         private String click14;
    @SerializedName("click_15")         private String click15;
    @SerializedName("dateline")         private String dateline;
    @SerializedName("display_order")    private String displayOrder;
    /**
     * fav is a boolean, unlike is_poll and is_vip, which stay strings, so the JSON must give fav a
     * form Gson reads as a boolean; a missing key leaves it false.
     */
    @SerializedName("fav")              private boolean fav;
    @SerializedName("hot")              private String hot;
    @SerializedName("is_poll")          private String isPoll;
    @SerializedName("is_vip")           private String isVip;
    @SerializedName("kind_id")          private String kindId;
    @SerializedName("lastauthor_nick")  private String lastauthorNick;
    @SerializedName("lastauthorid")     private String lastauthorId;
    @SerializedName("lastpost")         private String lastpost;
    @SerializedName("nick")             private String nick;
    /**
     * numReply is an int while numView is a String, so only the reply count is held as a number; a
     * missing num_reply reads as 0.
     */
    @SerializedName("num_reply")        private int numReply;
    @SerializedName("num_view")         private String numView;
    @SerializedName("pics")             private String pics;
    @SerializedName("pid")              private String pid;
    @SerializedName("preview_pic")      private String previewPic;
    @SerializedName("seo_description")  private String seoDescription;
    @SerializedName("status")           private String status;
    @SerializedName("src")              private String src;
    @SerializedName("stype")            private String stype;
    @SerializedName("subject")          private String subject;
    /**
     * tagId is read from the tagid key, the same key string that TagInfo declares as TAG_ID.
     */
    @SerializedName("tagid")            private String tagId;
    /**
     * tid shares only its key name with the tid in Summary; nothing in this class links the two
     * values.
     */
    @SerializedName("tid")              private String tid;
    @SerializedName("uid")              private String uid;
    @SerializedName("update_time")      private String updateTime;
    @SerializedName("user_avatar")      private String userAvatar;
    @SerializedName("user_nick")        private String userNick;
    /**
     * terminal is the last field declared, but toString writes it between tagid and tid rather
     * than in declaration order.
     */
    @SerializedName("terminal")         private String terminal;

    public String getClick12() {
        return click12;
    }

    public void setClick12(String click12) {
        this.click12 = click12;
    }

    public String getClick13() {
        return click13;
    }

    public void setClick13(String click13) {
        this.click13 = click13;
    }

    public String getClick14() {
        return click14;
    }

    public void setClick14(String click14) {
        this.click14 = click14;
    }

    /**
     * The accessor pair is named isFav and setFav, so bean-style tools see the property as fav.
     */
    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public String getIsPoll() {
        return isPoll;
    }

    public void setIsPoll(String isPoll) {
        this.isPoll = isPoll;
    }

    /**
     * nick and userNick are separate fields read from the keys nick and user_nick; this class
     * never fills one from the other.
     */
    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public Reply getPost() {
        return post;
    }

    public void setPost(Reply post) {
        this.post = post;
    }

    public String getSeoDescription() {
        return seoDescription;
    }

    public void setSeoDescription(String seoDescription) {
        this.seoDescription = seoDescription;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getClick11() {
        return click11;
    }

    public void setClick11(String click11) {
        this.click11 = click11;
    }

    public String getClick15() {
        return click15;
    }

    public void setClick15(String click15) {
        this.click15 = click15;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getKindId() {
        return kindId;
    }

    public void setKindId(String kindId) {
        this.kindId = kindId;
    }

    public String getLastauthorNick() {
        return lastauthorNick;
    }

    public void setLastauthorNick(String lastauthorNick) {
        this.lastauthorNick = lastauthorNick;
    }

    public String getLastauthorId() {
        return lastauthorId;
    }

    public void setLastauthorId(String lastauthorId) {
        this.lastauthorId = lastauthorId;
    }

    public String getLastpost() {
        return lastpost;
    }

    public void setLastpost(String lastpost) {
        this.lastpost = lastpost;
    }

    /**
     * Returns 0 both for a thread with no replies and for JSON that lacks num_reply.
     */
    public int getNumReply() {
        return numReply;
    }

    public void setNumReply(int numReply) {
        this.numReply = numReply;
    }

    public String getNumView() {
        return numView;
    }

    public void setNumView(String numView) {
        this.numView = numView;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPreviewPic() {
        return previewPic;
    }

    public void setPreviewPic(String previewPic) {
        this.previewPic = previewPic;
    }

    /**
     * Returns the nested role object, not this thread itself, even though Thread is also a Role.
     */
    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Returns the nested Summary, which may be null; the summary's own display text is inside it
     * under str.
     */
    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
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

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    /**
     * Builds a brace-wrapped key-value string. String fields go through StringUtils.blankToEmpty,
     * while fav, numReply, post, role, roleId and summary go through StringUtils.objectToString.
     * role_id and role_name print the inherited roleId and roleName, so renaming those fields in
     * Role breaks compilation here.
     */
    @Override
    public String toString() {
        return "{" +
                "\"click_11\":" + StringUtils.blankToEmpty(this.click11) +
                ",\"click_12\":" + StringUtils.blankToEmpty(this.click12) +
                ",\"click_13\":" + StringUtils.blankToEmpty(this.click13) +
                ",\"click_14\":" + StringUtils.blankToEmpty(this.click14) +
                ",\"click_15\":" + StringUtils.blankToEmpty(this.click15) +
                ",\"dateline\":" + StringUtils.blankToEmpty(this.dateline) +
                ",\"display_order\":" + StringUtils.blankToEmpty(this.displayOrder) +
                ",\"fav\":" + StringUtils.objectToString(this.fav) +
                ",\"hot\":" + StringUtils.blankToEmpty(this.hot) +
                ",\"is_poll\":" + StringUtils.blankToEmpty(this.isPoll) +
                ",\"is_vip\":" + StringUtils.blankToEmpty(this.isVip) +
                ",\"kind_id\":" + StringUtils.blankToEmpty(this.kindId) +
                ",\"lastauthor_nick\":" + StringUtils.blankToEmpty(this.lastauthorNick) +
                ",\"lastauthorid\":" + StringUtils.blankToEmpty(this.lastauthorId) +
                ",\"lastpost\":" + StringUtils.blankToEmpty(this.lastpost) +
                ",\"nick\":" + StringUtils.blankToEmpty(this.nick) +
                ",\"num_reply\":" + StringUtils.objectToString(this.numReply) +
                ",\"num_view\":" + StringUtils.blankToEmpty(this.numView) +
                ",\"pics\":" + StringUtils.blankToEmpty(this.pics) +
                ",\"pid\":" + StringUtils.blankToEmpty(this.pid) +
                ",\"post\":" + StringUtils.objectToString(this.post) +
                ",\"preview_pic\":" + StringUtils.blankToEmpty(this.previewPic) +
                ",\"seo_description\":" + StringUtils.blankToEmpty(this.seoDescription) +
                ",\"status\":" + StringUtils.blankToEmpty(this.status) +
                ",\"role\":" + StringUtils.objectToString(this.role) +
                ",\"role_id\":" + StringUtils.objectToString(this.roleId) +
                ",\"role_name\":" + StringUtils.blankToEmpty(this.roleName) +
                ",\"src\":" + StringUtils.blankToEmpty(this.src) +
                ",\"stype\":" + StringUtils.blankToEmpty(this.stype) +
                ",\"subject\":" + StringUtils.blankToEmpty(this.subject) +
                ",\"summary\":" + StringUtils.objectToString(this.summary) +
                ",\"tagid\":" + StringUtils.blankToEmpty(this.tagId)+
                ",\"terminal\":" + StringUtils.blankToEmpty(this.terminal) +
                ",\"tid\":" + StringUtils.blankToEmpty(this.tid) +
                ",\"uid\":" + StringUtils.blankToEmpty(this.uid) +
                ",\"update_time\":" + StringUtils.blankToEmpty(this.updateTime) +
                ",\"user_avatar\":" + StringUtils.blankToEmpty(this.userAvatar) +
                ",\"user_nick\":" + StringUtils.blankToEmpty(this.userNick) +
                '}';
    }
}
