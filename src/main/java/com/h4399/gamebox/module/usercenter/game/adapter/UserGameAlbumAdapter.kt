/*
 * Shows a user's game albums as Compose rows hosted in RecyclerView view holders, and turns a
 * row's delete tap into a confirmed deletion request. onCreateViewHolder inflates a binding that
 * holds a ComposeView. bindItem sets that view's content to AlbumListCommonItem for the current
 * album. The row's delete callback opens a confirmation dialog, and the album id reaches the
 * caller-assigned deleteListener only after the positive button is pressed.
 */
package com.h4399.gamebox.module.usercenter.game.adapter

import android.content.Context
import android.content.DialogInterface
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
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleRecyclerAdapter
import com.h4399.robot.uiframework.recyclerview.adapter.SimpleViewHolder
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder
import com.h4399.robot.uiframework.util.ResHelper
import com.h4399.robot.uiframework.widget.H5AlertDialog

/**
 * 用户中心的游戏相册列表适配器
 */
class UserGameAlbumAdapter(context: Context?, ownerUid: String? = null, isCreate: Boolean = false) :
    SimpleRecyclerAdapter<AlbumInfoEntity?>(context, null) {
    /**
     * ownerUid and isCreate are set once in init and passed unchanged to every row's composable.
     */
    private val ownerUid: String?
    private val isCreate: Boolean

    /**
     * 设置统计数据来源
     */
    var source: String? = null

    /**
     * 删除相册监听器回调
     */
    var deleteListener: AlbumDeleteListener? = null

    init {
        this.ownerUid = ownerUid
        this.isCreate = isCreate
    }

    /**
     * The row view does not come from this id; onCreateViewHolder inflates the binding directly.
     */
    override fun getLayoutRes(): Int {
        return 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewBindingViewHolder<AlbumListItemCommon2Binding> {
        val binding = AlbumListItemCommon2Binding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return ViewBindingViewHolder(binding)
    }

    override fun bindItem(viewHolder: SimpleViewHolder, item: AlbumInfoEntity?) {
        // This unchecked cast holds because onCreateViewHolder returns a ViewBindingViewHolder of
        // this binding type for every view type.
        val holder = viewHolder as ViewBindingViewHolder<AlbumListItemCommon2Binding>
        // A null item gets no new content, so the holder keeps whatever composition it already
        // had.
        if (item != null) {
            holder.binding.composeView.apply {
                // The composition is disposed when the view tree's lifecycle owner is destroyed,
                // not when the view is detached, which fits views that RecyclerView detaches and
                // reattaches while scrolling.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AlbumListCommonItem(entity = item,
                        ownerUid = ownerUid,
                        isCreate = isCreate,
                        block = object : AlbumItemDeleteListener {
                            override fun onItemDelete(entity: AlbumInfoEntity) {
                                // 删除前先弹出确认对话框
                                H5AlertDialog.Builder(this@UserGameAlbumAdapter.context)
                                    .setMessage(ResHelper.getString(R.string.txt_album_delete_comfirm))
                                    .setPositiveButton(ResHelper.getString(R.string.txt_button_delete))
                                    .setNegativeButton(ResHelper.getString(R.string.txt_cancel))
                                    .setNegativeButtonListener { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                                    .setPositiveButtonListener { dialog: DialogInterface, _: Int ->
                                        dialog.dismiss()
                                        // Sends the bound item's id rather than the entity handed
                                        // to onItemDelete, and removes nothing from the list
                                        // itself; the listener decides what happens next.
                                        deleteListener?.onAlbumDelete(item.id)
                                    }
                                    .create()
                                    .show()
                            }
                        })
                }
            }
        }
    }

    private fun openAlbumDetail(item: AlbumInfoEntity) {
        // Logs the click under the current source before navigating, and source stays null unless
        // the caller set it.
        StatisticsUtils.trackClick(context, "mine_homepage_game", source)
        // Albums of type "3" open the collection detail screen, and any other type opens the
        // regular album detail.
        if ("3" == item.type) {
            RouterHelper.Album.openAlbumCollectionDetail(item.id)
        } else {
            RouterHelper.Album.openAlbumDetail(item.id)
        }
    }
}
