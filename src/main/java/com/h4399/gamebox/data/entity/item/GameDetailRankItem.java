/*
 * Plain holder filled through its constructor with a type, a rank name, a rank number and an int
 * icon resource id; it implements no interface.
 */
package com.h4399.gamebox.data.entity.item;

public class GameDetailRankItem {

    public String type;

    public String rankName;

    public int rank;

    public int rankIconResId;

    public GameDetailRankItem(String type, String rankName, int rank, int rankIconResId) {
        this.type = type;
        this.rankName = rankName;
        this.rank = rank;
        this.rankIconResId = rankIconResId;
    }
}
