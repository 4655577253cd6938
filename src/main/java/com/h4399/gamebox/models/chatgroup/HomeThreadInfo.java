/*
 * Describes one thread entry as Gson maps it: tid, subject, tag id and name, dateline, new_reply
 * and a nested Summary. Every scalar value, dateline and new_reply included, is kept as a string,
 * so any conversion to a number or time is left to the caller.
 */
package com.h4399.gamebox.models.chatgroup;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.chatgroup.object.Summary;
import com.h4399.gamebox.util.StringUtils;

public class HomeThreadInfo {

    private static final String LOG_TAG = HomeThreadInfo.class.getSimpleName();
    @SerializedName(value = "tid")
    private String mTid;
    @SerializedName(value = "subject")
    private String mSubject;
    @SerializedName(value = "tagid")
    private String mTagid;
    @SerializedName(value = "tagname")
    private String mTagname;
    /**
     * Kept as the raw JSON string; this class never parses it into a time.
     */
    @SerializedName(value = "dateline")
    private String mDateline;
    /**
     * A String, not a number, so comparing or adding it needs parsing first.
     */
    @SerializedName(value = "new_reply")
    private String mNewReply;
    @SerializedName(value = "summary")
    private Summary mSummary;

    public String getTid() {
        return mTid;
    }

    public void setTid(String tid) {
        this.mTid = tid;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setSubject(String subject) {
        this.mSubject = subject;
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

    public String getDateline() {
        return mDateline;
    }

    public void setDateline(String dateline) {
        this.mDateline = dateline;
    }

    public String getNewReply() {
        return mNewReply;
    }

    public void setNewReply(String new_reply) {
        this.mNewReply = new_reply;
    }

    /**
     * Null when the JSON had no summary key.
     */
    public Summary getSummary() {
        return mSummary;
    }

    public void setSummary(Summary summary) {
        this.mSummary = summary;
    }

    /**
     * Every scalar value is quoted. The summary alone is appended bare, so its own text nests as
     * an object.
     */
    @Override
    public String toString() {
        return "{\"tid\":\"" + StringUtils.formatString(mTid) +
                "\",\"subject\":\"" + StringUtils.formatString(mSubject) +
                "\",\"tagid\":\"" + StringUtils.formatString(mTagid) +
                "\",\"tagname\":\"" + StringUtils.formatString(mTagname) +
                "\",\"dateline\":\"" + StringUtils.formatString(mDateline) +
                "\",\"new_reply\":\"" + StringUtils.formatString(mNewReply) +
                "\",\"summary\":" + StringUtils.formatObject(mSummary) +
                "}";
    }
}
