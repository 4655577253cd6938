package com.h4399.gamebox.module.gift.model;

/**
 * 礼包专区首页,空白占位项
 */
public class GiftEmptyItem {
}
