/*
 * Wraps the edit-mode bottom bar found under rootView: a select-all check box and a delete button
 * whose clicks go to the optional listener. Callers drive the bar by assigning the properties, and
 * each setter pushes its value straight into the views. deleteBtnFormatRes must be set before
 * selectedCount, because the count setter formats that string resource with the count.
 */
package com.h4399.gamebox.module.usercenter.favorite

import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.h4399.gamebox.R
import com.h4399.kotlin.ext.setVisible
import com.h4399.robot.uiframework.util.ResHelper

class CommonBottomViewController(
    rootView: View,
    private val listener: BottomEventListener? = null
) {
    private val editBottomLayout: RelativeLayout = rootView.findViewById(R.id.rl_edit_bottom)
    private val selectAllCheck: CheckBox = rootView.findViewById(R.id.check_select_all)
    private val deleteButton: TextView = rootView.findViewById(R.id.tv_delete)

    /**
     * 按钮文字
     */
    var deleteBtnFormatRes: Int = 0

    /**
     * 底部布局显示
     */
    var bottomVisible: Boolean = false
        set(value) {
            field = value
            editBottomLayout.setVisible(value)
        }

    /**
     * 已选中的数量
     */
    var selectedCount: Int = 0
        set(value) {
            field = value
            // The count is the format argument of the button text. A count of 0 disables the
            // button and gives it the disabled background; any positive count enables it.
            deleteButton.text = String.format(ResHelper.getString(deleteBtnFormatRes), value)
            deleteButton.isEnabled = value > 0
            deleteButton.background = if (value > 0) {
                ResHelper.getDrawable(R.drawable.bg_favorite_cancel_enable)
            } else {
                ResHelper.getDrawable(R.drawable.bg_favorite_cancel_disable)
            }
        }

    /**
     * 是否全选
     */
    var selectAll: Boolean = false
        set(value) {
            field = value
            // This changes the box without calling onSelectAll, because the listener is a click
            // listener, not a checked-change listener.
            selectAllCheck.isChecked = value
        }

    /**
     * 删除按钮是否可用
     */
    fun setEnabled(enabled: Boolean) {
        // Changes only the enabled flag; text and background stay as the last selectedCount set
        // left them, and the next selectedCount assignment overrides this.
        deleteButton.isEnabled = enabled
    }

    init {
        deleteButton.setOnClickListener { listener?.delete() }
        // The box has already toggled when the click listener runs, so the listener gets the new
        // checked state.
        selectAllCheck.setOnClickListener { listener?.onSelectAll(selectAllCheck.isChecked) }
    }
}
