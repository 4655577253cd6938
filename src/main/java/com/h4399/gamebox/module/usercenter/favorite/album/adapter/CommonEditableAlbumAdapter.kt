/*
 * Hosts each album entity in a Compose item inside a view-binding row of the editable-list base
 * adapter. The composable gets the current isEditMode and a click callback. That callback logs the
 * click and forwards the album to the optional ItemSelectListener; the adapter itself keeps no
 * selection state.
 */
package com.h4399.gamebox.module.usercenter.favorite.album.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity
import com.h4399.gamebox.databinding.AlbumListItemCommon2Binding
import com.h4399.gamebox.library.recyclerview.adapter.SimpleEditRecyclerAdapter
import com.h4399.gamebox.library.recyclerview.listener.ItemSelectListener
import com.h4399.gamebox.module.album.ui.AlbumItemClickListener
import com.h4399.gamebox.module.album.ui.AlbumListCommonItem
import com.h4399.kotlin.ext.logInfo
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder

/**
 * desc   : 通用横版相册列表
 */
class CommonEditableAlbumAdapter(
    context: Context,
    listener: ItemSelectListener<AlbumInfoEntity>? = null
)
    : SimpleEditRecyclerAdapter<AlbumListItemCommon2Binding, AlbumInfoEntity>(context, listener) {

    var sourceTag: String? = null
    override fun onBindItem(
        holder: ViewBindingViewHolder<AlbumListItemCommon2Binding>,
        data: AlbumInfoEntity?,
        position: Int
    ) {
        if (data != null) {
            // setContent runs on every bind, so a recycled row recomposes with the new album and
            // edit mode; a null entity leaves whatever the view showed before.
            holder.binding.composeView.setContent {
                AlbumListCommonItem(
                    data,
                    isEditMode,
                    listener = AlbumItemClickListener {
                        ("devuser---" + it.title + "---" + listener.toString()).logInfo()
                        // The callback's argument is what gets reported, and nothing is sent when
                        // no listener was given.
                        listener?.onItemSelected(it)
                    }
                )
            }
        }
    }

    /**
     * As in the activity adapter, parent is ignored and each call creates a new binding through
     * the static method inflate.
     */
    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): AlbumListItemCommon2Binding {
        // Created lazily through the binding's static inflate method, using the adapter's own inflater
        return lazy {
            AlbumListItemCommon2Binding::class.java
                .getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, inflater) as AlbumListItemCommon2Binding
        }.value
    }

}
