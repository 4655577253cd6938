/*
 * Shows a user's favorites in three tabs (games, albums, activities) and a manager toolbar button
 * that toggles edit mode on the current tab. parseArguments resolves the user id. initView builds
 * the fragments that onAdapterReady then adds in a fixed order, and the helpers here use that
 * order as positions 0 to 2. One editMode flag is shared across tabs; leaving a tab clears it and
 * that tab's edit state.
 */
package com.h4399.gamebox.module.usercenter.favorite

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.h4399.gamebox.R
import com.h4399.gamebox.app.core.user.H5UserManager
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseTabActivity
import com.h4399.gamebox.module.usercenter.favorite.activities.FavoriteActivitiesFragment
import com.h4399.gamebox.module.usercenter.favorite.album.FavoriteAlbumFragment
import com.h4399.gamebox.module.usercenter.favorite.game.FavoriteGameFragment
import com.h4399.gamebox.ui.vp.CommonViewPagerAdapter
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.kotlin.ext.setVisible
import com.h4399.robot.uiframework.util.ResHelper

/**
 * 收藏列表页面
 */
@Route(path = "/usercenter/my/favorite")
class UserFavoriteActivity : H5BaseTabActivity() {
    private var userId: String? = null
    private lateinit var managerTv: TextView
    private lateinit var gameFragment: FavoriteGameFragment
    private lateinit var albumFragment: FavoriteAlbumFragment
    private lateinit var activitiesFragment: FavoriteActivitiesFragment
    private var editMode = false // 编辑状态

    override fun getLayoutId() = R.layout.user_activity_favorite

    override fun parseArguments(params: Bundle?) {
        super.parseArguments(params)
        params?.also {
            userId = it.getString("key_user_id")
            // getInt returns 0 when the key is missing, so the first tab is used by default.
            currentPosition = it.getInt("key_position")
            // The fallback to the logged-in account runs only when a bundle is given; with no
            // bundle userId stays null.
            if (TextUtils.isEmpty(userId)) {
                userId = H5UserManager.getInstance().getAccount()
            }
        }
    }

    override fun initView() {
        setTitle(
            if (H5UserManager.getInstance().isCurrentAccount(userId)) {
                getString(R.string.user_center_my_favorite)
            } else {
                getString(R.string.user_center_user_favorite)
            }
        )
        super.initView()
        // Looked up after super.initView.
        managerTv = findViewById(R.id.tv_manager) as TextView

        // 设置管理按钮点击事件
        managerTv.setOnClickListener {
            // The tap is ignored while the current tab has no items, so edit mode is never
            // switched on for an empty list.
            if (!canEnterEditMode(currentPosition)) return@setOnClickListener
            editMode = !editMode
            setEditMode(editMode)
        }
        // Editing is offered only on the logged-in user's own favorites.
        managerTv.setVisible(H5UserManager.getInstance().isCurrentAccount(userId))

        // onAdapterReady reads these lateinit fields, so it must run after initView.
        gameFragment = FavoriteGameFragment.newInstance(userId)
        albumFragment = FavoriteAlbumFragment.newInstance(userId)
        activitiesFragment = FavoriteActivitiesFragment.newInstance(userId)
    }

    override fun onAdapterReady(pagerAdapter: CommonViewPagerAdapter) {
        // The add order fixes the positions: games 0, albums 1, activities 2. The when branches
        // below depend on it.
        pagerAdapter.addFragmentWithTitle(gameFragment, "游戏")
        pagerAdapter.addFragmentWithTitle(albumFragment, "合集")
        pagerAdapter.addFragmentWithTitle(activitiesFragment, "活动")
    }

    override fun onTabSelected(tab: TabLayout.Tab, position: Int) {
        // Reports the tab title as the event value, for example the games title for position 0.
        StatisticsUtils.trackClick(this, "my_collection", pagerAdapter.getPageTitle(position).toString())
    }

    override fun onTabUnselected(tab: TabLayout.Tab?, position: Int) {
        // Edit mode is cleared on the tab being left, using its own position. The shared flag is
        // reset so the button shows the manage label on the next tab.
        setTabEditMode(false, position)
        editMode = false
        updateManagerText()
    }

    /**
     * 是否可以进入编辑模式
     */
    private fun canEnterEditMode(position: Int): Boolean {
        // Positions outside 0 to 2 never allow edit mode.
        return when (position) {
            0 -> gameFragment.hasGames()
            1 -> albumFragment.hasItems()
            2 -> activitiesFragment.hasItems()
            else -> false
        }
    }

    /**
     * 设置编辑状态
     */
    fun setEditMode(mode: Boolean) {
        // The flag is stored before the text update because updateManagerText reads it. The mode
        // then applies only to the current tab.
        this.editMode = mode
        updateManagerText()
        setTabEditMode(editMode, currentPosition)
    }

    /**
     * 设置控件状态
     */
    private fun setTabEditMode(isEdit: Boolean, position: Int) {
        when (position) {
            0 -> gameFragment.setEditMode(isEdit)
            1 -> albumFragment.setEditMode(isEdit)
            2 -> activitiesFragment.setEditMode(isEdit)
        }
    }

    /**
     * 更新管理按钮文字
     */
    private fun updateManagerText() {
        // The button shows the manage label when not editing and the complete label while editing.
        if (!editMode) {
            managerTv.text = ResHelper.getString(R.string.toolbar_right_manager)
        } else {
            managerTv.text = ResHelper.getString(R.string.toolbar_right_complete)
        }
    }
}
