/*
 * Wraps a list of simple gifts as one section item; the constructor keeps the passed list
 * reference itself.
 */
package com.h4399.gamebox.module.gift.model;

import com.h4399.gamebox.data.entity.gift.GiftSimpleEntity;

import java.util.List;

/**
 * 礼包专区首页, 热门内容
 */
public class GiftPlayItem {

    public List<GiftSimpleEntity> gifts;

    public GiftPlayItem(List<GiftSimpleEntity> entity) {
        gifts = entity;
    }
}
