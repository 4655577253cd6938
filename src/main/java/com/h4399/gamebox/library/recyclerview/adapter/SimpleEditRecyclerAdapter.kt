/*
 * Base for editable lists: changing isEditMode or isSelectAll redraws the whole list through
 * notifyDataSetChanged, and subclasses get the optional selection listener and a precomputed
 * content width.
 */
package com.h4399.gamebox.library.recyclerview.adapter

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.h4399.gamebox.data.entity.base.DataEntity
import com.h4399.gamebox.library.recyclerview.listener.ItemSelectListener
import com.h4399.robot.uiframework.banner.utils.ScreenUtil
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingRecyclerAdapter

abstract class SimpleEditRecyclerAdapter<VB:ViewBinding, T:DataEntity>(context: Context, val listener: ItemSelectListener<T>? = null): ViewBindingRecyclerAdapter<VB,T>(context, null) {
    var isEditMode = false
        set(isEditMode) {
            field = isEditMode
            notifyDataSetChanged()
        }
    var isSelectAll = false
        set(selectAll) {
            field = selectAll
            // Marks each of the first itemCount items with the new value, so selecting and
            // clearing all both go through this setter.
            for (i in 0 until itemCount) {
                itemList[i].isSelect = selectAll
            }
            notifyDataSetChanged()
        }

    /**
     * Screen width minus 30dp in pixels, read once at construction.
     */
    val contentWidth:Int = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 30f)

}
