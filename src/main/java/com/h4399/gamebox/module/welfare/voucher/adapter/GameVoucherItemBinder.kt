/*
 * Binds one voucher-type row of a multitype RecyclerView list. onCreateViewHolder inflates the row
 * binding once per holder, and onBindViewHolder refills every view for each item. The game name
 * and icon open the game's detail page. A nested horizontal list shows the row's vouchers through
 * GameVoucherAdapter. The description text opens a dialog through the companion helpers, which
 * read the binder's context.
 */
package com.h4399.gamebox.module.welfare.voucher.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.data.entity.voucher.VoucherTypeEntity
import com.h4399.gamebox.databinding.GameVoucherListItemBinding
import com.h4399.gamebox.databinding.GameVoucherListItemChildBinding
import com.h4399.gamebox.module.privacy.PrivacyManager
import com.h4399.gamebox.module.welfare.voucher.VoucherDescriptionDialogFragment
import com.h4399.gamebox.utils.ItemDecorationHelper
import com.h4399.kotlin.ext.loadRoundedImage
import com.h4399.kotlin.ext.setVisible
import com.h4399.robot.uiframework.banner.utils.ScreenUtil
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingRecyclerAdapter
import com.h4399.robot.uiframework.recyclerview.adapter.ViewBindingViewHolder
import com.h4399.robot.uiframework.recyclerview.multitype.ItemViewBinder

/**
 * 代金券类型的列表单元
 */
class GameVoucherItemBinder(private val context: Context) :
    ItemViewBinder<VoucherTypeEntity, ViewBindingViewHolder<GameVoucherListItemBinding>>() {

    override fun onBindViewHolder(
        holder: ViewBindingViewHolder<GameVoucherListItemBinding>,
        item: VoucherTypeEntity
    ) {
        val binding: GameVoucherListItemBinding = holder.binding
        binding.tvGameName.text = item.title
        // Only type 2 rows show the icon; for any other type, such as 1, it is hidden, though the
        // image is still loaded below.
        binding.ivGameIcon.setVisible(item.type == 2)
        // The three dp values are converted to pixels for the current screen density before being
        // handed to the image loader.
        binding.ivGameIcon.loadRoundedImage(
            item.gameIcon,
            ScreenUtil.dp2px(context, 4f),
            ScreenUtil.dp2px(context, 18f),
            ScreenUtil.dp2px(context, 18f),
            R.drawable.icon_placeholder_square
        )
        binding.tvGameName.isEnabled = item.type == 2
        // The name and the icon both open the same game detail page by gameId.
        binding.tvGameName.setOnClickListener {
            openGame(item, it)
        }
        binding.ivGameIcon.setOnClickListener {
            openGameFromIcon(item, it)
        }
        // A fresh child adapter is built on every bind, so a recycled row never keeps the previous
        // item's vouchers.
        val adapter: ViewBindingRecyclerAdapter<GameVoucherListItemChildBinding, VoucherEntity> =
            GameVoucherAdapter(context)
        adapter.replaceItems(item.voucherList)
        binding.recyclerGameVoucher.adapter = adapter
        binding.recyclerGameVoucher.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerGameVoucher.setHasFixedSize(true)
        // Removing this same decoration instance before adding it stops repeated binds of a
        // recycled holder from stacking several dividers on one list.
        binding.recyclerGameVoucher.removeItemDecoration(itemDecoration)
        binding.recyclerGameVoucher.addItemDecoration(itemDecoration)
        binding.tvVoucherDesc.text = item.description
        binding.tvVoucherDesc.setVisible(item.type == 2)
        binding.tvVoucherDesc.setOnClickListener {
            showDescriptionDialog(this, item, it)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewBindingViewHolder<GameVoucherListItemBinding> {
        val binding: GameVoucherListItemBinding =
            GameVoucherListItemBinding.inflate(inflater, parent, false)
        return ViewBindingViewHolder(binding)
    }

    /**
     * One divider instance per binder is shared by every row's nested list, which is what lets the
     * remove-then-add in onBindViewHolder find it.
     */
    private val itemDecoration: RecyclerView.ItemDecoration =
        ItemDecorationHelper.createHorizontalWhiteDivider7(context)

    companion object {
        private fun openGame(item: VoucherTypeEntity, view: View) {
            RouterHelper.Game.openGameDetail(item.gameId)
        }

        private fun openGameFromIcon(item: VoucherTypeEntity, view: View) {
            RouterHelper.Game.openGameDetail(item.gameId)
        }

        private fun showDescriptionDialog(
            binder: GameVoucherItemBinder,
            item: VoucherTypeEntity,
            view: View
        ) {
            // The dialog opens only when the privacy check passes for this context.
            if (!PrivacyManager.getInstance().checkPrivacyLimit(binder.context)) {
                return
            }
            // Null or empty extra text leaves nothing to show, so no dialog opens.
            if (TextUtils.isEmpty(item.extra)) {
                return
            }
            // The cast requires the binder's context to be an AppCompatActivity; any other context
            // throws ClassCastException here.
            val fm = (binder.context as AppCompatActivity).supportFragmentManager
            // The sheet shows a voucher's extra text under its range heading for type 1, so the
            // row's extra text is handed to it as such.
            val fragment = VoucherDescriptionDialogFragment.newInstance(VoucherEntity(type = 1, extra = item.extra))
            fragment.show(fm, "voucher-description")
        }
    }
}
