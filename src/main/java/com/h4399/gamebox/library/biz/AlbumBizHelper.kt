/*
 * Fills one album list row from an AlbumInfoEntity: title and cover, a horizontal strip of game
 * icons, formatted hit and favorite counts, then either the author's name and avatar or a
 * timestamp, and last which counters show based on the review flag. The caller's block runs from
 * the icon adapter's click callback with the same binding and entity, so a click sees the row it
 * was bound with.
 */
package com.h4399.gamebox.library.biz

import android.content.Context
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.h4399.gamebox.R
import com.h4399.gamebox.app.core.user.H5UserManager
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity
import com.h4399.gamebox.data.entity.game.SimpleGameInfoEntity
import com.h4399.gamebox.databinding.AlbumListItemCommonBinding
import com.h4399.gamebox.module.usercenter.favorite.album.adapter.AlbumGameIconAdapter
import com.h4399.gamebox.utils.DataConvertUtils
import com.h4399.gamebox.utils.ImageUtils
import com.h4399.gamebox.utils.UserInfoUtils
import com.h4399.kotlin.ext.loadCircleImage
import com.h4399.kotlin.ext.setFormattedText
import com.h4399.kotlin.ext.setGone
import com.h4399.kotlin.ext.setVisible
import com.h4399.robot.tools.ObjectUtils
import com.h4399.robot.tools.StringUtils

object AlbumBizHelper{

    /**
     * 显示专辑信息
     * isCreate 是否创建专辑页面
     */
    fun bindAlbumDataToView(binding: AlbumListItemCommonBinding, entity: AlbumInfoEntity?, isCreate:Boolean = false, block: (binding:AlbumListItemCommonBinding, entity: AlbumInfoEntity) -> Unit){
        // A null entity leaves the row showing whatever it held before.
        entity ?: return
        val context: Context = binding.root.context
        binding.tvAlbumTitle.text = entity.title
        ImageUtils.loadImageWithPlaceholder(
            binding.ivAlbumCover,
            entity.background,
            10,
            R.drawable.bg_album_cover_default
        )
        val gameCount: String? = entity.gameCount
        if (gameCount != null) {
            // 游戏数超过 5 个但只返回了 4 个时补一个占位项
            if (gameCount.toInt() > 5 && entity.gameInfoEntities.size == 4) {
                entity.gameInfoEntities.add(SimpleGameInfoEntity())
            }
        }
        val recyclerAlbumGameList = binding.recyclerAlbumGameList
        recyclerAlbumGameList.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        val adapter = AlbumGameIconAdapter(
            context, entity.gameInfoEntities
        ) { block(binding, entity) }
        // The adapter gets the full count, which can be larger than the number of icons it holds.
        if (gameCount != null) adapter.gameCount = gameCount.toInt()
        recyclerAlbumGameList.adapter = adapter
        recyclerAlbumGameList.isNestedScrollingEnabled = false
        // An empty list is never padded, so the tip shows whenever no games came back.
        binding.tvEmptyGameTip.setVisible(ObjectUtils.isEmpty(entity.gameInfoEntities))

        // Blank hits show as "0"; anything else goes through formatCountString.
        val hits: String =
            if (StringUtils.isBlank(entity.hits)) "0" else DataConvertUtils.formatCountString(
                entity.hits
            )
        binding.tvAlbumHitCount.setFormattedText(R.string.album_hit_count, hits)

        val collectCount: String =
            if (!StringUtils.isBlank(entity.collectCount)) DataConvertUtils.formatCountString(
                entity.collectCount
            ) else "0"
        binding.tvAlbumFavoriteCount.setFormattedText(R.string.album_collect_count, collectCount)

        H5UserManager.getInstance().isCurrentAccount(entity.userId)
        // Without an author id the row shows the album time instead of the user block, preferring
        // createdTime and falling back to updatedTime when it is null.
        if (TextUtils.isEmpty(entity.userId)) {
            binding.tvAlbumTime.setVisible()
            binding.tvUserName.setGone()
            binding.ivUserIcon.setGone()
            binding.tvAlbumTime.text = if (entity.createdTime!=null) entity.createdTime else entity.updatedTime
        } else {
            binding.tvAlbumTime.setGone()
            binding.tvUserName.setVisible()
            binding.ivUserIcon.setVisible()
            binding.tvUserName.setUserName(entity.userName)
            binding.tvUserName.setUserId(entity.userId)
            val avatarUrl = UserInfoUtils.getAvatarUrl(entity.userId)
            binding.ivUserIcon.loadCircleImage(avatarUrl, R.drawable.icon_user_default_head)
        }

        // review 0 shows only the review tip, review 1 shows only the two counters, and any other
        // value hides all three.
        binding.tvReview.setVisible(entity.review==0)
        binding.tvAlbumHitCount.setVisible(entity.review==1)
        binding.tvAlbumFavoriteCount.setVisible( entity.review==1)
    }

}
