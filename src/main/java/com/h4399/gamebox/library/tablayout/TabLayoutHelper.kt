/*
 * Links a TabLayout to a ViewPager and styles its tabs. Both binding methods register a
 * TabLayoutOnPageChangeListener so page swipes move the tab selection, plus a tab listener that
 * forwards selection changes to the optional TabSelectedListener. The first-level variant gives
 * only the selected tab the h5_common_custom_tab view; the second-level helpers apply
 * h5_common_second_tab_item to every tab and swallow long presses.
 */
package com.h4399.gamebox.library.tablayout

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.h4399.gamebox.R

/**
 * TabLayout 帮助类
 */
object TabLayoutHelper {
    /**
     * 一级 Tab 的自定义样式  layout/h5_common_custom_tab
     */
    fun bindingFirstTabChangeListener(
        tabLayout: TabLayout,
        viewPager: ViewPager,
        listener: TabSelectedListener? = null
    ) {
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(viewPager),
            TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Inflates the custom layout onto the newly selected tab and copies the tab's text
                // into tv_tab, so that text must already be set.
                setupCustomTab(tab)
                listener?.onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                //清除切换后不被选中的 Tab 的自定义 view
                tab.setCustomView(null)
                listener?.onTabUnselected(tab)
            }
        })
    }

    /**
     * Same wiring as above, but tab views are left untouched.
     */
    fun bindingTabChangeListener(
        tabLayout: TabLayout,
        viewPager: ViewPager,
        listener: TabSelectedListener? = null
    ) {
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(viewPager),
            TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                listener?.onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                listener?.onTabUnselected(tab)
            }
        })
    }

    fun setupCustomTab(tab: TabLayout.Tab) {
        tab.setCustomView(R.layout.h5_common_custom_tab)
        val textView: TextView? = tab.customView?.findViewById(R.id.tv_tab)
        textView?.text = tab.text
    }

    fun disableTabLongClick(tabLayout: TabLayout) {
        val tabCount = tabLayout.tabCount
        // Safe calls skip any index that has no tab or view.
        for (i in 0..tabCount) {
            tabLayout.getTabAt(i)?.view?.isLongClickable = false
            // The listener returns true, consuming the long press so no default long-press
            // handling runs.
            tabLayout.getTabAt(i)?.view?.setOnLongClickListener { view ->
                consumeTabLongClick(
                    view
                )
            }
        }
    }

    private fun consumeTabLongClick(view: View): Boolean {
        return true
    }

    fun setupSecondTab(tab: TabLayout.Tab?) {
        // A null tab turns every step here into a no-op.
        tab?.setCustomView(R.layout.h5_common_second_tab_item)
        val textView: TextView? = tab?.customView?.findViewById(R.id.tv_tab)
        textView?.text = tab?.text
    }

    /**
     * Applies the long-press suppression of disableTabLongClick and the second-level layout to
     * each tab in one pass.
     */
    fun setupSecondTabs(tabLayout: TabLayout) {
        val tabCount = tabLayout.tabCount
        for (i in 0..tabCount) {
            tabLayout.getTabAt(i)?.view?.isLongClickable = false
            tabLayout.getTabAt(i)?.view?.setOnLongClickListener { view ->
                consumeSecondTabLongClick(
                    view
                )
            }
            setupSecondTab(tabLayout.getTabAt(i))
        }
    }

    private fun consumeSecondTabLongClick(view: View): Boolean {
        return true
    }
}
