/*
 * DataEntity subclass that adds no fields, so only its type sets it apart.
 */
package com.h4399.gamebox.data.entity.item;

import com.h4399.gamebox.data.entity.base.DataEntity;

public class CommonSearchEmptyItem extends DataEntity{
}
