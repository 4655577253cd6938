/*
 * Shows the voucher zone: VoucherTypeEntity rows rendered by a MultiTypeAdapter, wrapped in a
 * FooterRecyclerAdapter and fed by viewModel.voucherTypes. initView binds the views and adapters,
 * and initData observes data through them, so initView must run first. A reload comes from
 * pull-to-refresh, the first load, a refresh bus event or a user-info event. Each emission
 * replaces the whole list. Receive events from LiveDataBus pass through handleVoucherClick, which
 * checks the network and login, records a click, and then receives the voucher directly or through
 * a dialog, depending on receiveLimitType.
 */
package com.h4399.gamebox.module.welfare.voucher

import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.h4399.gamebox.R
import com.h4399.gamebox.app.core.user.H5UserManager
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.data.entity.voucher.VoucherTypeEntity
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity
import com.h4399.gamebox.module.usercenter.utils.UserCenterUtils
import com.h4399.gamebox.module.welfare.voucher.adapter.GameVoucherItemBinder
import com.h4399.gamebox.module.welfare.voucher.data.remote.introUrl
import com.h4399.gamebox.utils.ItemDecorationHelper
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.gamebox.utils.VoucherUtils
import com.h4399.robot.foundation.ActivityStackManager
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.tools.NetworkUtils
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter
import com.h4399.robot.uiframework.util.ResHelper

/**
 * 代金券专区 页面
 */
@StabilityInferred(parameters = 0)
@Route(path = "/voucher/home")
class GameVoucherHomeActivity : H5BaseMvvmActivity<GameVoucherHomeViewModel>() {

    /**
     * These are assigned in initView; using any of them before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var voucherRuleIv: ImageView
    private lateinit var searchTv: TextView
    private lateinit var myVoucherTv: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * adapter holds the rows, while footerRecyclerAdapter wraps it, is what the RecyclerView uses,
     * and adds the "no more" footer.
     */
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var footerRecyclerAdapter: FooterRecyclerAdapter

    override fun getLayoutId(): Int {
        return R.layout.game_voucher_activity_home
    }

    override fun initView() {
        setTitle(ResHelper.getString(R.string.game_welfare_voucher))

        voucherRuleIv = findViewById(R.id.iv_voucher_rule)
        searchTv = findViewById(R.id.tv_main_search)
        myVoucherTv = findViewById(R.id.tv_my_voucher)
        recyclerView = findViewById(R.id.recycler_view)
        refreshLayout = findViewById(R.id.refresh_layout)

        // Opens introUrl with a v query value taken from UserCenterUtils.getCacheLimit().
        voucherRuleIv.setOnClickListener {
            RouterHelper.Common.openUrl(
                introUrl + "?v=" + UserCenterUtils.getCacheLimit()
            )
        }
        searchTv.setOnClickListener {
            StatisticsUtils.trackClick(
                this,
                "fuli_coupons",
                "搜索"
            )
            RouterHelper.Voucher.openVoucherSearch()
        }
        myVoucherTv.setOnClickListener {
            StatisticsUtils.trackClick(
                this,
                "fuli_coupons",
                "我的代金券"
            )
            RouterHelper.UserCenter.openMyWelfare(this)
        }
        // The spinner started here is stopped in the voucherTypes observer, once new data arrives.
        refreshLayout.setOnRefreshListener { viewModel.reloadData() }

        adapter = MultiTypeAdapter()
        // Only VoucherTypeEntity is registered, so every item passed to setItems must be of that
        // type.
        adapter.register(
            VoucherTypeEntity::class.java,
            GameVoucherItemBinder(this)
        )
        footerRecyclerAdapter = FooterRecyclerAdapter(adapter)
        footerRecyclerAdapter.setNoMoreTextRes(R.string.game_welfare_voucher_no_more)
        recyclerView.adapter = footerRecyclerAdapter
        recyclerView.addItemDecoration(ItemDecorationHelper.createVerticalDivider15(this))
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        // The whole list arrives in one load, so every emission replaces all items, clears the
        // footer's loading flag and shows the "no more" footer at once, with no paging.
        viewModel.voucherTypes.observe(this, {
            adapter.setItems(it)
            refreshLayout.isRefreshing = false
            footerRecyclerAdapter.resetLoadingFlag()
            footerRecyclerAdapter.showNoMore()
        })
        // First load. Later loads come from the refresh listener and the two bus observers below.
        viewModel.reloadData()
        // only the activity on top of the stack handles the receive event
        LiveDataBus.get().with("event_receive_voucher", VoucherEntity::class.java)
            .observeEvent(this) {
                // The check compares by identity, so another instance of this activity lower in
                // the stack also ignores the event.
                if (ActivityStackManager.getInstance().topActivity != this) return@observeEvent
                handleVoucherClick(it)
            }
        // The Boolean payload is ignored; any event triggers a full reload.
        LiveDataBus.get().with("event_voucher_data_refresh", Boolean::class.java)
            .observeEvent(this) { viewModel.reloadData() }
        // Any user-info event, such as a login or logout, reloads the list.
        H5UserManager.getInstance().observeUserInfo().observeEvent(this) { viewModel.reloadData() }
    }

    /**
     * The checks run in a fixed order: network, then login, then click tracking, then the receive
     * path. A failed check returns with only a toast or a login prompt, and no click is recorded.
     */
    private fun handleVoucherClick(data: VoucherEntity) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortResToast(R.string.err_no_network)
            return
        }
        if (!H5UserManager.getInstance().isLoggedIn) {
            H5UserManager.getInstance().loginWithErrorToast(this, "代金券领取需要登录")
            return
        }
        StatisticsUtils.trackClick(
            this,
            "fuli_coupons",
            data.title ?: "通用券"
        )
        if (VoucherUtils.isReceivable(data)) {
            // limit types 5 and 6 are received through a dialog
            if (data.receiveLimitType != 5 && data.receiveLimitType != 6) {
                receiveVoucher(data)
            } else {
                // gameId, id and title must be non-null here because of the !! operators; tip is
                // passed as it is.
                VoucherUtils.showThroughDialog(
                    data.gameId!!,
                    data.id!!,
                    data.title!!,
                    data.tip,
                    supportFragmentManager
                )
            }
        } else {
            // A voucher that cannot be received shows its tip as a toast.
            ToastUtils.showShortTextToast(data.tip)
        }
    }

    private fun receiveVoucher(data: VoucherEntity) {
        // Each call returns a new LiveData, and a new observer is bound to this activity for each
        // click. A null result shows nothing, and a non-null result opens
        // VoucherReceiveDialogFragment with the returned voucher.
        viewModel.receiveVoucher(data.gameId!!, data.id!!, data.tip)
            .observe(this, { receiveVoucher: VoucherEntity? ->
                if (receiveVoucher != null) {
                    VoucherReceiveDialogFragment.show(receiveVoucher, this.supportFragmentManager)
                }
            })
    }

    /**
     * The base class's page status handling targets the refresh layout, not the whole content
     * view.
     */
    override fun getPageStatusTarget(): Any {
        return refreshLayout
    }
}
