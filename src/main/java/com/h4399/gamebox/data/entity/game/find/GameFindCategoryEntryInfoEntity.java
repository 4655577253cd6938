/*
 * A plain holder for one category entry, with its title, icon, action and type all kept as raw
 * strings.
 */
package com.h4399.gamebox.data.entity.game.find;

public class GameFindCategoryEntryInfoEntity {
    public String title;
    public String icon;
    public String action;
    public String type;
}
