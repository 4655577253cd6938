/*
 * Holds one notice entry parsed by Gson, with each field bound to its JSON key through
 * @SerializedName. Renaming a Java field is therefore harmless, but changing an annotation value
 * changes which key is read. Every top-level value is a String, including unread and dateline, so
 * callers must compare or convert them themselves. The nested Detail object carries the notice's
 * content, and toString flattens both levels into JSON-shaped text for logging.
 */
package com.h4399.gamebox.models.chatgroup;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

public class NoticeInfo {
    private static final String TAG = NoticeInfo.class.getSimpleName();

    @SerializedName(value = "nid")
    private String noticeId;
    /**
     * These codes are the same strings as NoticeNumInfo.LIKE_TYPE, COMMENT_TYPE and SYSTEM_TYPE,
     * so a type can be matched with equals, for example
     * NoticeNumInfo.COMMENT_TYPE.equals(getNoticeType()) for "12".
     */
    @SerializedName(value = "notice_type")
    private String noticeType;/*16:喜欢 12:评论 18:系统通知*/
    @SerializedName(value = "sys_type")
    private String sysType;
    @SerializedName(value = "uid")
    private String uid;
    /**
     * Kept as text, so a test needs a string comparison such as "1".equals(getUnread()) rather
     * than a numeric check.
     */
    @SerializedName(value = "unread")
    private String unread;/*未读*/
    @SerializedName(value = "dateline")
    private String dateline;
    /**
     * Gson fills this from the nested "detail" object and leaves it null when that key is absent.
     */
    @SerializedName(value = "detail")
    private Detail mDetail;

    public Detail getDetail() {
        return mDetail;
    }

    public void setDetail(Detail detail) {
        mDetail = detail;
    }

    public NoticeInfo() {
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getSysType() {
        return sysType;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    @Override
    public String toString() {
        // Builds JSON-looking text by hand. Each scalar passes through StringUtils.formatString
        // and is placed inside quotes, while the detail object goes through formatObject and is
        // also wrapped in quotes around its own text.
        return "{\"nid\":\"" + StringUtils.formatString(noticeId)
                + "\",\"notice_type\":\"" + StringUtils.formatString(noticeType)
                + "\",\"sys_type\":\"" + StringUtils.formatString(sysType)
                + "\",\"uid\":\"" + StringUtils.formatString(uid)
                + "\",\"unread\":\"" + StringUtils.formatString(unread)
                + "\",\"dateline\":\"" + StringUtils.formatString(dateline)
                + "\",\"detail\":\"" + StringUtils.formatObject(mDetail)
                + "\"}";
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing NoticeInfo, as in
     * notice.new Detail(), and keeps a reference to it. Its fields mirror the keys of the "detail"
     * object.
     */
    public class Detail {

        @SerializedName(value = "content")
        private String content;
        @SerializedName(value = "pid")
        private String pid;
        @SerializedName(value = "quote")
        private String quote;
        @SerializedName(value = "subject")
        private String subject;
        @SerializedName(value = "tagid")
        private String tagId;
        @SerializedName(value = "tagname")
        private String tagName;
        /**
         * The JSON key "tid" is exposed as threadId, just as tagid and tagname become tagId and
         * tagName.
         */
        @SerializedName(value = "tid")
        private String threadId;
        @SerializedName(value = "uid_from")
        private String uidFrom;

        /**
         * Like every field here, this stays null when its key, "from_nick", is missing from the
         * response.
         */
        @SerializedName(value = "from_nick")
        private String fromNick;

        public Detail() {
        }

        public String getFromNick() {
            return fromNick;

        }

        public void setFromNick(String fromNick) {
            this.fromNick = fromNick;
        }

        public String getContent() {
            return content;
        }


        public void setContent(String content) {
            this.content = content;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getQuote() {
            return quote;
        }

        public void setQuote(String quote) {
            this.quote = quote;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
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

        public String getThreadId() {
            return threadId;
        }

        public void setThreadId(String threadId) {
            this.threadId = threadId;
        }

        public String getUidFrom() {
            return uidFrom;
        }

        public void setUidFrom(String uidFrom) {
            this.uidFrom = uidFrom;
        }

        @Override
        public String toString() {
            // Uses the same hand-built format as the outer toString, writing keys back under their
            // JSON names (tagid, tid, uid_from) rather than the Java field names.
            return "{\"content\":\"" + StringUtils.formatString(content)

                    + "\",\"pid\":\"" + StringUtils.formatString(pid)
                    + "\",\"quote\":\"" + StringUtils.formatString(quote)
                    + "\",\"subject\":\"" + StringUtils.formatString(subject)
                    + "\",\"tagid\":\"" + StringUtils.formatString(tagId)
                    + "\",\"tagname\":\"" + StringUtils.formatString(tagName)

                    + "\",\"tid\":\"" + StringUtils.formatString(threadId)

                    + "\",\"uid_from\":\"" + StringUtils.formatString(uidFrom)
                    + "\",\"from_nick\":\"" + StringUtils.formatString(fromNick)
                    + "\"}";
        }
    }
}
