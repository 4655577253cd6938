/*
 * Shows a game's vouchers and gifts in two vertical LinearListViews, each under a count header
 * that is hidden when its list is null or empty. initView reads the game id and builds both
 * adapters. The no-argument initData copies gameId and position into the view model and starts
 * reloadData. initData(view, bundle) observes the view model's welfareData, which fills both
 * lists, and subscribes to bus and user-info events, most of which call reloadData again.
 * Receiving a voucher runs onVoucherReceived, then receiveVoucher, then either a dialog or
 * requestVoucher, whose result opens VoucherReceiveDialogFragment.
 */
package com.h4399.gamebox.module.game.detail.welfare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.h4399.gamebox.R
import com.h4399.gamebox.app.core.user.H5UserManager
import com.h4399.gamebox.app.core.user.UserInfo
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.gift.GiftEntity
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.databinding.GameDetailFragmentWelfareBinding
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment
import com.h4399.gamebox.module.game.detail.main.GameDetailActivity
import com.h4399.gamebox.module.game.detail.welfare.adapter.GameDetailWelfareGiftAdapter
import com.h4399.gamebox.module.game.detail.welfare.adapter.GameDetailWelfareVoucherAdapter
import com.h4399.gamebox.module.gift.adapter.GiftQualityItemBinder.GifThroughListener
import com.h4399.gamebox.module.gift.utils.GiftUtils
import com.h4399.gamebox.module.welfare.voucher.VoucherReceiveDialogFragment
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.gamebox.utils.VoucherUtils
import com.h4399.kotlin.ext.formatResInt
import com.h4399.kotlin.ext.setVisible
import com.h4399.kotlin.ext.viewBinding
import com.h4399.robot.foundation.ActivityStackManager
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.tools.NetworkUtils
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.banner.utils.ScreenUtil
import com.h4399.robot.uiframework.widget.LinearListView

/**
 * 游戏福利
 *
 */
class GameDetailWelfareFragment : H5BaseMvvmFragment<GameDetailWelfareViewModel>() {
    private val binding by viewBinding(GameDetailFragmentWelfareBinding::bind)
    private lateinit var gameId: String
    /**
     * Passed to viewModel.needVouchers in the no-argument initData, so setPosition only has an
     * effect if it is called before that runs; defaults to 1.
     */
    private var position: Int = 1
    companion object {
        /**
         * Divider thickness in dp, converted to pixels in initView before it is applied to the
         * voucher list.
         */
        private const val defaultDividerSize = 8
        /**
         * The id is stored under "key_game_id", which initView reads back into gameId.
         */
        fun newInstance(gameId: String):GameDetailWelfareFragment{
            val fragment = GameDetailWelfareFragment()
            val bundle = Bundle()
            bundle.putString("key_game_id", gameId)
            fragment.arguments = bundle
            return fragment
        }

        private fun applyGifts(fragment: GameDetailWelfareFragment, giftList: List<GiftEntity?>?) {
            fragment.updateGiftList(giftList)
        }

        private fun applyVouchers(fragment: GameDetailWelfareFragment, voucherList: List<VoucherEntity?>?) {
            fragment.updateVoucherList(voucherList)
        }

        /**
         * The list is the one captured when the listener was set in updateGiftList, so index maps
         * into the list that is currently shown. The !! throws if that item is null or the context
         * is not a FragmentActivity.
         */
        private fun onGiftItemClick(
            list: List<GiftEntity?>,
            fragment: GameDetailWelfareFragment,
            linearListView: LinearListView?,
            view: View?,
            position: Int,
            id: Long
        ) {
            GiftUtils.showGiftDetailDialog(
                list[position]!!.id,
                (fragment.context as FragmentActivity?)!!.supportFragmentManager)
        }

        private fun onVoucherItemClick(
            linearListView: LinearListView?,
            view: View?,
            position: Int,
            id: Long
        ) {
        }

        private fun onFooterClicked(view: View) {
            RouterHelper.Voucher.openVoucherHome()
        }

        private fun onGiftReceived(fragment: GameDetailWelfareFragment, `object`: Any?) {
            fragment.viewModel.reloadData()
        }

        private fun onVoucherReceived(fragment: GameDetailWelfareFragment, voucher: VoucherEntity) {
            // The voucher bus event reaches every observing fragment, so only the one whose
            // activity is on top of the stack acts on it.
            if (ActivityStackManager.getInstance().topActivity == fragment.activity) {
                fragment.receiveVoucher(voucher)
            }
        }

        private fun onVoucherDataRefresh(fragment: GameDetailWelfareFragment, needReload: Boolean?) {
            fragment.viewModel.reloadData()
        }

        private fun onUserInfoChanged(fragment: GameDetailWelfareFragment, userInfo: UserInfo?) {
            fragment.viewModel.reloadData()
        }

        private fun onGameGiftUpdated(fragment: GameDetailWelfareFragment, data: Any?) {
            fragment.viewModel.reloadData()
        }

        private fun onGiftClicked(fragment: GameDetailWelfareFragment, gift: GiftEntity) {
            // The cast throws if the host is not a GameDetailActivity, and !! throws if the
            // fragment has no activity.
            val isTest = (fragment.activity as GameDetailActivity?)!!.gameTest
            GiftUtils.showGiftThroughDialog(
                gift.id,
                gift.gameId,
                gift.giftName,
                isTest,
                fragment.childFragmentManager)
        }
    }

