/*
 * Models one tag as Gson maps it from JSON: counters, names, an icon, a kind list and a role list,
 * plus two fields, selected and cateId, that carry @Expose and no @SerializedName. Accessors are
 * plain field reads and writes with no checks, so any field stays null, zero or false when the
 * JSON lacks its key. toString lists every field under its JSON key, with selected written as
 * isSelect.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

import java.util.List;

public class TagInfo {
    public final static String TAG_ID = "tagid";
    public final static String TAG_NAME = "tagname";
    private static final String simpleName = TagInfo.class.getSimpleName();
    /**
     * days, gradeMtag and lastSign are ints, so a missing key leaves them at 0, which cannot be
     * told apart from a real 0.
     */
    @SerializedName("days")                                 private int        days;
    @SerializedName("grade_mtag")                           private int        gradeMtag;
    @SerializedName("lastSign")                             private int        lastSign;
    @SerializedName("short_tagname")                        private String     shortTagName;
    @SerializedName("icon")                                 private String     icon;
    /**
     * The counters from num_member down to num_thread_yesterday are kept as strings; callers must
     * parse them before doing arithmetic and must handle null or non-numeric text.
     */
    @SerializedName("num_member")                           private String     numMember;
    @SerializedName("num_reply_today")                      private String     numReplyToday;
    @SerializedName("num_reply_total")                      private String     numReplyTotal;
    @SerializedName("num_thread_today")                     private String     numThreadToday;
    @SerializedName("num_thread_total")                     private String     numThreadTotal;
    @SerializedName("tagid")                                private String     tagId;
    @SerializedName("tagname")                              private String     tagName;
    @SerializedName("num_reply_yesterday")                  private String     numReplyYesterday;
    @SerializedName("num_thread_yesterday")                 private String     numThreadYesterday;
    /**
     * kindList stays null, not empty, when the key is absent, because it has no initializer.
     */
    @SerializedName("kindList")                             private List<Kind> kindList;
    /**
     * roleList has no annotation, so with Gson's default naming it is read from and written to the
     * key roleList.
     */
    private              RoleList               roleList;
    @Expose private      boolean                selected;
    @Expose private      int                    cateId;

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    /**
     * Returns the flag stored by setSelected; nothing in this class resets it, so a reused
     * instance keeps its last value.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getGradeMtag() {
        return gradeMtag;
    }

    public void setGradeMtag(int gradeMtag) {
        this.gradeMtag = gradeMtag;
    }

    public String getShortTagName() {
        return shortTagName;
    }

    public void setShortTagName(String shortTagName) {
        this.shortTagName = shortTagName;
    }

    public int getLastSign() {
        return lastSign;
    }

    public void setLastSign(int lastSign) {
        this.lastSign = lastSign;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<Kind> getKindList() {
        return kindList;
    }

    public void setKindList(List<Kind> kindList) {
        this.kindList = kindList;
    }

    public String getNumMember() {
        return numMember;
    }

    public void setNumMember(String numMember) {
        this.numMember = numMember;
    }

    public String getNumReplyToday() {
        return numReplyToday;
    }

    public void setNumReplyToday(String numReplyToday) {
        this.numReplyToday = numReplyToday;
    }

    public String getNumReplyTotal() {
        return numReplyTotal;
    }

    public void setNumReplyTotal(String numReplyTotal) {
        this.numReplyTotal = numReplyTotal;
    }

    public String getNumThreadToday() {
        return numThreadToday;
    }

    public void setNumThreadToday(String numThreadToday) {
        this.numThreadToday = numThreadToday;
    }

    public String getNumThreadTotal() {
        return numThreadTotal;
    }

    public void setNumThreadTotal(String numThreadTotal) {
        this.numThreadTotal = numThreadTotal;
    }

    public RoleList getRoleList() {
        return roleList;
    }

    public void setRoleList(RoleList roleList) {
        this.roleList = roleList;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getNumThreadYesterday() {
        return numThreadYesterday;
    }

    public void setNumThreadYesterday(String numThreadYesterday) {
        this.numThreadYesterday = numThreadYesterday;
    }

    public String getNumReplyYesterday() {
        return numReplyYesterday;
    }

    public void setNumReplyYesterday(String numReplyYesterday) {
        this.numReplyYesterday = numReplyYesterday;
    }

    /**
     * Concatenates each field after its JSON key in a fixed order. Strings go through
     * StringUtils.blankToEmpty, while ints, booleans, kindList and roleList go through
     * StringUtils.objectToString. Keys match the annotations except for selected, which is written
     * as isSelect.
     */
    @Override
    public String toString() {
        return "{" +
                "\"icon\":" + StringUtils.blankToEmpty(this.icon) +
                ",\"days\":" + StringUtils.objectToString(this.days) +
                ",\"grade_mtag\":" + StringUtils.objectToString(this.gradeMtag) +
                ",\"lastSign\":" + StringUtils.objectToString(this.lastSign) +
                ",\"short_tagname\":" + StringUtils.blankToEmpty(this.shortTagName) +
                ",\"kindList\":" + StringUtils.objectToString(this.kindList) +
                ",\"num_reply_today\":" + StringUtils.blankToEmpty(this.numReplyToday) +
                ",\"num_reply_total\":" + StringUtils.blankToEmpty(this.numReplyTotal) +
                ",\"num_thread_today\":" + StringUtils.blankToEmpty(this.numThreadToday) +
                ",\"num_thread_total\":" + StringUtils.blankToEmpty(this.numThreadTotal) +
                ",\"roleList\":" + StringUtils.objectToString(this.roleList) +
                ",\"tagid\":" + StringUtils.blankToEmpty(this.tagId) +
                ",\"tagname\":" + StringUtils.blankToEmpty(this.tagName) +
                ",\"num_reply_yesterday\":" + StringUtils.blankToEmpty(this.numReplyYesterday) +
                ",\"num_thread_yesterday\":" + StringUtils.blankToEmpty(this.numThreadYesterday) +
                ",\"isSelect\":" + StringUtils.objectToString(this.selected) +
                ",\"cateId\":" + StringUtils.objectToString(this.cateId) +
             '}';
    }
}
