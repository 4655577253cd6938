package com.h4399.gamebox.module.game.detail.listener;

import com.h4399.gamebox.data.entity.game.ShareGameInfoEntity;

/**
 * Praising a share and reporting it use separate callbacks that receive the same entity type.
 */
public interface SharePraiseListener {
    void onReport(ShareGameInfoEntity entity);
    void onPraise(ShareGameInfoEntity entity);
}
