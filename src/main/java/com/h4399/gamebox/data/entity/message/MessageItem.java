/*
 * One entry for a message category, holding a type string, a hint value and two int resource ids.
 * The ITEM_ constants define the eight type strings.
 */
package com.h4399.gamebox.data.entity.message;

import com.h4399.gamebox.data.entity.item.IDisplayItem;

public class MessageItem implements IDisplayItem {


    public static final String ITEM_GOOD = "good";
    public static final String ITEM_MSG = "msg";
    public static final String ITEM_VOTE = "vote";
    public static final String ITEM_SYSTEM = "system";
    public static final String ITEM_COMMENT = "comment";
    public static final String ITEM_COLLECT_ALBUM = "collect_album";
    public static final String ITEM_FRIENDS_DYNAMIC = "friends_dynamic";
    public static final String ITEM_FANS = "fans";


    public String type;
    public int hint;//红点提示蓝色

    public int iconRes;


    public int titleRes;
}
