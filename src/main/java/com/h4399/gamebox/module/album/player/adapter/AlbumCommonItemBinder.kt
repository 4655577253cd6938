/*
 * Binds album entries in a multi-type list. Each row hosts a Compose view that renders
 * AlbumListCommonItem, and a click on the whole row records a statistics event and then routes to
 * an album page. The Compose item reports delete requests through AlbumItemDeleteListener. The
 * binder turns that request into a confirmation dialog and, only on confirm, passes the bound
 * item's id to the externally set deleteListener. Views are created once in onCreateViewHolder and
 * rebound for each item, so the content and click handlers are replaced on every bind.
 */
package com.h4399.gamebox.module.album.player.adapter

import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity
import com.h4399.gamebox.databinding.AlbumListItemCommon2Binding
import com.h4399.gamebox.module.album.ui.AlbumItemDeleteListener
import com.h4399.gamebox.module.album.ui.AlbumListCommonItem
import com.h4399.gamebox.module.usercenter.game.listener.AlbumDeleteListener
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder
import com.h4399.robot.uiframework.util.ResHelper
import com.h4399.robot.uiframework.widget.H5AlertDialog

/**
 * 通用相册条目 binder
 */
class AlbumCommonItemBinder(private var eventId: String? = null) :
    ItemViewBinder<AlbumInfoEntity, ViewBindingViewHolder<AlbumListItemCommon2Binding>>() {

    /** 删除相册的监听器 */
    var deleteListener: AlbumDeleteListener? = null

    /** 打开相册 页面*/
    private fun openAlbum(holder: ViewBindingViewHolder<AlbumListItemCommon2Binding>, item: AlbumInfoEntity) {
        // The click is tracked before navigating; a null eventId falls back to the
        // "album_recommend" event id.
        StatisticsUtils.trackClick(
            holder.itemView.context,
            eventId ?: "album_recommend",
            ResHelper.getString(R.string.event_album_detail_enter)
        )
        // An entry with a null or empty userId opens the collection detail page; any other entry
        // opens the regular album detail page, both keyed by item.id.
        if (TextUtils.isEmpty(item.userId)) {
            RouterHelper.Album.openAlbumCollectionDetail(item.id)
        } else {
            RouterHelper.Album.openAlbumDetail(item.id)
        }
    }

    override fun onBindViewHolder(
        holder: ViewBindingViewHolder<AlbumListItemCommon2Binding>,
        item: AlbumInfoEntity,
    ) {
        holder.binding.composeView.apply {
            // Keeps the composition alive while the row is recycled and disposes it only when the
            // hosting view tree's lifecycle is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AlbumListCommonItem(
                    entity = item,
                    block = object : AlbumItemDeleteListener {
                        override fun onItemDelete(entity: AlbumInfoEntity) {
                            H5AlertDialog.Builder(holder.itemView.context)
                                .setMessage(ResHelper.getString(R.string.txt_album_delete_comfirm))
                                .setPositiveButton(ResHelper.getString(R.string.txt_button_delete))
                                .setNegativeButton(ResHelper.getString(R.string.txt_cancel))
                                .setNegativeButtonListener { dialog: DialogInterface, _: Int ->
                                    dialog.dismiss()
                                }
                                .setPositiveButtonListener { dialog: DialogInterface, _: Int ->
                                    dialog.dismiss()
                                    // Runs only after the positive button; if no deleteListener is
                                    // assigned, confirming just closes the dialog.
                                    deleteListener?.onAlbumDelete(item.id)
                                }
                                .create()
                                .show()
                        }
                    },
                )
            }
        }
        // Reassigned on every bind, so a recycled row always opens the item currently bound to it,
        // not an earlier one.
        holder.itemView.setOnClickListener {
            openAlbum(holder, item)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): ViewBindingViewHolder<AlbumListItemCommon2Binding> {
        val binding = AlbumListItemCommon2Binding.inflate(inflater, parent, false)
        return ViewBindingViewHolder(binding)
    }
}
