/*
 * Holds one gift key string, stored exactly as passed to the constructor.
 */
package com.h4399.gamebox.module.gift.model;

/**
 * 礼包领取界面,礼包密钥
 */
public class GiftKeyItem {

    public String key;

    public GiftKeyItem(String key) {
        this.key = key;
    }
}
