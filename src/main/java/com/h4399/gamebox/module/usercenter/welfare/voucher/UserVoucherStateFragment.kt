/*
 * Lists a user's vouchers for one action code in a paged list. newInstance stores the code in the
 * arguments, and handleArguments reads it back into action. initData copies action to the view
 * model before the base class's own data setup runs. initView adds a date-limit tip only for code
 * 2, and each VoucherEntity row is drawn by UserVoucherItemBinder.
 */
package com.h4399.gamebox.module.usercenter.welfare.voucher

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.voucher.VoucherEntity
import com.h4399.gamebox.module.usercenter.welfare.voucher.adapter.UserVoucherItemBinder
import com.h4399.gamebox.ui.refresh.BasePageListFragment
import com.h4399.gamebox.utils.ItemDecorationHelper
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter

/**
 * 用户的-福利中心的-代金券的-未使用/已失效 的页面
 */
class UserVoucherStateFragment : BasePageListFragment<UserVoucherStateViewModel, VoucherEntity>() {
    /**
     * 0 means no code has been read yet; 1 is unused and 2 is invalid, as UserVoucherFragment
     * passes them.
     */
    private var action = 0
    override fun initView(rootView: View?, savedState: Bundle?) {
        super.initView(rootView, savedState)
        // Depends on action having been read from the arguments already; while it is still 0, no
        // tip is shown.
        if (action == 2) {
            pageListController.getTipView().showTip(R.string.game_welfare_voucher_date_limit)//已失效代金券添加提示
        }
    }

    override fun handleArguments(params: Bundle?) {
        // A bundle without the key yields 0, and a null bundle makes the !! throw.
        action = params?.getInt(ARG_ACTION, 0)!!
    }

    override fun initData() {
        // Set before super.initData so anything that call starts already sees the right action.
        viewModel.action = action
        super.initData()
    }

    override fun createAdapter(multiTypeAdapter: MultiTypeAdapter?): RecyclerView.Adapter<*> {
        multiTypeAdapter?.register(VoucherEntity::class.java, UserVoucherItemBinder())
        // Throws if no MultiTypeAdapter is supplied; otherwise the same adapter, now with the
        // voucher binder registered, is returned.
        return multiTypeAdapter!!
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        return ItemDecorationHelper.createVerticalDivider8(requireContext())
    }

    companion object {
        const val ARG_ACTION = "action"
        /**
         * For example, newInstance(2) builds the invalid-voucher page, which also shows the
         * date-limit tip.
         */
        fun newInstance(action: Int): UserVoucherStateFragment {
            val args = Bundle()
            val fragment = UserVoucherStateFragment()
            args.putInt(ARG_ACTION, action)
            fragment.arguments = args
            return fragment
        }
    }
}
