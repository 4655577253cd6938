/*
 * Groups a thread with one tag and a list of kinds, as Gson reads them from the keys threadInfo,
 * mtagInfo and kindInfo. SimpleKind and SimpleTagInfo are non-static inner classes. An instance
 * made through their constructors therefore holds a hidden reference to an enclosing
 * EditThreadInfo and cannot be created without one.
 */
package com.h4399.gamebox.models.chatgroup;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.chatgroup.object.Thread;
import com.h4399.gamebox.util.StringUtils;

import java.util.List;

public class EditThreadInfo {

    private static final String LOG_TAG = EditThreadInfo.class.getSimpleName();
    @SerializedName(value = "kindInfo")
    private List<SimpleKind> mKindInfo;
    /**
     * Read from the key mtagInfo, whose spelling differs from the field name.
     */
    @SerializedName(value = "mtagInfo")
    private SimpleTagInfo mTagInfo;
    @SerializedName(value = "threadInfo")
    private Thread mThread;

    public List<SimpleKind> getKindInfo() {
        return mKindInfo;
    }

    public void setKindInfo(List<SimpleKind> kindInfo) {
        this.mKindInfo = kindInfo;
    }

    public SimpleTagInfo getTagInfo() {
        return mTagInfo;
    }

    public void setTagInfo(SimpleTagInfo tagInfo) {
        this.mTagInfo = tagInfo;
    }

    public Thread getThread() {
        return mThread;
    }

    public void setThread(Thread thread) {
        this.mThread = thread;
    }

    /**
     * The kind list, tag and thread are appended without surrounding quotes, so their own toString
     * text nests inside as objects.
     */
    @Override
    public String toString() {
        return "{\"kindInfo\":" + StringUtils.formatObject(mKindInfo) +
                ",\"mtagInfo\":" + StringUtils.formatObject(mTagInfo) +
                ",\"threadInfo\":" + StringUtils.formatObject(mThread) +
                "}";
    }

    /**
     * Non-static inner class: code outside EditThreadInfo must create it as outer.new
     * SimpleTagInfo().
     */
    public class SimpleTagInfo {
        @SerializedName(value = "tagid")
        private String mTagid;
        @SerializedName(value = "tagname")
        private String mTagname;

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

        @Override
        public String toString() {
            // The id and name go through formatString and are appended without surrounding quotes.
            return "{\"tagid\":" + StringUtils.formatString(mTagid) +
                    ",\"tagname\":" + StringUtils.formatString(mTagname) +
                    "}";
        }
    }

    /**
     * One entry of kindInfo. Like SimpleTagInfo, it needs an enclosing EditThreadInfo to be
     * constructed.
     */
    public class SimpleKind {
        @SerializedName(value = "kind_id")
        private String mKindId;
        @SerializedName(value = "kind_name")
        private String mKindName;

        public String getKindId() {
            return mKindId;
        }

        public void setKindId(String kindId) {
            this.mKindId = kindId;
        }

        public String getKindName() {
            return mKindName;
        }

        public void setKindName(String kindName) {
            this.mKindName = kindName;
        }

        @Override
        public String toString() {
            return "{\"kind_id\":" + StringUtils.formatString(mKindId) +
                    ",\"kind_name\":" + StringUtils.formatString(mKindName) +
                    "}";
        }
    }
}
