/*
 * Splits the voucher tab into two sub-tabs, unused and invalid, each a UserVoucherStateFragment
 * built with its own action code that selects which vouchers it loads.
 */
package com.h4399.gamebox.module.usercenter.welfare.voucher

import com.h4399.gamebox.R
import com.h4399.gamebox.library.arch.mvvm.fragment.H5CommonTabFragment
import com.h4399.gamebox.ui.vp.CommonViewPagerAdapter

/**
 * 用户的-福利中心的-代金券的 TabLayout 页面
 */
class UserVoucherFragment : H5CommonTabFragment() {
    /**
     * Tabs appear in insertion order, unused first and invalid second.
     */
    override fun initAdapter(pagerAdapter: CommonViewPagerAdapter) {
        // 1：未使用
        pagerAdapter.addFragmentWithTitle(
            UserVoucherStateFragment.Companion.newInstance(1),
            getString(R.string.user_welfare_voucher_unused)
        )
        // 2：已失效
        pagerAdapter.addFragmentWithTitle(
            UserVoucherStateFragment.Companion.newInstance(2),
            getString(R.string.user_welfare_voucher_invalid)
        )
    }
}
