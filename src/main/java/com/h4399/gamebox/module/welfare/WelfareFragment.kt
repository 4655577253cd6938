/*
 * Shows the welfare page as a multi-type list of ads, titles, activities, vouchers and gifts on
 * top of `BasePageListFragment` and `WelfareViewModel`. `initData` subscribes to bus events and
 * user info, and each of those leads to `viewModel.reloadData()` except the receive event. The
 * receive event runs `receiveVoucher`. That method checks network, login and receivability in
 * turn, then either opens a separate dialog or requests the voucher through the view model. The
 * request result reloads the list and shows a success dialog. The top bar controller is built in
 * `initView` and detached in `onDestroy`.
 */
package com.h4399.gamebox.module.welfare

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.h4399.gamebox.R
import com.h4399.gamebox.app.controller.MainTopBarController
import com.h4399.gamebox.app.core.user.H5UserManager
import com.h4399.gamebox.data.entity.square.ActivityEntity
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.module.square.main.SquareFragment
import com.h4399.gamebox.module.square.main.adapter.SquareActivityBinder
import com.h4399.gamebox.module.welfare.adapter.WelfareAdsItemBinder
import com.h4399.gamebox.module.welfare.adapter.WelfareGiftItemBinder
import com.h4399.gamebox.module.welfare.adapter.WelfareTitleItemBinder
import com.h4399.gamebox.module.welfare.adapter.WelfareVoucherItemBinder
import com.h4399.gamebox.module.welfare.model.WelfareAdsItem
import com.h4399.gamebox.module.welfare.model.WelfareGiftItem
import com.h4399.gamebox.module.welfare.model.WelfareTitleItem
import com.h4399.gamebox.module.welfare.model.WelfareVoucherItem
import com.h4399.gamebox.module.welfare.voucher.VoucherReceiveDialogFragment
import com.h4399.gamebox.ui.refresh.BasePageListFragment
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.gamebox.utils.VoucherUtils
import com.h4399.robot.foundation.ActivityStackManager
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.tools.NetworkUtils
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter

class WelfareFragment : BasePageListFragment<WelfareViewModel, Any>() {
    /**
     * Null until `initView` runs, hence the safe call in `onDestroy`.
     */
    private var topBarController: MainTopBarController? = null

    override fun getLayoutId(): Int {
        // Reuses the square main layout, which must contain `tv_main_search` and `iv_main_message`
        // for `initView`.
        return R.layout.fragment_square_main
    }

    override fun initData(rootView: View?, savedInstanceState: Bundle?) {
        super.initData(rootView, savedInstanceState)

        // 监听领取代金券事件
        LiveDataBus.get().with("event_receive_voucher", VoucherEntity::class.java).observe(this)
        {
            // Acts only when this fragment's activity is on top of the stack, so instances in
            // activities further back do not also try to receive.
            if (ActivityStackManager.getInstance()
                    .topActivity == getActivity()
            ) {
                receiveVoucher(it)
            }
        }

        // The Boolean payload is ignored; any post on this key reloads the list.
        LiveDataBus.get().with("event_voucher_data_refresh", Boolean::class.java).observe(this)
        {
            viewModel.reloadData()
        }

        // Each emission of user info reloads, so voucher states follow the current account.
        H5UserManager.getInstance().observeUserInfo().observe(this) {
            viewModel.reloadData()
        }
    }


    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)

        // 顶部搜索栏
        val searchHintView = rootView.findViewById<TextView>(R.id.tv_main_search)
        val userCenterButton = rootView.findViewById<ImageView>(R.id.iv_main_message)
        topBarController = MainTopBarController.Builder(getActivity())
            .setFragmentName(SquareFragment::class.java.simpleName)
            .setSearchHintView(searchHintView)
            .setUserCenterButton(userCenterButton)
            .build()
    }

    override fun createAdapter(adapter: MultiTypeAdapter): RecyclerView.Adapter<*> {
        // Each item class maps to one binder. Ads, title and activity binders get the nullable
        // `context`, while voucher and gift binders use `requireContext()`, which throws if the
        // fragment is not attached.
        adapter.register(WelfareAdsItem::class.java, WelfareAdsItemBinder(context))
        adapter.register(WelfareTitleItem::class.java, WelfareTitleItemBinder(context))
        adapter.register(ActivityEntity::class.java, SquareActivityBinder(context))
        adapter.register(WelfareVoucherItem::class.java, WelfareVoucherItemBinder(requireContext()))
        adapter.register(WelfareGiftItem::class.java, WelfareGiftItemBinder(requireContext()))
        return adapter
    }

    public override fun onDestroy() {
        // Detaches the controller's keyword listener before the base class tears down.
        topBarController?.removeKeywordListener()
        super.onDestroy()
    }

    /**
     * 点击领取代金券
     */
    private fun receiveVoucher(voucher: VoucherEntity) {
        // Network and login come before tracking, so clicks are only counted when online and
        // logged in. Refused clicks that fail `isReceivable` are still counted and show
        // `voucher.tip`.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShortResToast(R.string.err_no_network)
            return
        }
        if (!H5UserManager.getInstance().isLoggedIn()) {
            H5UserManager.getInstance().loginWithErrorToast(getActivity(), "代金券领取需要登录")
            return
        }
        //统计
        StatisticsUtils.trackClick(context, "fuli_coupons", voucher.title ?: "通用券")

        if (!VoucherUtils.isReceivable(voucher)) {
            ToastUtils.showShortTextToast(voucher.tip)
            return
        }
        // 限领类型为 5 或 6 时通过单独的弹窗领取
        when (voucher.receiveLimitType) {
            // `!!` throws if `gameId`, `id` or `title` is null.
            5, 6 -> VoucherUtils.showThroughDialog(
                voucher.gameId!!,
                voucher.id!!,
                voucher.title!!,
                voucher.tip,
                childFragmentManager
            )
            else -> requestVoucherReceive(voucher)
        }
    }

    //发起领取代金券请求
    private fun requestVoucherReceive(voucher: VoucherEntity) {
        // Each call adds a new observer for this fragment's lifecycle. Every result reloads the
        // list, but the success dialog opens only for a non-null result. `!!` throws on a null
        // `gameId` or `id`.
        viewModel.receiveVoucher(
            voucher.gameId!!,
            voucher.id!!, voucher.tip
        )
            .observe(this, Observer {
                //刷新当前列表
                viewModel.reloadData()
                //显示领取代金券成功的弹窗
                it?.let {
                    VoucherReceiveDialogFragment.show(it, childFragmentManager)
                }
            })
    }
}
