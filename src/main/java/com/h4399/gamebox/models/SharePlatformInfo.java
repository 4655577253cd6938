package com.h4399.gamebox.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A share target of the share panel, in its order.
 */
public class SharePlatformInfo implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("order")
    private int order;

    public SharePlatformInfo() {
    }

    /** order holds the platform's icon resource, which the adapter shows and switches on. */
    public SharePlatformInfo(String name, int order) {
        this.name = name;
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
