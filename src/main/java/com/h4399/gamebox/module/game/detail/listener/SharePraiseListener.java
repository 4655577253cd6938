package com.h4399.gamebox.module.game.detail.listener;

import com.h4399.gamebox.data.entity.game.ShareGameInfoEntity;

/**
 * Adding and removing a praise use separate callbacks that receive the same entity type.
 */
public interface SharePraiseListener {
    void onPraiseAdded(ShareGameInfoEntity entity);
    void onPraiseRemoved(ShareGameInfoEntity entity);
}
