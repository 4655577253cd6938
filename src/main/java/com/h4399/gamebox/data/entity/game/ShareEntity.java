/*
 * Holds the title, content, url and icon for one share, plus hasShare. Each constructor sets all
 * five fields.
 */
package com.h4399.gamebox.data.entity.game;

public class ShareEntity {

    /** 分享标题 */
    public String title;

    /** 分享内容 */
    public String content;

    /** 分享链接 */
    public String url;

    /** 分享 icon */
    public String icon;

    /** 是否需要分享 */
    public boolean hasShare;

    /**
     * Uses empty strings rather than null and sets hasShare to false, so callers can read the text
     * fields without null checks.
     */
    public ShareEntity() {
        title = "";
        content = "";
        url = "";
        icon = "";
        hasShare = false;
    }

    public ShareEntity(String title, String content, String url, String icon) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.icon = icon;
        hasShare = true;
    }

    /**
     * Maps summary to content and link to url. infoEntity must not be null. When infoEntity came
     * from convertGameInfo with play 1, url holds the playUrl.
     */
    public ShareEntity(SimpleGameInfoEntity infoEntity) {
        title = infoEntity.title;
        content = infoEntity.summary;
        icon = infoEntity.icon;
        url = infoEntity.link;
        hasShare = true;
    }
}
