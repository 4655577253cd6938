/*
 * Returns a new array of four slot id strings on each call.
 */
package com.h4399.mads.internal.model;

/**
 * 广告位id
 **/
public final class SlotIds {

    public static final String[] getIds() {
        return new String[]{"1","2","3","4"};
    }
}
