/*
 * Holds one share grid entry: a display title and an icon resource id, where the id also acts as
 * the key SharePlatformAdapter switches on to pick the platform; toString returns the title.
 */
package com.h4399.gamebox.ui.widget.share;

public class SharePlatformInfo {

    private static final String TAG = SharePlatformInfo.class.getSimpleName();
    private int iconResId = 0;
    private String title;

    public SharePlatformInfo(String title, int iconResId) {
        super();
        this.title = title;
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    //标题
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }

}
