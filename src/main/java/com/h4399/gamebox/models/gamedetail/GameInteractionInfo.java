/*
 * Gson model for a game's interaction area, holding three PKInfo entries read from the keys "my",
 * "new" and "top". Each field stays null when its key is absent.
 */
package com.h4399.gamebox.models.gamedetail;

import com.google.gson.annotations.SerializedName;
import com.h4399.gamebox.models.pk.PKInfo;

/**
 * 游戏互动区模型
 **/
public class GameInteractionInfo {

    /**
     * These fields are package-private, so other classes in this package can read or set them
     * directly, without the accessors.
     */
    @SerializedName("my")
    PKInfo myInfo;
    @SerializedName("new")
    PKInfo newInfo;
    @SerializedName("top")
    PKInfo topInfo;

    public PKInfo getMyInfo() {
        return myInfo;
    }

    public void setMyInfo(PKInfo myInfo) {
        this.myInfo = myInfo;
    }

    public PKInfo getNewInfo() {
        return newInfo;
    }

    public void setNewInfo(PKInfo newInfo) {
        this.newInfo = newInfo;
    }

    public PKInfo getTopInfo() {
        return topInfo;
    }

    public void setTopInfo(PKInfo topInfo) {
        this.topInfo = topInfo;
    }

    @Override
    public String toString() {
        return "GameInteractionInfo{" +
                "mMy=" + myInfo +
                ", mNew=" + newInfo +
                ", mTop=" + topInfo +
                '}';
    }
}
