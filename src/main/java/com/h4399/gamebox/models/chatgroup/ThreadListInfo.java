/*
 * Holds one page of a thread list parsed by Gson: the logged-in user and an int role, the paging
 * numbers, the threads, plus tag and kind info. Int fields default to 0 and object fields to null
 * when their keys are missing. ThreadList is the same type that SearchListInfo holds, so code that
 * handles threads can accept the threadList from either response.
 */
package com.h4399.gamebox.models.chatgroup;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.chatgroup.object.Kind;
import com.h4399.gamebox.models.chatgroup.object.ListLoginUser;
import com.h4399.gamebox.models.chatgroup.object.TagInfo;
import com.h4399.gamebox.models.chatgroup.object.ThreadList;
import com.h4399.gamebox.util.StringUtils;

public class ThreadListInfo {
    private static final String TAG = ThreadListInfo.class.getSimpleName();

    @SerializedName(value = "loginUser")
    private ListLoginUser loginUser;
    /**
     * An int code with no constants defined in this class, so an absent key gives 0, which a
     * caller cannot tell apart from a real 0.
     */
    @SerializedName(value = "loginUserRole")
    private int loginUserRole;
    /**
     * An int here, unlike the String totalPage in ThreadDetailInfo.
     */
    @SerializedName(value = "totalPage")
    private int totalPage;
    @SerializedName(value = "page")
    private int page;
    @SerializedName(value = "limit")
    private int limit;

    @SerializedName(value = "threadList")
    private ThreadList threadList;
    /**
     * Uses the same JSON key as ThreadDetailInfo, but it is read into TagInfo rather than
     * DetailMtagInfo.
     */
    @SerializedName(value = "mtagInfo")
    private TagInfo mtagInfo;
    /**
     * The JSON key "kindInfo" is read into a Kind object and stays null when absent.
     */
    @SerializedName(value = "kindInfo")
    private Kind kindInfo;

    public ListLoginUser getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(ListLoginUser loginUser) {
        this.loginUser = loginUser;
    }

    public int getLoginUserRole() {
        return loginUserRole;
    }

    public void setLoginUserRole(int loginUserRole) {
        this.loginUserRole = loginUserRole;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public ThreadList getThreadList() {
        return threadList;
    }

    public void setThreadList(ThreadList threadList) {
        this.threadList = threadList;
    }

    public TagInfo getMtagInfo() {
        return mtagInfo;
    }

    public void setMtagInfo(TagInfo mtagInfo) {
        this.mtagInfo = mtagInfo;
    }

    public Kind getKindInfo() {
        return kindInfo;
    }

    public void setKindInfo(Kind kindInfo) {
        this.kindInfo = kindInfo;
    }

    @Override
    public String toString() {
        // Keys are printed under their JSON names with numbers unquoted, and nested objects are
        // rendered through formatObject.
        return "{" + "\"loginUser\":" + StringUtils.formatObject(loginUser) +
                ",\"loginUserRole\":" + StringUtils.formatObject(loginUserRole) +
                ",\"totalPage\":" + StringUtils.formatObject(totalPage) +
                ",\"page\":" + StringUtils.formatObject(page) +
                ",\"limit\":" + StringUtils.formatObject(limit) +
                ",\"threadList\":" + StringUtils.formatObject(threadList) +
                ",\"mtagInfo\":" + StringUtils.formatObject(mtagInfo) +
                ",\"kindInfo\":" + StringUtils.formatObject(kindInfo) +
                "}";
    }

}
