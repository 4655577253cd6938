/*
 * Builds a four-page ranking screen: initData fills a pager adapter with list fragments keyed
 * "new", "web", "mini" and "score", links the tabs and pager, opens the page given by the
 * "key_position" argument and gives every tab a custom layout. The tab and pager fields are set
 * only in initView, and initData depends on them, since tabLayout!! throws if it is still null.
 * Selecting a tab reports its title for click tracking, and switchTab lets callers change the page
 * later.
 */
package com.h4399.gamebox.module.game.ranking

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.h4399.gamebox.R
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseLazyFragment
import com.h4399.gamebox.library.tablayout.TabLayoutHelper
import com.h4399.gamebox.ui.vp.CommonViewPagerAdapter
import com.h4399.gamebox.utils.StatisticsUtils

/**
 * 游戏排行榜
 */
class GameRankingFragment : H5BaseLazyFragment() {
    companion object {
        @JvmStatic
        fun newInstance(position: Int): Fragment {
            val fragment = GameRankingFragment()
            val args = Bundle()
            args.putInt("key_position", position)
            fragment.arguments = args
            return fragment
        }
    }

    private var position = 0
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private lateinit var pagerAdapter: CommonViewPagerAdapter
    override fun getLayoutId(): Int {
        return R.layout.game_ranking_fragment
    }

    override fun initData() {
        // Throws if the fragment was created without arguments, so instances should come from
        // newInstance.
        position = arguments!!.getInt("key_position")
        pagerAdapter = CommonViewPagerAdapter(childFragmentManager)
        viewPager?.setAdapter(pagerAdapter)
        tabLayout?.setupWithViewPager(viewPager)
        addRankingPages(pagerAdapter)
        // Pages are added after setupWithViewPager, so this notification is what makes the pager
        // and the tabs pick up the four titles.
        pagerAdapter.notifyDataSetChanged()

        // 设置排行类型列表默认选中
        viewPager?.offscreenPageLimit = 3
        // Out-of-range indexes fall back to the first page; with four pages, 5 becomes 0 while 2
        // stays 2.
        viewPager?.setCurrentItem(if (position > pagerAdapter.getCount() - 1) 0 else position)
        viewPager?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        // onTabSelected is replaced to send the tab's title to tracking; the cast assumes every
        // page title is a String.
        tabLayout?.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(viewPager), TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabName = pagerAdapter.getPageTitle(tab.position) as String
                StatisticsUtils.trackClick(context, "home_rank", tabName)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
        TabLayoutHelper.disableTabLongClick(tabLayout!!)
        tabLayout?.let { customizeTabs(it) }
    }

    private fun addRankingPages(pagerAdapter: CommonViewPagerAdapter) {
        pagerAdapter.addFragmentWithTitle(GameRankingListFragment.newInstance("new"), getString(R.string.game_ranking_title_new))
        pagerAdapter.addFragmentWithTitle(GameRankingListFragment.newInstance("web"), getString(R.string.game_ranking_title_web))
        pagerAdapter.addFragmentWithTitle(GameRankingListFragment.newInstance("mini"), getString(R.string.game_ranking_title_mini_2))
        pagerAdapter.addFragmentWithTitle(GameRankingListFragment.newInstance("score"), getString(R.string.game_ranking_title_score))
    }

    override fun isPageStatusEnabled(): Boolean {
        return false
    }

    /**
     * Only the first position is used. An empty call or an out-of-range index is ignored.
     * pagerAdapter must already be set by initData.
     */
    fun switchTab(vararg positions: Int) {
        if (positions.isEmpty()) {
            return
        }
        val targetPosition = positions[0]
        if (targetPosition < 0) {
            return
        }
        if (targetPosition >= pagerAdapter.getCount()) {
            return
        }
        viewPager?.setCurrentItem(targetPosition)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Empties the bundle after the base class has written to it, so none of those entries are
        // kept.
        outState.clear()
    }

    private fun setupTabView(tab: TabLayout.Tab) {
        // The custom layout replaces the default tab view, so the tab text is copied into its own
        // TextView below.
        tab.setCustomView(R.layout.h5_common_second_tab_item)
        val tabTV = tab.customView?.findViewById<TextView>(R.id.tv_tab)
        tabTV?.text = tab.text
    }

    private fun customizeTabs(tabLayout: TabLayout) {
        // The loop count comes from titleResIds, not the adapter, so both must hold the same
        // number of entries or getTabAt!! throws.
        for (i in titleResIds.indices) {
            val tab: TabLayout.Tab = tabLayout.getTabAt(i)!!
            setupTabView(tab)
        }
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        tabLayout = requireView().findViewById(R.id.tab_layout)
        viewPager = requireView().findViewById(R.id.view_pager)
    }

    override fun initData(view: View?, savedInstanceState: Bundle?) {}
}

/**
 * Used only for its size in customizeTabs; the order matches addRankingPages.
 */
private val titleResIds = intArrayOf(
        R.string.game_ranking_title_new,
        R.string.game_ranking_title_web,
        R.string.game_ranking_title_mini_2,
        R.string.game_ranking_title_score
)
