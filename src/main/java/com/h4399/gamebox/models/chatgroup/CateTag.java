/*
 * Models one tag entry. The tagid, tagname, icon, new and hot values come from JSON through Gson.
 * The drawable id, recommended thread, type, code URL and introduction carry no annotation, so
 * Gson fills them only from keys spelled exactly like the field names. Gson builds instances
 * through the implicit no-arg constructor, so mType starts at 1 and both text fields start with
 * placeholder text until a setter replaces them.
 */
package com.h4399.gamebox.models.chatgroup;

import android.support.annotation.DrawableRes;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

public class CateTag {

    private static final String LOG_TAG = CateTag.class.getSimpleName();
    @SerializedName(value = "tagid")
    private String mTagid;
    @SerializedName(value = "tagname")
    private String mTagname;
    @SerializedName(value = "icon")
    private String mIcon;
    private int mDrawable;
    @SerializedName(value = "new")
    private int mNewThread;
    @SerializedName(value = "hot")
    private int mHotThread;
    private RecommendThreadInfo mRecommendThread;
    /**
     * Defaults to 1. Nothing in this class gives any meaning to other values.
     */
    private int mType = 1;
    /**
     * Placeholder text that stays until setCodeUrl replaces it, so callers get this text rather
     * than null.
     */
    private String mCodeUrl = "暂无数据";
    private String mIntroduce = "暂无数据";

    public int getDrawable() {
        return mDrawable;
    }

    public void setDrawable(@DrawableRes int mDrawable) {
        this.mDrawable = mDrawable;
    }

    public String getCodeUrl() {
        return mCodeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.mCodeUrl = codeUrl;
    }

    public String getIntroduce() {
        return mIntroduce;
    }

    public void setIntroduce(String introduce) {
        this.mIntroduce = introduce;
    }

    public RecommendThreadInfo getRecommendThread() {
        return mRecommendThread;
    }

    public void setRecommendThread(RecommendThreadInfo recommendThread) {
        this.mRecommendThread = recommendThread;
    }

    /**
     * Emits JSON-like text of only the five annotated fields. Strings go through formatString and
     * ints through formatObject, and every value is wrapped in quotes, so new and hot appear as
     * quoted text.
     */
    @Override
    public String toString() {
        return "{\"tagid\":\"" + StringUtils.formatString(mTagid) +
                "\",\"tagname\":\"" + StringUtils.formatString(mTagname) +
                "\",\"icon\":\"" + StringUtils.formatString(mIcon) +
                "\",\"new\":\"" + StringUtils.formatObject(mNewThread) +
                "\",\"hot\":\"" + StringUtils.formatObject(mHotThread) +
                "\"}";
    }

    public int getHotThread() {
        return mHotThread;
    }

    public void setHotThread(int hot) {
        this.mHotThread = hot;
    }

    public String getTagid() {
        return mTagid;
    }

    public void setTagid(String tagid) {
        this.mTagid = tagid;
    }

    public String getTagname() {
        return mTagname;
    }

    public void setTagname(String tagname) {
        this.mTagname = tagname;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIcon(String icon) {
        this.mIcon = icon;
    }

    public int getNewThread() {
        return mNewThread;
    }

    public void setNewThread(int new_thread) {
        this.mNewThread = new_thread;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }
}
