package com.h4399.robot.emotion.interfaces;

import com.h4399.robot.emotion.bean.Emojicon;

/**
 * <p>Description  : 点击事件监听接口。</p>
 */
public interface EmotionClickListener {

    /**
     * 回调当前点击的表情。
     * @param emojicon 被点击的表情
     */
    void onEmojiconClick(Emojicon emojicon);
}
