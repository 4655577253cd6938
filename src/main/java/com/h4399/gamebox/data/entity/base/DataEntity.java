/*
 * Base for list items, with one selection flag that starts false.
 */
package com.h4399.gamebox.data.entity.base;

import com.h4399.gamebox.data.entity.item.IDisplayItem;

/**
 * 数据包装实体类的父类
 */
public class DataEntity implements IDisplayItem {
    public boolean isSelect;
}
