/*
 * Shows one user's favorited activities in a pull-to-refresh list, with an edit mode for selecting
 * and deleting entries. newInstance stores the user id in the arguments, handleArguments reads it
 * back, and the no-argument initData passes it to the view model and starts a load. The view
 * model's LiveData then feeds onActivitiesLoaded, which replaces the adapter's items. Selections
 * are kept in selectedActivities, which item callbacks and the bottom controller's select-all both
 * change, and which is mirrored into the controller's count and select-all flag. Delete sends the
 * joined ids to the view model, then reloads and tells the hosting UserFavoriteActivity to leave
 * edit mode.
 */
package com.h4399.gamebox.module.usercenter.favorite.activities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.square.ActivityEntity
import com.h4399.gamebox.library.arch.mvvm.fragment.H5BaseMvvmFragment
import com.h4399.gamebox.library.recyclerview.listener.ItemSelectListener
import com.h4399.gamebox.module.usercenter.favorite.BottomEventListener
import com.h4399.gamebox.module.usercenter.favorite.CommonBottomViewController
import com.h4399.gamebox.module.usercenter.favorite.UserFavoriteActivity
import com.h4399.gamebox.module.usercenter.favorite.activities.adapter.FavoriteActivitiesAdapter
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter

/**
 * 模块：用户个人中心
 *
 *
 * 功能：收藏的活动
 */
class FavoriteActivitiesFragment : H5BaseMvvmFragment<FavoriteActivitiesViewModel>(), ItemSelectListener<ActivityEntity> {
    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SwipeRefreshLayout? = null

    //用户id
    private lateinit var userId: String

    //每种类型ui控制器
    private lateinit var viewController: CommonBottomViewController

    //编辑状态
    private var editMode = false
    private lateinit var footerAdapter: FooterRecyclerAdapter
    private lateinit var adapter: FavoriteActivitiesAdapter

    //选中的活动列表
    private val selectedActivities: MutableList<ActivityEntity> = ArrayList()

    /**
     * Runs on each list emission. The view model fetches the whole list in one request with no
     * further pages, so the footer is always set to its no-more state.
     */
    private fun onActivitiesLoaded(list: List<ActivityEntity>) {
        refreshLayout?.isRefreshing = false
        adapter.replaceItems(list)
        footerAdapter.showNoMore()
    }

    /**
     * Wraps the item adapter in FooterRecyclerAdapter so a footer row can follow the items. It
     * must run after recyclerView is looked up; otherwise the let block is skipped and no adapter
     * is attached.
     */
    private fun initAdapter() {
        val context = requireContext()
        adapter = FavoriteActivitiesAdapter(context, this)
        val manager = LinearLayoutManager(activity)
        footerAdapter = FooterRecyclerAdapter(adapter)
        recyclerView?.let {
            it.layoutManager = manager
            it.adapter = footerAdapter
        }
    }

    private fun startRefresh() {
        // This is only reached from the refresh listener set in initView, so refreshLayout is
        // already assigned.
        refreshLayout!!.isRefreshing = true
        viewModel.loadData()
    }

    /**
     * Joins ids in selection order with commas; for example, ids 3, 7 and 9 give "3,7,9". An empty
     * selection gives an empty string.
     */
    private fun joinSelectedIds(): String {
        val size = selectedActivities.size
        val buffer = StringBuffer()
        for (i in 0 until size) {
            if (i != 0) {
                buffer.append(",")
            }
            buffer.append(selectedActivities[i].id)
        }
        return buffer.toString()
    }

    override fun getLayoutId(): Int {
        return R.layout.h5_common_fragment_edit_list
    }

    override fun initData(view: View?, savedInstanceState: Bundle?) {
        viewModel.getActivities().observe(this) { activityList: List<ActivityEntity> ->
            onActivitiesLoaded(
                activityList
            )
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        //初始化ui控制器
        viewController = CommonBottomViewController(
            view,
            object : BottomEventListener {
                // Rebuilds the selection from scratch. Select-all copies every current adapter
                // item, and deselect leaves the list empty.
                override fun onSelectAll(isAll: Boolean) {
                    selectedActivities.clear()
                    if (isAll) selectedActivities.addAll(adapter.items)
                    adapter.isSelectAll = isAll
                    viewController.selectedCount = selectedActivities.size
                }

                override fun delete() {
                    // Each delete gets a fresh LiveData and a new observer tied to the fragment.
                    // The observer fires only when the view model posts true, which happens on
                    // success.
                    val data = viewModel.cancelCollect(joinSelectedIds())
                    //删除点击
                    data.observe(this@FavoriteActivitiesFragment) { b: Boolean ->
                        selectedActivities.clear()
                        viewModel.loadData()
                        //修改fragment状态
                        (activity as UserFavoriteActivity?)!!.setEditMode(false)
                    }
                }
            })
        viewController.deleteBtnFormatRes = R.string.user_favorite_select_count_format

        //view
        recyclerView = view.findViewById(R.id.recycler_view)
        refreshLayout = view.findViewById(R.id.refresh_layout)
        initAdapter()
        refreshLayout?.setPadding(0, 0, 0, 0)
        refreshLayout!!.setOnRefreshListener { startRefresh() }
    }

    override fun getPageView(): Any? {
        return refreshLayout
    }

    override fun handleArguments(params: Bundle) {
        //获得userId
        userId = params.getString("key_user_id") + ""
    }

    /**
     * userId must already be set by handleArguments, or reading the lateinit field throws.
     */
    override fun initData() {
        viewModel.userId = userId
        viewModel.loadData()
    }

    /**
     * 是否有 item
     *
     * @return true 有item, false 没有
     */
    fun hasItems(): Boolean {
        // Counts only the item adapter, so the footer row is not included.
        return adapter.itemCount > 0
    }

    val isEditMode: Boolean
        get() = editMode

    override fun onItemSelected(entity: ActivityEntity) {
        //check
        if (entity.isSelect) {
            // The contains check keeps a repeated selected callback from adding the same entity
            // twice.
            if (!selectedActivities.contains(entity)) selectedActivities.add(entity)
        } else {
            selectedActivities.remove(entity)
        }

        //修改全选按钮
        val size = selectedActivities.size
        // The select-all flag is on only when every item is selected: 4 of 4 turns it on, and 3 of
        // 4 turns it off.
        viewController.selectAll = size == adapter.itemCount

        //实时修改删除按钮上选中条数
        viewController.selectedCount = selectedActivities.size
    }

    /**
     * Toggling resets select-all and turns pull-to-refresh off while editing. Entering edit mode
     * only zeroes the shown count, while leaving it clears selectedActivities.
     */
    fun setEditMode(value: Boolean) {
        editMode = value
        adapter.isEditMode = value
        viewController.bottomVisible = value
        viewController.selectAll = false
        refreshLayout?.isEnabled = !value

        //清空
        if (editMode) viewController.selectedCount = 0 else selectedActivities.clear()
    }

    companion object {
        /**
         * The id goes under the same key that handleArguments reads.
         */
        fun newInstance(userId: String?): FavoriteActivitiesFragment {
            val fragment = FavoriteActivitiesFragment()
            //传递用户id
            val b = Bundle()
            b.putString("key_user_id", userId)
            //设置参数
            fragment.arguments = b
            return fragment
        }
    }
}
