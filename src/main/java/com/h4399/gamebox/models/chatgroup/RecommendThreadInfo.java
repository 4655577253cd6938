/*
 * Models one recommended thread parsed by Gson, with a nested Summary that carries a text and a
 * list of image strings. Every field is a reference type, so any missing key leaves its field
 * null. toString renders both levels as JSON-shaped text, passing each value through StringUtils.
 */
package com.h4399.gamebox.models.chatgroup;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

import java.util.List;

public class
RecommendThreadInfo {
    private static final String TAG = RecommendThreadInfo.class.getSimpleName();

    @SerializedName(value = "tid")
    private String threadId;
    @SerializedName(value = "tagid")
    private String tagId;
    @SerializedName(value = "subject")
    private String subject;
    @SerializedName(value = "tagname")
    private String tagName;
    @SerializedName(value = "dateline")
    private String dateline;
    /**
     * Also a string, so any numeric use needs parsing, and Integer.parseInt throws on null or
     * non-numeric text.
     */
    @SerializedName(value = "new_reply")
    private String newReply;
    @SerializedName(value = "nick")
    private String nick;
    /**
     * Refers to the inner Summary class below, not to the separate models.chatgroup.object.Summary
     * used by ThreadDetailInfo.
     */
    @SerializedName(value = "summary")
    private Summary summary;

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getNewReply() {
        return newReply;
    }

    public void setNewReply(String newReply) {
        this.newReply = newReply;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public RecommendThreadInfo() {
    }

    @Override
    public String toString() {
        // Values are not wrapped in quotes here, unlike NoticeInfo, so string fields appear bare
        // after each key.
        return "{\"tid\":"+ StringUtils.formatString(threadId) +
                ",\"tagid\":"+ StringUtils.formatString(tagId) +
                ",\"subject\":"+ StringUtils.formatString(subject) +
                ",\"tagname\":"+ StringUtils.formatString(tagName)+
                ",\"dateline\":"+ StringUtils.formatString(dateline)+
                ",\"new_reply\":"+ StringUtils.formatString(newReply)+
                ",\"nick\":"+ StringUtils.formatString(nick)+
                ",\"summary\":"+ StringUtils.formatObject(summary)+"}";
    }

    /**
     * A non-static inner class, so constructing one directly needs an enclosing instance, as in
     * thread.new Summary().
     */
    public class Summary {

        /**
         * The JSON key "str" is exposed as text.
         */
        @SerializedName(value = "str")
        private String text;
        /**
         * Null when the key is absent, while an empty JSON array gives an empty list instead.
         */
        @SerializedName(value = "images")
        private List<String> images;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
        public Summary() {
        }
        @Override
        public String toString() {
            return "{\"str\":"+ StringUtils.formatString(text) +
                    ",\"images\":"+ StringUtils.formatObject(images) +"}";
        }
    }
}
