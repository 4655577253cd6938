package com.h4399.gamebox.module.usercenter.favorite

/**
 * Callbacks from the edit-mode bottom bar: the select-all checkbox and the delete button.
 */
interface BottomEventListener {
    /**
     * 全选点击
     *
     * @param isAll 全选
     */
    fun onSelectAll(isAll: Boolean)

    /**
     * 删除
     */
    fun delete()
}
