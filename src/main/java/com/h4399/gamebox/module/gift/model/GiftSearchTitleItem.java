/*
 * Carries the text of one heading row and, as an IDisplayItem, fits lists typed to that interface.
 */
package com.h4399.gamebox.module.gift.model;

import com.h4399.gamebox.data.entity.item.IDisplayItem;

/**
 * 礼包搜索首页, 标题项
 */
public class GiftSearchTitleItem implements IDisplayItem {

    public String title;

    public GiftSearchTitleItem(String title){
        this.title = title;
    }
}
