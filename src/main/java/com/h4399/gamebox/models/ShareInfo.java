package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The share settings: the channels shown and the share texts per type (game, app) and channel.
 */
public class ShareInfo implements Serializable {

    @SerializedName("channels")
    private List<String> channels;
    @SerializedName("list")
    private List<ShareData> shareDataList;

    public List<String> getChannels() {
        return channels;
    }

    public List<ShareData> getShareDataList() {
        return shareDataList;
    }

    public static class ShareData implements Serializable {
        @SerializedName("type")
        private String type;
        @SerializedName("channel")
        private String channel;
        @SerializedName("content")
        private String content;

        public String getType() {
            return type;
        }

        public String getChannel() {
            return channel;
        }

        public String getContent() {
            return content;
        }
    }
}
