/*
 * Callback for the comment, praise and report actions on a trend item, each given the clicked
 * TrendInfoEntity.
 */
package com.h4399.gamebox.module.interaction.listener;

import com.h4399.gamebox.data.entity.trend.TrendInfoEntity;

public interface TrendItemListener {

    void onCommentClick(TrendInfoEntity entity);

    void onPraiseClick(TrendInfoEntity entity);

    void onReportClick(TrendInfoEntity entity);
}
