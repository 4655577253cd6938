/*
 * Base fragment that shows a ViewPager of child fragments under a TabLayout and draws each tab
 * with a custom item view. Everything is wired in onViewCreated. The adapter uses
 * childFragmentManager, and the tab strip is linked to the pager before the subclass fills the
 * adapter in initAdapter. notifyDataSetChanged then makes the linked TabLayout rebuild its tabs
 * from the adapter's titles. The tabs are restyled only after that, because restyling needs the
 * tabs to exist. A layout passed as layoutId must still bind as H5CommonFragmentTabBinding.
 */
package com.h4399.gamebox.library.arch.mvvm.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.h4399.gamebox.R
import com.h4399.gamebox.databinding.H5CommonFragmentTabBinding
import com.h4399.gamebox.library.tablayout.TabLayoutHelper
import com.h4399.gamebox.ui.vp.CommonViewPagerAdapter

abstract class H5CommonTabFragment(
    @LayoutRes private val layoutId: Int = R.layout.h5_common_fragment_tab,
) : Fragment(layoutId) {

    private lateinit var pagerAdapter: CommonViewPagerAdapter
    /**
     * This is never reassigned, so the pager always opens on the first page.
     */
    private var currentPosition = 0

    /**
     * Binds on each access through requireView, so binding is only usable once the view exists,
     * from onViewCreated on.
     */
    private val viewBinding: H5CommonFragmentTabBinding
        get() = H5CommonFragmentTabBinding.bind(requireView())

    protected val binding get() = viewBinding

    private fun setupTabItem(tab: TabLayout.Tab?) {
        tab?.setCustomView(R.layout.h5_common_second_tab_item)
        val tvTab = tab?.customView?.findViewById<TextView>(R.id.tv_tab)
        tvTab?.text = tab?.text
    }

    private fun setupTabTitles(tabLayout: TabLayout) {
        val count = pagerAdapter.count
        // The range includes count, so with three pages it queries indexes 0 to 3. getTabAt
        // returns null for index 3, and setupTabItem ignores a null tab.
        for (i in 0..count) {
            setupTabItem(tabLayout.getTabAt(i))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagerAdapter = CommonViewPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        initAdapter(pagerAdapter)
        pagerAdapter.notifyDataSetChanged()
        binding.viewPager.offscreenPageLimit = 3

        binding.viewPager.setCurrentItem(currentPosition)

        // 处理页面跳转事件
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(binding.viewPager),
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })

        TabLayoutHelper.disableTabLongClick(binding.tabLayout)
        setupTabTitles(binding.tabLayout)
    }

    protected abstract fun initAdapter(pagerAdapter: CommonViewPagerAdapter)

}
