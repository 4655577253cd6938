/*
 * Wraps a list of simple gifts so a whole section is one item; the list is kept by reference.
 */
package com.h4399.gamebox.module.gift.model;

import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;

import java.util.List;

/**
 * 礼包专区首页, 最新上架
 */
public class GiftNewestItem {

    public List<GiftSimpleEntity> gifts;

    public GiftNewestItem(List<GiftSimpleEntity> entity) {
        gifts = entity;
    }
}
