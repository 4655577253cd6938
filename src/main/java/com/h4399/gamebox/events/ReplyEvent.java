/*
 * Carries a reply's text and comment id, plus an optional user name; nothing can change them after
 * construction.
 */
package com.h4399.gamebox.events;

/**
 * 回复消息事件
 */

public class ReplyEvent {

    private String msg;
    /**
     * 评论id
     **/
    private String cid;
    private String userName;

    public ReplyEvent(String cid, String userName, String msg){
        this.msg = msg;
        this.cid = cid;
        this.userName = userName;
    }

    /**
     * Leaves userName null, so getUserName returns null and toString prints mUserName='null'.
     */
    public ReplyEvent(String cid, String msg){
        this.msg = msg;
        this.cid = cid;
    }

    public String getMsg() {
        return msg;
    }

    public String getCid() {
        return cid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The labels carry an m prefix (mMsg, mCid, mUserName) that the field names lack; each value
     * is wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "ReplyEvent{" +
                "mMsg='" + msg + '\'' +
                ", mCid='" + cid + '\'' +
                ", mUserName='" + userName + '\'' +
                '}';
    }
}
