/*
 * Holds the values for one payment as plain fields with no Gson annotations; money is an int.
 */
package com.h4399.gamebox.data.entity.game;

public class PayEntity {

    public String gname;

    public String gunion;

    public boolean supportExcess;

    public String serverId;

    public String commodity;

    public String mark;

    public String extra;

    public String description;

    public int money;
}
