/*
 * Holds one page of messages as Gson parses it, together with paging data and a block of counters.
 * The top level carries limit, page, totalPage and time. Num holds five int counters, and the list
 * holds Message entries. Each Message in turn holds an Extra with reference ids and a FromUser
 * with the sender's profile. All four nested types are non-static inner classes: a Num or Message
 * built directly needs an enclosing MessagesInfo, and an Extra or FromUser needs an enclosing
 * Message.
 */
package com.h4399.gamebox.models.chatgroup;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

import java.util.List;

public class MessagesInfo {

    private static final String LOG_TAG = MessagesInfo.class.getSimpleName();
    /**
     * Page size from key limit; it stays 0 if the key is absent.
     */
    @SerializedName(value = "limit")
    private int mLimit;
    /**
     * Total page count from key totalPage. Read with mPage, it shows whether more pages remain;
     * for example, page 2 of totalPage 3 leaves one more.
     */
    @SerializedName(value = "totalPage")
    private int mTotalPage;
    /**
     * Current page from key page. This class never checks it against mTotalPage.
     */
    @SerializedName(value = "page")
    private int mPage;
    /**
     * Held as a long, so values above the int range, such as millisecond timestamps, still fit.
     * Nothing here fixes the unit.
     */
    @SerializedName(value = "time")
    private long mTime;
    @SerializedName(value = "num")
    private Num mNum;
    /**
     * Messages of this page. It is null when the list key is missing and empty when the key holds
     * an empty array.
     */
    @SerializedName(value = "list")
    private List<Message> mList;

    public int getLimit() {
        return mLimit;
    }

    public void setLimit(int limit) {
        this.mLimit = limit;
    }

    public int getTotalPage() {
        return mTotalPage;
    }

    public void setTotalPage(int totalPage) {
        this.mTotalPage = totalPage;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        this.mTime = time;
    }

    /**
     * Returns the nested counter object, or null if the response had no num key.
     */
    public Num getNum() {
        return mNum;
    }