    private lateinit var giftAdapter: GameDetailWelfareGiftAdapter

    private lateinit var voucherAdapter: GameDetailWelfareVoucherAdapter

    private fun updateGiftList(giftList: List<GiftEntity?>?) {
        // Only the header is hidden here; the list view keeps whatever adapter and rows it already
        // had.
        if (giftList == null || giftList.isEmpty()) {
            binding.tvGameGift.setVisible(false)
        } else {
            binding.tvGameGift.setVisible(true)
            // With 3 gifts the header shows the format string filled in with 3.
            binding.tvGameGift.text = R.string.game_welfare_gift_count_format.formatResInt(
                giftList.size)
            giftAdapter.setData(giftList)
            binding.widgetGift.setAdapter(giftAdapter)
            // The listener is set again on every update so that the lambda captures the newest
            // list.
            binding.widgetGift.setOnItemClickListener { parent, itemView, index, itemId ->
                onGiftItemClick(giftList, this, parent, itemView, index, itemId)
            }
        }
    }

    private fun updateVoucherList(voucherList: List<VoucherEntity?>?) {
        if (voucherList == null || voucherList.isEmpty()) {
            binding.tvGameVoucher.setVisible(false)
        } else {
            binding.tvGameVoucher.setVisible(true)
            binding.tvGameVoucher.text = R.string.game_welfare_voucher_count_format.formatResInt(
                voucherList.size)
            // A new footer is inflated and set on every non-empty update; it opens the voucher
            // home when tapped.
            val footerView = createVoucherFooter()
            binding.widgetVoucher.setFooterView(footerView)
            voucherAdapter.setData(voucherList)
            binding.widgetVoucher.setAdapter(voucherAdapter)
            binding.widgetVoucher.setOnItemClickListener { parent, itemView, index, itemId ->
                onVoucherItemClick(parent, itemView, index, itemId)
            }
        }
    }

    private fun createVoucherFooter(): View {
        // Because the parent is null, the layout_* attributes on the footer layout's root are not
        // applied.
        val footerView = LayoutInflater.from(context)
            .inflate(R.layout.game_detail_welfare_voucher_footer, null)
        footerView.setOnClickListener { view -> onFooterClicked(view) }
        return footerView
    }

