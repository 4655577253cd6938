/*
 * A ModuleEntity that sets only its list; all other fields keep their defaults.
 */
package com.h4399.gamebox.module.welfare.model

import androidx.compose.runtime.internal.StabilityInferred
import com.h4399.gamebox.data.entity.home.ModuleEntity

@StabilityInferred(parameters = 0)
class WelfareAdsItem(list: List<Any>) : ModuleEntity() {

    init {
        this.list = list
    }
}
