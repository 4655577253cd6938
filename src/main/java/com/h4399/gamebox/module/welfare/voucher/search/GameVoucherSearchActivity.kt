/*
 * Runs a voucher search screen that shares GameVoucherHomeViewModel with the voucher home module.
 * A keyword from the edit box is stored on the view model and filterVouchers is called, and the
 * voucherTypes LiveData then refills the list. Voucher taps arrive as LiveDataBus events and pass
 * through handleVoucherClick, which checks network and login and then either opens a dialog or
 * claims the voucher through the view model. The observers set in initData use views and adapters
 * assigned in initView, so those fields must be set before any emission arrives.
 */
package com.h4399.gamebox.module.welfare.voucher.search

import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.h4399.gamebox.R
import com.h4399.gamebox.app.core.user.H5UserManager
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.data.entity.voucher.VoucherTypeEntity
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity
import com.h4399.gamebox.module.welfare.voucher.GameVoucherHomeViewModel
import com.h4399.gamebox.module.welfare.voucher.VoucherReceiveDialogFragment
import com.h4399.gamebox.module.welfare.voucher.adapter.GameVoucherItemBinder
import com.h4399.gamebox.utils.ItemDecorationHelper
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.gamebox.utils.VoucherUtils
import com.h4399.robot.foundation.ActivityStackManager
import com.h4399.robot.foundation.bus.LiveDataBus
import com.h4399.robot.tools.KeyBoardUtil
import com.h4399.robot.tools.NetworkUtils
import com.h4399.robot.tools.SimpleTextWatcher
import com.h4399.robot.tools.StringUtils
import com.h4399.robot.tools.ToastUtils
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter

@Route(path = "/voucher/search")
@StabilityInferred(parameters = 0)
class GameVoucherSearchActivity : H5BaseMvvmActivity<GameVoucherHomeViewModel>() {
    private lateinit var searchEditText: EditText
    private lateinit var searchBtn: TextView
    private lateinit var clearBtn: ImageButton
    private lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * Wraps adapter and is the adapter actually attached to recyclerView, so list refreshes are
     * notified on this wrapper.
     */
    private lateinit var footerRecyclerAdapter: FooterRecyclerAdapter

    private lateinit var adapter: MultiTypeAdapter

