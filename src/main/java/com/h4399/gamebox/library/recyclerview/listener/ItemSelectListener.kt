package com.h4399.gamebox.library.recyclerview.listener

/**
 * Callback that receives the data model of the row that was selected.
 */
interface ItemSelectListener<T> {
    /**
     * item 选中事件
     *
     * @param item 该条item的数据模型
     */
    fun onItemSelected(item: T)
}
