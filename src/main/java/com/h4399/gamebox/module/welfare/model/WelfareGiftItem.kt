/*
 * A ModuleEntity for the gift section. Its title is the game_welfare_gift string, it keeps the
 * given list, which may be null, and it sets showTitle and showMore to 1.
 */
package com.h4399.gamebox.module.welfare.model

import androidx.compose.runtime.internal.StabilityInferred
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.home.ModuleEntity
import com.h4399.robot.uiframework.util.ResHelper

@StabilityInferred(parameters = 0)
class WelfareGiftItem(list: List<*>?) : ModuleEntity() {

    init {
        title = ResHelper.getString(R.string.game_welfare_gift)
        this.list = list
        showTitle = 1
        showMore = 1
    }
}
