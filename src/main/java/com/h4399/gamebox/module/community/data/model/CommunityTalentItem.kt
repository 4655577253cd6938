/*
 * Wraps a given list as a ModuleEntity titled from a string resource, with showTitle and showMore
 * both set to 1.
 */
package com.h4399.gamebox.module.community.data.model

import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.home.ModuleEntity
import com.h4399.robot.uiframework.util.ResHelper

class CommunityTalentItem(list: List<Any>) : ModuleEntity() {
  init {
    title = ResHelper.getString(R.string.square_talent)
    this.list = list
    showTitle = 1
    showMore = 1
  }
}
