package com.h4399.gamebox.data.entity.item;

import com.h4399.gamebox.data.entity.base.DataEntity;

/**
 * 分割线
 */
public class CommonLineItem extends DataEntity{
}
