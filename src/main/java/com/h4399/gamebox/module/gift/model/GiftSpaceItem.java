package com.h4399.gamebox.module.gift.model;

/**
 * 礼包搜索首页,分组间距
 */
public class GiftSpaceItem {

    /**
     * 构造方法
     */
    public GiftSpaceItem() {
    }
}
