/*
 * Carries no fields, so only its type sets it apart among IDisplayItem entries.
 */
package com.h4399.gamebox.data.entity.item;

public class CommonDividerItem implements IDisplayItem{
}
