/*
 * Hosts a ViewPager of fragments linked to a TabLayout, with the pages supplied by subclasses.
 * initView finds both views and attaches a CommonViewPagerAdapter, and initData must run after it
 * because it uses that lateinit adapter. initData lets the subclass fill the adapter in
 * onAdapterReady and opens the pager at currentPosition. It then forwards tab selection to the
 * overridable onTabSelected and onTabUnselected hooks, keeping currentPosition equal to the
 * selected tab.
 */
package com.h4399.gamebox.library.arch.mvvm.activities

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.h4399.gamebox.R
import com.h4399.gamebox.library.tablayout.TabLayoutHelper
import com.h4399.gamebox.library.tablayout.TabSelectedListener
import com.h4399.gamebox.ui.vp.CommonViewPagerAdapter

abstract class H5BaseTabActivity : H5BaseActivity() {

    private var tabLayout: TabLayout? = null
    protected var viewPager: ViewPager? = null
    protected lateinit var pagerAdapter: CommonViewPagerAdapter
    protected var currentPosition = 0

    override fun initView() {
        tabLayout = findViewById(R.id.tab_layout)
        viewPager = findViewById(R.id.view_pager)
        pagerAdapter = CommonViewPagerAdapter(supportFragmentManager)
        viewPager?.adapter = pagerAdapter
        tabLayout?.setupWithViewPager(viewPager)
    }

    override fun getLayoutId(): Int = R.layout.h5_common_activity_tab

    override fun initData() {
        onAdapterReady(pagerAdapter)
        pagerAdapter.notifyDataSetChanged()
        // The limit is the page count, so no page is destroyed when swiping away from it.
        // ViewPager raises a limit below 1, such as the 0 of an empty adapter, to 1.
        viewPager?.offscreenPageLimit = pagerAdapter.count

        viewPager?.setCurrentItem(currentPosition)

        // 处理相关事件
        TabLayoutHelper.bindingFirstTabChangeListener(tabLayout!!, viewPager!!, object : TabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                currentPosition = tab.position
                this@H5BaseTabActivity.onTabSelected(tab, currentPosition)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                this@H5BaseTabActivity.onTabUnselected(tab, tab.position)
            }
        })
        TabLayoutHelper.disableTabLongClick(tabLayout!!)
        // Both !! throw unless onAdapterReady added more than currentPosition pages. For example,
        // with currentPosition 2 the adapter needs at least three pages.
        val tab = tabLayout!!.getTabAt(currentPosition)!!
        TabLayoutHelper.setupCustomTab(tab)
    }

    abstract fun onAdapterReady(pagerAdapter: CommonViewPagerAdapter)

    open fun onTabSelected(tab: TabLayout.Tab, index: Int) {
    }

    open fun onTabUnselected(tab: TabLayout.Tab?, index: Int) {
    }

}
