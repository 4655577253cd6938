/*
 * Extends the ranked user row with a type string; SquareEntity's talents list holds these.
 */
package com.h4399.gamebox.data.entity.square;

import com.google.gson.annotations.SerializedName;

/**
 * 达人榜 达人数据
 */
public class TalentSummaryEntity extends TalentListEntity {
    /**
     * Known type values; no code here rejects other strings.
     */
    public static final String TYPE_GAME = "game";
    public static final String TYPE_POPULARITY = "popularity";
    public static final String TYPE_VOTE = "vote";
    @SerializedName("type")
    public String type;
}
