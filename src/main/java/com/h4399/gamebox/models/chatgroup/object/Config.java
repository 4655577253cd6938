/*
 * Package-private Gson holder for two strings from a nested config object, reachable through
 * ListLoginUser.getConfig.
 */
package com.h4399.gamebox.models.chatgroup.object;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.util.StringUtils;

/**
 * Because the class is package-private, code outside this package cannot name the type, even
 * though ListLoginUser returns it from a public getter.
 */
class Config {
    @SerializedName("config")
    private String config;
    @SerializedName("m_flow")
    private String mFlow;

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getMFlow() {
        return mFlow;
    }

    public void setMFlow(String mFlow) {
        this.mFlow = mFlow;
    }

    @Override
    public String toString() {
        return "{" +
                "\"config\":" + StringUtils.blankToEmpty(config) +
                "," + "\"m_flow\":" + StringUtils.blankToEmpty(mFlow) +
                "}";
    }
}
