/*
 * Wraps a list of simple gifts so a whole section is one item; the list is kept by reference.
 */
package com.h4399.gamebox.module.gift.model;

import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;

import java.util.List;

/**
 * 礼包专区首页, 人气激增
 */
public class GiftHotItem {

    public List<GiftSimpleEntity> gifts;

    public GiftHotItem(List<GiftSimpleEntity> entity) {
        gifts = entity;
    }
}
