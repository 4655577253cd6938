/*
 * Extends GameInfoEntity with one extra string, marked @Expose but with no JSON key name, plus two
 * video shape constants.
 */
package com.h4399.gamebox.data.entity.game;

import com.google.gson.annotations.Expose;

public class WebGameInfoEntity extends GameInfoEntity {

    /** 方形 */
    public static final String VIDEO_SQUARE = "video_square";

    /** 矩形 */
    public static final String VIDEO_RECTANGLE = "video_rectangle";

    /**
     * 扩展信息
     */
    @Expose
    public String extra;
}