    /**
     * 领取代金券
     */
    private fun receiveVoucher(voucher: VoucherEntity) {
        // Network is checked before login. Either failure returns before the click is tracked.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortResToast(R.string.err_no_network)
            return
        }
        if (!H5UserManager.getInstance().isLoggedIn) {
            H5UserManager.getInstance().loginWithErrorToast(activity, "代金券领取需要登录")
            return
        }
        val gameTitle = (activity as GameDetailActivity?)!!.gameTitle
        // With game title A and voucher title B the tracked label is "A-B-领取".
        StatisticsUtils.trackClick(
            requireContext(),
            "gamedetails_welfare",
            gameTitle + "-" + voucher.title + "-领取"
        )
        // When the voucher is not receivable, its tip text is shown as the toast instead.
        if (VoucherUtils.isReceivable(voucher)) {
            // limit types 5 and 6 are received through a dialog
            if ((voucher.receiveLimitType == 5 || voucher.receiveLimitType == 6)) {
                // The !! operators throw if the voucher has no gameId, id or title.
                VoucherUtils.showThroughDialog(
                    voucher.gameId!!,
                    voucher.id!!,
                    voucher.title!!,
                    voucher.tip,
                    childFragmentManager)
            } else {
                requestVoucher(voucher)
            }
        } else {
            ToastUtils.showShortTextToast(voucher.tip)
        }
    }

    /**
     * 通知后台领取代金券，并弹出领取弹窗
     */
    private fun requestVoucher(voucher: VoucherEntity) {
        // Each call registers a new observer with this fragment as the lifecycle owner. The dialog
        // opens only when the returned entity is non-null.
        viewModel
            .receiveVoucher(voucher.gameId!!, voucher.id!!, voucher.tip)
            .observe(this, Observer { entity ->
                if (entity != null) {
                    VoucherReceiveDialogFragment.show(entity, childFragmentManager)
                }
            })
    }

    override fun initData(view: View?, savedInstanceState: Bundle?) {
        // Vouchers are applied before gifts. A null welfareData leaves both lists unchanged.
        viewModel.welfareData
            .observe(this, Observer { welfareData ->
                if (welfareData != null) {
                    applyVouchers(this, welfareData.voucherList)
                    applyGifts(this, welfareData.giftList)
                }
            })
        // A received gift, a voucher refresh, a user-info change and a game gift update all reload
        // everything. Only the voucher event starts a receive flow.
        LiveDataBus.get().with<Any>("event_gift_receive")
            .observeEvent(this) { `object` -> onGiftReceived(this, `object`) }
        LiveDataBus.get().withType("event_receive_voucher", VoucherEntity::class.java)
            .observeEvent(this) { voucher -> onVoucherReceived(this, voucher) }
        LiveDataBus.get().withType("event_voucher_data_refresh", Boolean::class.java)
            .observeEvent(this) { needReload -> onVoucherDataRefresh(this, needReload) }
        H5UserManager.getInstance().observeUserInfo()
            .observeEvent(this) { userInfo -> onUserInfoChanged(this, userInfo) }
        LiveDataBus.get().with<Any>("game_gift_update")
            .observeEvent(this) { `object` -> onGameGiftUpdated(this, `object`) }
    }

    fun setPosition(position:Int){
        this.position = position
    }

    fun getPosition():Int{
        return position
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // A missing argument becomes the string "null", because toString on a null String? returns
        // "null"; it does not throw. gameId must be set here before the no-argument initData reads
        // it, or the lateinit access throws.
        gameId = arguments?.getString("key_game_id").toString()
        binding.widgetGift.setOrientation(LinearLayout.VERTICAL)
        // Both adapters start with null data and are filled in updateGiftList and
        // updateVoucherList.
        giftAdapter = GameDetailWelfareGiftAdapter(requireContext(), null)
        giftAdapter.throughListener = GifThroughListener { gift -> onGiftClicked(this, gift) }
        binding.widgetVoucher.setOrientation(LinearLayout.VERTICAL)
        // Dividers are drawn only between voucher rows, not before the first or after the last.
        binding.widgetVoucher.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
        binding.widgetVoucher.setDividerThickness(
            ScreenUtil.dp2px(
                requireContext(),
                defaultDividerSize.toFloat())
        )
        voucherAdapter = GameDetailWelfareVoucherAdapter(requireContext(), null)
    }

    override fun getPageView(): Any {
        return binding.nsvContainer
    }

    override fun initData() {
        // Both values must be on the view model before reloadData, because the load depends on
        // them.
        viewModel.gameId = gameId
        viewModel.needVouchers = position
        viewModel.reloadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.game_detail_fragment_welfare
    }
}
