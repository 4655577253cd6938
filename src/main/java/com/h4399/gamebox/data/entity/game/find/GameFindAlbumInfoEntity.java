/*
 * A plain holder for one album entry: its icon, title and action strings and an integer count.
 */
package com.h4399.gamebox.data.entity.game.find;

public class GameFindAlbumInfoEntity {
    public String icon;
    public String title;
    public String action;
    public int count;
}
