package com.h4399.gamebox.module.gift.model;

/**
 * 礼包搜索首页,标题
 */
public class GiftZoneSearchItem {

    /**
     * 构造方法
     */
    public GiftZoneSearchItem() {
    }
}
