package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A message on a profile board, with its replies.
 */
public class MessageInfo implements Serializable {

    @SerializedName("message_id")
    private String messageId;
    @SerializedName("uid")
    private String uid;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("avatar_dress")
    private String avatarDress;
    @SerializedName("medal")
    private String medal;
    @SerializedName("msg")
    private String msg;
    @SerializedName("time")
    private String time;
    @SerializedName("replies")
    private List<Reply> replies;

    public String getMessageId() {
        return messageId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarDress() {
        return avatarDress;
    }

    public String getMedal() {
        return medal;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public List<Reply> getReplies() {
        return replies;
    }


    public static class Reply implements Serializable {
        @SerializedName("reply_id")
        private String replyId;
        @SerializedName("uid")
        private String uid;
        @SerializedName("user_name")
        private String userName;
        @SerializedName("reply_to")
        private String replyTo;
        @SerializedName("content")
        private String content;

        public String getReplyId() {
            return replyId;
        }

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public String getReplyTo() {
            return replyTo;
        }

        public String getContent() {
            return content;
        }
    }
}
