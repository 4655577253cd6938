/*
 * Hosts the community tab page, where three child fragments (recommend, comment, forum) sit in
 * tabs driven by TabsLayoutController. The top bar's search hint and message button are wired
 * through MainTopBarController. The starting tab comes from the "key_position" argument, which
 * newInstance writes and handleArguments reads; it takes effect when the no-argument initData
 * fills the tabs. Each page change reports a statistics click whose label depends on the page
 * index, and switchTab lets callers move to another tab later.
 */
package com.h4399.gamebox.module.community

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.h4399.gamebox.R
import com.h4399.gamebox.app.controller.MainTopBarController
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseLazyFragment
import com.h4399.gamebox.module.community.comment.CommunityCommentFragment
import com.h4399.gamebox.module.community.forum.CommunityForumFragment
import com.h4399.gamebox.module.community.recommend.CommunityRecommendFragment
import com.h4399.gamebox.ui.vp.TabsLayoutController
import com.h4399.gamebox.utils.StatisticsUtils
import com.h4399.robot.uiframework.util.ResHelper

class CommunityPageFragment : H5BaseLazyFragment() {
    private var tabsController: TabsLayoutController? = null
    private var topBarController: MainTopBarController? = null
    private var position = 0

    override fun getLayoutId() = R.layout.community_fragment_main

    override fun isPageStatusEnabled() = false

    override fun handleArguments(params: Bundle) {
        super.handleArguments(params)
        // Defaults to 0 when the argument is absent, so the first tab is shown.
        position = params.getInt("key_position")
    }

    override fun initData(view: View?, savedInstanceState: Bundle?) {
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // initData and switchTab dereference this with !!, so initView must run before either of
        // them.
        tabsController = TabsLayoutController(childFragmentManager, view)
        val tvSearch = requireView().findViewById<TextView>(R.id.tv_main_search)
        val ivMessage = requireView().findViewById<ImageView>(R.id.iv_main_message)
        ivMessage?.setImageResource(R.drawable.ic_main_message)

        // controller
        topBarController =
            MainTopBarController.Builder(requireActivity())
                .setFragmentName(CommunityPageFragment::class.java.simpleName)
                .setSearchHintView(tvSearch)
                .setUserCenterButton(ivMessage)
                .build()

        tabsController?.setOnPageChangeListener { position: Int -> reportTabSelected(position) }
    }

    override fun initData() {
        val fragments: ArrayList<Fragment> = ArrayList()
        fragments.add(CommunityRecommendFragment())
        fragments.add(CommunityCommentFragment())
        fragments.add(CommunityForumFragment())
        val titles: Array<String> = ResHelper.getStringArray(R.array.community_tabs_titles)
        tabsController!!.setFragments(fragments, titles)
        // Indices above 2 are clamped to the last tab, for example 5 becomes 2; negative values
        // pass through unchanged.
        tabsController!!.setCurrentTab(if (position > 2) 2 else position)
    }

    /**
     * The position parameter shadows the field, so the label reflects the newly selected page (for
     * example, 1 gives the comment label); indices outside 0..2 send an empty label.
     */
    private fun reportTabSelected(position: Int) {
        val action: String
        action =
            when (position) {
                0 -> "推荐"
                1 -> "评论"
                2 -> "论坛"
                else -> ""
            }
        StatisticsUtils.trackClick(requireContext(), "community", action)
    }

    /**
     * Unlike initData, this does not clamp the index to the three existing tabs.
     */
    fun switchTab(position: Int) {
        tabsController!!.setCurrentTab(position)
    }

    companion object {
        fun newInstance(position: Int): CommunityPageFragment {
            val fragment = CommunityPageFragment()
            val args = Bundle()
            args.putInt("key_position", position)
            fragment.arguments = args
            return fragment
        }
    }
}
