package com.h4399.gamebox.module.usercenter.mall.listener;

import com.h4399.gamebox.data.entity.usercenter.MallInfoEntity;

/**
 * 皮肤选择点击事件
 */
public interface OnMallListener {
    /**
     * 点击商城条目
     */
    void onMallItemClick(MallInfoEntity item);
}
