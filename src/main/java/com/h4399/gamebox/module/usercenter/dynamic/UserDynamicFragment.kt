/*
 * Shows a user's activity as three swipeable tabs: album shares, chat threads and game comments.
 * Each tab is a child fragment built for the user id taken from the arguments. onViewCreated links
 * the adapter to the ViewPager and TabLayout and fills the pages through setupPages. It then
 * starts observeTabCounts, which rewrites a tab title whenever a count arrives on the LiveDataBus.
 * The title list is positional and shared by setupPages and the observers, so it must be filled
 * before any count is observed.
 */
package com.h4399.gamebox.module.usercenter.dynamic

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.h4399.gamebox.R
import com.h4399.gamebox.databinding.UserCenterFragmentUserDynamicBinding
import com.h4399.gamebox.library.tablayout.TabLayoutHelper
import com.h4399.gamebox.library.tablayout.TabSelectedListener
import com.h4399.gamebox.module.usercenter.dynamic.album.UserDynamicAlbumFragment
import com.h4399.gamebox.module.usercenter.dynamic.chat.UserChatThreadFragment
import com.h4399.gamebox.module.usercenter.dynamic.comment.UserGameCommentFragment
import com.h4399.gamebox.ui.vp.CommonViewPagerAdapter
import com.h4399.gamebox.utils.DataConvertUtils
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.kotlin.ext.viewBinding
import com.h4399.robot.foundation.ActivityStackManager
import com.h4399.robot.foundation.bus.LiveDataBus

class UserDynamicFragment : Fragment(R.layout.user_center_fragment_user_dynamic) {

    private val viewBinding by viewBinding(UserCenterFragmentUserDynamicBinding::bind)

    private lateinit var pagerAdapter: CommonViewPagerAdapter

    /**
     * Set in onCreate from the "key_user_id" argument, before onViewCreated builds the pages that
     * need it.
     */
    private lateinit var userId: String
    /**
     * Only read in onViewCreated; left at 0, it opens the album tab first.
     */
    private var currentTab = 0

    /**
     * Both lists are index-aligned: 0 is album, 1 is chat threads and 2 is game comments, matching
     * setupPages and the indices the count observers write.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private val tabTitles: MutableList<String> = ArrayList()

    /**
     * 监听动态各页的总数
     */
    private fun observeTabCounts() {
        // The channel is chosen by its string key, so every instance of this fragment observes the
        // same channel; the top-activity check limits title changes to the instance whose activity
        // is on top. Example: a count of 12 gives the album title plus formatCountString("12"),
        // while 0 or less restores the plain title.
        LiveDataBus.get().with("user_page_album_num", Int::class.javaPrimitiveType!!)
            .observe(viewLifecycleOwner) { integer: Int ->
                if (ActivityStackManager.getInstance()
                        .getTopActivity() === this.activity
                ) {
                    if (integer > 0) {
                        tabTitles[0] =
                            this.getString(R.string.user_dynamic_tabs_album) + DataConvertUtils.formatCountString(
                                integer.toString()
                            )
                    } else {
                        tabTitles[0] = this.getString(R.string.user_dynamic_tabs_album)
                    }
                    // New titles make the TabLayout, linked by setupWithViewPager, rebuild its
                    // tabs, so the secondary tab styling must be applied again afterwards.
                    this.refreshTabTitles(tabTitles)
                    TabLayoutHelper.setupSecondTabs(viewBinding.tabLayout)
                }
            }

        LiveDataBus.get().with("user_page_chat_thread_num", Int::class.javaPrimitiveType!!)
            .observe(viewLifecycleOwner) { integer: Int ->
                if (ActivityStackManager.getInstance()
                        .getTopActivity() === this.activity
                ) {
                    if (integer > 0) {
                        tabTitles[1] =
                            this.getString(R.string.user_dynamic_tabs_chat_thread) + DataConvertUtils.formatCountString(
                                integer.toString()
                            )
                    } else {
                        tabTitles[1] = this.getString(R.string.user_dynamic_tabs_chat_thread)
                    }
                    this.refreshTabTitles(tabTitles)
                    TabLayoutHelper.setupSecondTabs(viewBinding.tabLayout)
                }
            }

        LiveDataBus.get().with("user_page_game_comment_num", Int::class.javaPrimitiveType!!)
            .observe(viewLifecycleOwner) { integer: Int ->
                if (ActivityStackManager.getInstance()
                        .getTopActivity() === this.activity
                ) {
                    if (integer > 0) {
                        tabTitles[2] =
                            this.getString(R.string.user_dynamic_tabs_game_comment) +
                                    DataConvertUtils.formatCountString(integer.toString())
                    } else {
                        tabTitles[2] = this.getString(R.string.user_dynamic_tabs_game_comment)
                    }
                    this.refreshTabTitles(tabTitles)
                    TabLayoutHelper.setupSecondTabs(viewBinding.tabLayout)
                }
            }
    }

    /**
     * 设置子页面
     */
    private fun setupPages(pagerAdapter: CommonViewPagerAdapter) {
        // Clearing first keeps exactly three entries if this runs again, so the fixed indices 0 to
        // 2 stay valid.
        fragments.clear()
        tabTitles.clear()
        fragments.add(UserDynamicAlbumFragment.create(userId))
        fragments.add(UserChatThreadFragment.newInstance(userId))
        fragments.add(UserGameCommentFragment.newInstance(userId))

        tabTitles.add(this.getString(R.string.user_dynamic_tabs_album))
        tabTitles.add(this.getString(R.string.user_dynamic_tabs_chat_thread))
        tabTitles.add(this.getString(R.string.user_dynamic_tabs_game_comment))

        pagerAdapter.addFragments(fragments, tabTitles)
    }

    private fun refreshTabTitles(tabTitles: List<String>) {
        pagerAdapter.clearTitles()
        pagerAdapter.addTitles(tabTitles)
        pagerAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calling toString on a missing argument yields the text "null" rather than a Kotlin null,
        // so userId is never null once set.
        userId = arguments?.getString("key_user_id").toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagerAdapter = CommonViewPagerAdapter(childFragmentManager)
        viewBinding.viewPager.adapter = this.pagerAdapter
        // Linked before pages are added, so the tabs follow the adapter's later
        // notifyDataSetChanged calls.
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager) // 关联ViewPager
        setupPages(this.pagerAdapter)
        pagerAdapter.notifyDataSetChanged()

        // Equal to the page count (3), so all pages are created up front and kept. The album page
        // posts its total from its own load, so its count can appear before that tab is visited.
        viewBinding.viewPager.offscreenPageLimit = pagerAdapter.count
        viewBinding.viewPager.currentItem = currentTab

        // 切换tab时上报统计
        val tabHelper = TabLayoutHelper
        tabHelper.bindingTabChangeListener(
            viewBinding.tabLayout,
            viewBinding.viewPager,
            object : TabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // The logged label is the page title, which may carry the count suffix.
                    StatisticsUtils.trackClick(
                        requireContext(),
                        "mine_homepage_update",
                        pagerAdapter.getPageTitle(tab.position).toString()
                    )
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }
            })

        // 监听动态统计的刷新
        observeTabCounts()

        // 二级tab
        TabLayoutHelper.setupSecondTabs(viewBinding.tabLayout)
    }

    companion object {
        @JvmStatic
        fun newInstance(userId: String): Fragment {
            val fragment = UserDynamicFragment()
            val bundle = Bundle()
            // Written under the same key that onCreate reads. Passing the id as an argument lets
            // it survive the system recreating the fragment.
            bundle.putString("key_user_id", userId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
