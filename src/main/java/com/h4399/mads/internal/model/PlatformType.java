/*
 * Lists the ad platforms; each carries a name string equal to its constant name.
 */
package com.h4399.mads.internal.model;

/**
 * 广告平台
 **/
public enum PlatformType {
    //  针对广告平台
    Mobvista("Mobvista"),
    Toutiao("Toutiao");

    public String platformType;

    PlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getPlatformType() {
        return this.platformType;
    }

}