    public void setNum(Num num) {
        this.mNum = num;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Message> getList() {
        return mList;
    }

    public void setList(List<Message> list) {
        this.mList = list;
    }

    /**
     * The output order differs from the field order: totalPage comes first and limit third. Every
     * value is quoted, num and list included, so those nested objects appear as quoted strings of
     * their own toString text rather than as nested JSON.
     */
    @Override
    public String toString() {
        return "{\"totalPage\":\"" + StringUtils.formatObject(mTotalPage) +
                "\",\"page\":\"" + StringUtils.formatObject(mPage) +
                "\",\"limit\":\"" + StringUtils.formatObject(mLimit) +
                "\",\"time\":\"" + StringUtils.formatObject(mTime) +
                "\",\"num\":\"" + StringUtils.formatObject(mNum) +
                "\",\"list\":\"" + StringUtils.formatObject(mList) +
                "\"}";
    }

    /**
     * Counters read from the num object under the keys at, feed, follow, mtag and pm. Each is an
     * int that stays 0 when its key is missing. Being non-static, it needs an enclosing
     * MessagesInfo to be constructed directly.
     */
    public class Num {

        @SerializedName(value = "at")
        private int mAt;
        @SerializedName(value = "feed")
        private int mFeed;
        @SerializedName(value = "follow")
        private int mFollow;
        @SerializedName(value = "mtag")
        private int mMtag;
        @SerializedName(value = "pm")
        private int mPm;

        public int getAt() {
            return mAt;
        }

        public void setAt(int at) {
            this.mAt = at;
        }

        public int getFeed() {
            return mFeed;
        }

        public void setFeed(int feed) {
            this.mFeed = feed;
        }

        public int getFollow() {
            return mFollow;
        }

        public void setFollow(int follow) {
            this.mFollow = follow;
        }

        public int getMtag() {
            return mMtag;
        }

        public void setMtag(int mtag) {
            this.mMtag = mtag;
        }

        public int getPm() {
            return mPm;
        }

        public void setPm(int pm) {
            this.mPm = pm;
        }

        /**
         * All five counters are wrapped in quotes, so they read as text rather than JSON numbers.
         */
        @Override
        public String toString() {
            return "{\"at\":\"" + StringUtils.formatObject(mAt) +
                    "\",\"feed\":\"" + StringUtils.formatObject(mFeed) +
                    "\",\"follow\":\"" + StringUtils.formatObject(mFollow) +
                    "\",\"mtag\":\"" + StringUtils.formatObject(mMtag) +
                    "\",\"pm\":\"" + StringUtils.formatObject(mPm) +
                    "\"}";
        }
    }

    /**
     * One entry of the list. Every scalar field is a String, unread included, so a test on these
     * values has to compare text rather than a boolean or number. Gson also stores a JSON number
     * in a String field as its text.
     */
    public class Message {
        @SerializedName(value = "notice_type")
        private String mNoticeType;
        @SerializedName(value = "sys_type")
        private String mSysType;
        @SerializedName(value = "plat_type")
        private String mPlatType;
        @SerializedName(value = "subject")
        private String mSubject;
        @SerializedName(value = "dateline")
        private String mDateline;
        @SerializedName(value = "content")
        private String mContent;
        @SerializedName(value = "tagid")
        private String mTagid;
        /**
         * Sender id as text, from key uid_from.
         */
        @SerializedName(value = "uid_from")
        private String mUidFrom;
        /**
         * Recipient id as text, from key uid_to.
         */
        @SerializedName(value = "uid_to")
        private String mUidTo;
        /**
         * A string; this class gives its contents no meaning.
         */
        @SerializedName(value = "unread")
        private String mUnread;
        /**
         * Optional nested object, null when the message JSON has no extra key.
         */
        @SerializedName(value = "extra")
        private Extra mExtra;
        /**
         * Sender profile, null when the message JSON has no from_user key.
         */
        @SerializedName(value = "from_user")
        private FromUser mFromUser;

        public String getNoticeType() {
            return mNoticeType;
        }

        public void setNoticeType(String notice_type) {
            this.mNoticeType = notice_type;
        }

        public String getSysType() {
            return mSysType;
        }

        public void setSysType(String sys_type) {
            this.mSysType = sys_type;
        }

        public String getPlatType() {
            return mPlatType;
        }

        public void setPlatType(String plat_type) {
            this.mPlatType = plat_type;
        }

        public String getSubject() {
            return mSubject;
        }

        public void setSubject(String subject) {
            this.mSubject = subject;
        }

        public String getDateline() {
            return mDateline;
        }

        public void setDateline(String dateline) {
            this.mDateline = dateline;
        }

        public String getContent() {
            return mContent;
        }

        public void setContent(String content) {
            this.mContent = content;
        }

        public String getTagid() {
            return mTagid;
        }

        public void setTagid(String tagid) {
            this.mTagid = tagid;
        }

        public String getUidFrom() {
            return mUidFrom;
        }

        public void setUidFrom(String uid_from) {
            this.mUidFrom = uid_from;
        }

        public String getUidTo() {
            return mUidTo;
        }

        public void setUidTo(String uid_to) {
            this.mUidTo = uid_to;
        }

        public String getUnread() {
            return mUnread;
        }

        public void setUnread(String unread) {
            this.mUnread = unread;
        }

        public Extra getExtra() {
            return mExtra;
        }

        public void setExtra(Extra extra) {
            this.mExtra = extra;
        }

        public FromUser getFromUser() {
            return mFromUser;
        }

        public void setFromUser(FromUser fromUser) {
            this.mFromUser = fromUser;
        }

        /**
         * Quotes every value, so extra and from_user appear as quoted strings of their own
         * toString output, not as nested objects.
         */
        @Override
        public String toString() {
            return "{\"notice_type\":\"" + StringUtils.formatString(mNoticeType) +
                    "\",\"sys_type\":\"" + StringUtils.formatString(mSysType) +
                    "\",\"plat_type\":\"" + StringUtils.formatString(mPlatType) +
                    "\",\"subject\":\"" + StringUtils.formatString(mSubject) +
                    "\",\"dateline\":\"" + StringUtils.formatString(mDateline) +
                    "\",\"content\":\"" + StringUtils.formatString(mContent) +
                    "\",\"tagid\":\"" + StringUtils.formatString(mTagid) +
                    "\",\"uid_from\":\"" + StringUtils.formatString(mUidFrom) +
                    "\",\"uid_to\":\"" + StringUtils.formatString(mUidTo) +
                    "\",\"unread\":\"" + StringUtils.formatString(mUnread) +
                    "\",\"extra\":\"" + StringUtils.formatObject(mExtra) +
                    "\",\"from_user\":\"" + StringUtils.formatObject(mFromUser) +
                    "\"}";
        }

        /**
         * Sender profile attached to a message. Numeric-looking fields such as num_thread,
         * num_reply, num_digest, credit and grade are Strings here, so arithmetic on them needs
         * parsing first. A JSON number for any of them is still accepted and kept as its text.
         */
        public class FromUser {
            @SerializedName(value = "uid")
            private String mUid;
            @SerializedName(value = "nick")
            private String mNick;
            @SerializedName(value = "username")
            private String mUsername;
            @SerializedName(value = "sign")
            private String mSign;
            @SerializedName(value = "num_thread")
            private String mNumThread;
            @SerializedName(value = "num_reply")
            private String mNumReply;
            @SerializedName(value = "num_digest")
            private String mNumDigest;
            @SerializedName(value = "credit")
            private String mCredit;
            @SerializedName(value = "grade")
            private String mGrade;

            public String getNick() {
                return mNick;
            }

            public void setNick(String nick) {
                this.mNick = nick;
            }

            public String getUid() {
                return mUid;
            }

            public void setUid(String uid) {
                this.mUid = uid;
            }

            public String getUsername() {
                return mUsername;
            }

            public void setUsername(String username) {
                this.mUsername = username;
            }

            public String getSign() {
                return mSign;
            }

            public void setSign(String sign) {
                this.mSign = sign;
            }

            public String getNumThread() {
                return mNumThread;
            }

            public void setNumThread(String num_thread) {
                this.mNumThread = num_thread;
            }

            public String getNumReply() {
                return mNumReply;
            }

            public void setNumReply(String num_reply) {
                this.mNumReply = num_reply;
            }

            public String getNumDigest() {
                return mNumDigest;
            }

            public void setNumDigest(String num_digest) {
                this.mNumDigest = num_digest;
            }

            public String getCredit() {
                return mCredit;
            }

            public void setCredit(String credit) {
                this.mCredit = credit;
            }

            public String getGrade() {
                return mGrade;
            }

            public void setGrade(String grade) {
                this.mGrade = grade;
            }

            /**
             * Lists all nine fields in key order, each wrapped in quotes.
             */
            @Override
            public String toString() {
                return "{\"uid\":\"" + StringUtils.formatString(mUid) +
                        "\",\"nick\":\"" + StringUtils.formatString(mNick) +
                        "\",\"username\":\"" + StringUtils.formatString(mUsername) +
                        "\",\"sign\":\"" + StringUtils.formatString(mSign) +
                        "\",\"num_thread\":\"" + StringUtils.formatString(mNumThread) +
                        "\",\"num_reply\":\"" + StringUtils.formatString(mNumReply) +
                        "\",\"num_digest\":\"" + StringUtils.formatString(mNumDigest) +
                        "\",\"credit\":\"" + StringUtils.formatString(mCredit) +
                        "\",\"grade\":\"" + StringUtils.formatString(mGrade) +
                        "\"}";
            }
        }

        /**
         * Reference ids attached to a message: cid, pid and tid, plus a tag name. All are strings,
         * and each is null when its key is absent. It needs an enclosing Message to be constructed
         * directly.
         */
        public class Extra {
            @SerializedName(value = "cid")
            private String mCid;
            @SerializedName(value = "pid")
            private String mPid;
            @SerializedName(value = "tagname")
            private String mTagname;
            @SerializedName(value = "tid")
            private String mTid;

            public String getCid() {
                return mCid;
            }

            public void setCid(String cid) {
                this.mCid = cid;
            }

            public String getPid() {
                return mPid;
            }

            public void setPid(String pid) {
                this.mPid = pid;
            }

            public String getTagname() {
                return mTagname;
            }

            public void setTagname(String tagname) {
                this.mTagname = tagname;
            }

            public String getTid() {
                return mTid;
            }

            public void setTid(String tid) {
                this.mTid = tid;
            }

            /**
             * All four values are wrapped in quotes.
             */
            @Override
            public String toString() {
                return "{\"cid\":\"" + StringUtils.formatString(mCid) +
                        "\",\"pid\":\"" + StringUtils.formatString(mPid) +
                        "\",\"tagname\":\"" + StringUtils.formatString(mTagname) +
                        "\",\"tid\":\"" + StringUtils.formatString(mTid) +
                        "\"}";
            }
        }
    }
}
