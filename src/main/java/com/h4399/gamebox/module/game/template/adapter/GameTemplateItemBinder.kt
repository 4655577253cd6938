/*
 * Reuses the game list item binding but inflates the template list item layout instead.
 */
package com.h4399.gamebox.module.game.template.adapter

import com.h4399.gamebox.R
import com.h4399.gamebox.module.game.list.adapter.GameListItemBinder

class GameTemplateItemBinder : GameListItemBinder() {
    override fun getItemLayoutId(): Int {
        return R.layout.game_template_list_item
    }
}
