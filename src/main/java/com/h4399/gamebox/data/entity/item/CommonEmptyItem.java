/*
 * DataEntity subclass that holds one optional message text; the no-argument constructor leaves
 * message null.
 */
package com.h4399.gamebox.data.entity.item;

import com.h4399.gamebox.data.entity.base.DataEntity;

public class CommonEmptyItem extends DataEntity{

    public String message;

    public CommonEmptyItem() {}

    public CommonEmptyItem(String message) {
        this.message = message;
    }
}
