package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The share settings.
 */
public class ShareInfo implements Serializable {

    @SerializedName("channels")
    private List<String> channels;

    public List<String> getChannels() {
        return channels;
    }
}
