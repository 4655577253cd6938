/*
 * The ModuleEntity that WelfareVoucherItemBinder renders. Its title is the game_welfare_voucher
 * string, it keeps the given list of vouchers, and it sets showTitle and showMore to 1.
 */
package com.h4399.gamebox.module.welfare.model

import androidx.compose.runtime.internal.StabilityInferred
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.home.ModuleEntity
import com.h4399.robot.uiframework.util.ResHelper

@StabilityInferred(parameters = 0)
class WelfareVoucherItem(list:List<*>?) : ModuleEntity() {
    init {
        title = ResHelper.getString(R.string.game_welfare_voucher)
        this.list = list
        showTitle = 1
        showMore = 1
    }
}
