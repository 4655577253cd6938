/*
 * Display item with a title and a hasMore flag; the one-argument constructor sets hasMore to
 * false.
 */
package com.h4399.gamebox.data.entity.item;

public class CommonHeadItem implements IDisplayItem {

    public String title;

    public boolean hasMore;

    public CommonHeadItem(String title) {
        this(title, false);
    }

    public CommonHeadItem(String title, boolean hasMore) {
        this.title = title;
        this.hasMore = hasMore;
    }
}