    /**
     * The guards run in a fixed order: no network or no login returns early, so no click is
     * tracked; only after both pass is the click recorded, with a fallback label when the title is
     * null.
     */
    private fun handleVoucherClick(entity: VoucherEntity) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showShortResToast(R.string.err_no_network)
            return
        }
        if (!H5UserManager.getInstance().isLoggedIn()) {
            H5UserManager.getInstance()
                .loginWithErrorToast(this, "代金券领取需要登录")
            return
        }
        StatisticsUtils.trackClick(this, "fuli_coupons", entity.title ?: "通用券")
        if (VoucherUtils.isReceivable(entity)) {
            // Limit types 5 and 6 open the through dialog instead of claiming directly; gameId, id
            // and title must be non-null here or the !! operators throw.
            if (entity.receiveLimitType == 5 || entity.receiveLimitType == 6) {
                VoucherUtils.showThroughDialog(
                    entity.gameId!!,
                    entity.id!!,
                    entity.title!!,
                    entity.tip,
                    supportFragmentManager
                )
            } else {
                receiveVoucher(entity)
            }
        } else {
            // An unreceivable voucher only shows its tip text.
            ToastUtils.showShortTextToast(entity.tip)
        }
    }

    /**
     * Each call observes a fresh LiveData from the view model; a null result shows nothing, and
     * gameId and id must be non-null.
     */
    private fun receiveVoucher(voucherEntity: VoucherEntity) {
        viewModel.receiveVoucher(
            voucherEntity.gameId!!,
            voucherEntity.id!!,
            voucherEntity.tip
        )
            .observe(this) { voucher: VoucherEntity? ->
                if (voucher != null) {
                    VoucherReceiveDialogFragment.show(
                        voucher,
                        supportFragmentManager
                    )
                }
            }
    }

    private fun setupSearchInput() {
        val textWatcher: TextWatcher = object : SimpleTextWatcher() {
            // Reads the field rather than charSequence, so the clear button shows exactly while
            // the box holds any character.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (searchEditText.text.toString().isNotEmpty()) {
                    clearBtn.visibility = View.VISIBLE
                } else {
                    clearBtn.visibility = View.GONE
                }
            }
        }
        searchEditText.addTextChangedListener(textWatcher)
        // Fires for the IME search action or an Enter key; when a key event exists, only
        // ACTION_DOWN searches, so one Enter press (down then up) searches once, and both phases
        // are consumed.
        searchEditText.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                    performSearch()
                }
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }
    }

    /**
     * The keyboard is hidden even when the text is blank; in that case a toast appears and the
     * previous keyword stays on the view model.
     */
    private fun performSearch() {
        KeyBoardUtil.hideSoftInput(this@GameVoucherSearchActivity)
        if (StringUtils.isBlank(searchEditText.text.toString())) {
            ToastUtils.showShortResToast(R.string.search_top_text_empty)
            return
        }
        // The keyword must be set before filterVouchers runs so the filter sees the new text.
        viewModel.keyword = searchEditText.text.toString()
        viewModel.filterVouchers()
    }

    /**
     * Besides the list observer, a refresh bus event and any user-info change both call
     * reloadData.
     */
    override fun initData() {
        viewModel.voucherTypes.observe(this) { it: List<VoucherTypeEntity> ->
            Log.i("jdoe", "it.size = " + it.size)
            // Replaces all items, stops the refresh indicator, resets the footer's loading flag
            // and notifies the wrapper attached to recyclerView.
            adapter.setItems(it)
            refreshLayout.isRefreshing = false
            footerRecyclerAdapter.resetLoadingFlag()
            footerRecyclerAdapter.notifyDataSetChanged()
        }
        // 领取代金券
        LiveDataBus.get()
            .with("event_receive_voucher", VoucherEntity::class.java)
            .observe(this) {
                // Handles the event only when this activity is on top of the stack, so it ignores
                // events while another activity is above it.
                if (ActivityStackManager.getInstance()
                        .topActivity == this@GameVoucherSearchActivity
                ) {
                    handleVoucherClick(it)
                }
            }

        // 刷新数据
        LiveDataBus.get()
            .with("event_voucher_data_refresh", Boolean::class.java)
            .observe(this) { viewModel.reloadData() }
        // 处理用户状态改变
        H5UserManager.getInstance().observeUserInfo()
            .observe(this) { viewModel.reloadData() }
    }

    override fun initView() {
        searchEditText = findViewById(R.id.txt_search_edit)
        setupSearchInput()
        searchBtn = findViewById(R.id.txt_search_btn)
        clearBtn = findViewById(R.id.btn_search_clear)
        recyclerView = findViewById(R.id.recycler_view)
        // 刷新组件
        refreshLayout = findViewById(R.id.refresh_layout)
        // Pull-to-refresh is turned off; the layout is kept as the page-status target and for the
        // isRefreshing reset.
        refreshLayout.isEnabled = false
        searchBtn.setOnClickListener { view: View? -> performSearch() }
        clearBtn.visibility = View.GONE
        // Clearing the text fires the watcher, which hides the clear button again.
        clearBtn.setOnClickListener { view: View? -> searchEditText.setText("") }

        // 列表
        adapter = MultiTypeAdapter()
        adapter.register(
            VoucherTypeEntity::class.java,
            GameVoucherItemBinder(this)
        )
        footerRecyclerAdapter = FooterRecyclerAdapter(adapter)
        recyclerView.adapter = footerRecyclerAdapter
        recyclerView.addItemDecoration(ItemDecorationHelper.createVerticalDivider15(this))
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Page status views attach to refreshLayout, so initView must have run before the base class
     * asks for it.
     */
    override fun getPageStatusTarget(): Any {
        return refreshLayout
    }

    override fun getLayoutId(): Int {
        return R.layout.game_voucher_activity_search
    }

    /**
     * Runs on every start, including returns from other screens, so focus and the soft keyboard
     * come back each time.
     */
    override fun onStart() {
        super.onStart()
        searchEditText.isFocusable = true
        searchEditText.isFocusableInTouchMode = true
        searchEditText.requestFocus()
        KeyBoardUtil.showSoftInput(this@GameVoucherSearchActivity, searchEditText)
    }
}
