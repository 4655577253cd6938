/*
 * Hosts the user's welfare screen as two tabs, vouchers and game gifts, on top of the shared tab
 * activity. parseArguments chooses the starting tab from the bundle. onAdapterReady fills the
 * pager in a fixed order, so index 0 is vouchers and index 1 is gifts. Each tab selection is
 * logged under that tab's visible title.
 */
package com.h4399.gamebox.module.usercenter.welfare

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.h4399.gamebox.R
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseTabActivity
import com.h4399.gamebox.module.gift.my.MyGameGiftFragment
import com.h4399.gamebox.module.usercenter.welfare.voucher.UserVoucherFragment
import com.h4399.gamebox.ui.vp.CommonViewPagerAdapter
import com.h4399.gamebox.utils.StatisticsUtils

/**
 * 用户的福利页面：代金券 + 礼包的 Tab 布局页面
 */
@Route(path = "/usercenter/my/welfare")
class UserWelfareActivity : H5BaseTabActivity() {
    override fun initView() {
        title = getString(R.string.user_center_my_welfare)
        // The click handler ignores the view it receives, so every tap takes the same route.
        findViewById<TextView>(R.id.tv_manager).setOnClickListener { v: View -> onManagerClick(v) }
        super.initView()
    }

    override fun getLayoutId(): Int {
        return R.layout.user_activity_welfare
    }

    override fun parseArguments(params: Bundle?) {
        super.parseArguments(params)
        // A missing bundle or key falls back to 0, the voucher tab; for example, key_position 1
        // starts on the gifts tab.
        currentPosition = params?.getInt("key_position") ?: 0
    }

    public override fun onTabSelected(tab: TabLayout.Tab, position: Int) {
        // The statistics label is the tab's displayed title, so it follows the string resources
        // and the active locale.
        StatisticsUtils.trackClick(this, "my_fuli", pagerAdapter.getPageTitle(position).toString())
    }

    private fun onManagerClick(view: View) {
        RouterHelper.openHomeFirstPosition()
    }

    override fun onAdapterReady(pagerAdapter: CommonViewPagerAdapter) {
        // Insertion order fixes the tab indices that key_position refers to.
        pagerAdapter.addFragmentWithResTitle(UserVoucherFragment(), R.string.user_welfare_voucher)
        pagerAdapter.addFragmentWithResTitle(MyGameGiftFragment.newInstance(), R.string.user_welfare_gift)
    }
}
