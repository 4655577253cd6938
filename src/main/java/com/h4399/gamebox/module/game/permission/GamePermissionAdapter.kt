/*
 * Backs a list view of a game's permissions, where each row shows one permission's title and its
 * content text.
 */
package com.h4399.gamebox.module.game.permission

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.game.GameInfoEntity
import com.h4399.robot.uiframework.listview.SimpleBaseAdapter

class GamePermissionAdapter(private val context: Context) : SimpleBaseAdapter<GameInfoEntity.Permission>(context) {
    /**
     * The holder supplies the row's two text views. The item at this position fills them, and
     * convertView is returned as the row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?, holder: ViewHolder?): View? {
        val permissionName = holder?.getView<TextView?>(R.id.tv_permission_name)
        val permissionDescription = holder?.getView<TextView?>(R.id.tv_permission_description)
        val item = getItem(position)
        permissionName?.setText(item.title)
        permissionDescription?.setText(item.content)
        return convertView
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_game_permission_list_item
    }
}
