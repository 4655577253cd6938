/*
 * Wraps a HomeItemModuleBlock as the item view, keeping a typed reference that binders configure
 * directly.
 */
package com.h4399.gamebox.module.welfare.adapter

import com.h4399.gamebox.ui.widget.HomeItemModuleBlock
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder

class WelfareViewHolder(itemModule: HomeItemModuleBlock) :
  SimpleViewHolder(itemModule) {
  val moduleBlock: HomeItemModuleBlock = itemModule
}
