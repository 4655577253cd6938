/*
 * Shows a paged list of one user's album shares, with rows drawn by AlbumCommonItemBinder. The
 * user id travels from the arguments through handleArguments into the view model in
 * onViewModelReady, which then loads the first page. A row's delete callback asks the view model
 * to delete the album and reloads the list once the delete reports success.
 */
package com.h4399.gamebox.module.usercenter.dynamic.album

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity
import com.h4399.gamebox.module.album.player.adapter.AlbumCommonItemBinder
import com.h4399.gamebox.module.usercenter.game.listener.AlbumDeleteListener
import com.h4399.gamebox.ui.refresh.BasePageListFragment
import com.h4399.gamebox.utils.ItemDecorationHelper
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter

/**
 * 分享列表
 */
class UserDynamicAlbumFragment :
    BasePageListFragment<UserDynamicAlbumViewModel, AlbumInfoEntity>() {

    /**
     * Stays null until handleArguments runs; a null id is passed on to the view model unchanged.
     */
    private var userId: String? = null

    /**
     * userId must reach the view model before reloadData, because requestPage uses it to choose
     * between the own list and another user's list.
     */
    override fun onViewModelReady() {
        super.onViewModelReady()
        viewModel.userId = userId
        viewModel.reloadData()
    }

    /**
     * Loading starts from onViewModelReady instead.
     */
    override fun initData() {
    }

    override fun handleArguments(params: Bundle) {
        userId = params.getString("key_user_id")
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDecorationHelper.createVerticalDivider15(activity)
    }

    override fun createAdapter(adapter: MultiTypeAdapter): RecyclerView.Adapter<*> {
        // Uses the same statistics tag as the parent's tab-switch tracking.
        val itemViewBinder = AlbumCommonItemBinder("mine_homepage_update")
        itemViewBinder.deleteListener = object : AlbumDeleteListener {
            override fun onAlbumDelete(albumId: String) {
                this@UserDynamicAlbumFragment.deleteAlbum(albumId)
            }
        }
        adapter.register(AlbumInfoEntity::class.java, itemViewBinder)
        return adapter
    }

    private fun deleteAlbum(albumId: String) {
        // The returned LiveData only receives a value after a successful delete, so a failed
        // delete never triggers the reload.
        viewModel.deleteAlbums(albumId)!!
            .observe(this) { result: Boolean? ->
                viewModel.reloadData()
            }
    }

    companion object {
        fun create(userId: String?): UserDynamicAlbumFragment {
            val fragment = UserDynamicAlbumFragment()
            val bundle = Bundle()
            bundle.putString("key_user_id", userId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
