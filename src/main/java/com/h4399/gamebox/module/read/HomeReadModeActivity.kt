/*
 * Shows the home page modules in a read-only list and lets the user leave that mode. initData
 * registers an observer on the view model's home info before it starts a load. Each result refills
 * the items list that backs the multi-type adapter, and a footer adapter wraps that list to show
 * the no-more marker. Each ModuleEntity goes to one of seven binders according to its
 * displayStyle. Pull-to-refresh reloads through the same observer, and the exit button stores a
 * privacy time of -1 before restarting the app.
 */
package com.h4399.gamebox.module.read

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.h4399.gamebox.R
import com.h4399.gamebox.app.storage.GlobalStorage
import com.h4399.gamebox.data.entity.base.DataEntity
import com.h4399.gamebox.data.entity.home.HomeInfoEntity
import com.h4399.gamebox.data.entity.home.ModuleEntity
import com.h4399.gamebox.databinding.ActivityHomeReadModeBinding
import com.h4399.gamebox.library.arch.mvvm.activities.H5BaseMvvmActivity
import com.h4399.gamebox.module.home.HomeViewModel
import com.h4399.gamebox.module.home.adapter.HomeAdModuleListItem2Binder
import com.h4399.gamebox.module.home.adapter.HomeAdModuleListItemBinder
import com.h4399.gamebox.module.home.adapter.HomeGameModuleGridItemNew2Binder
import com.h4399.gamebox.module.home.adapter.HomeGameModuleGridItemNew4Binder
import com.h4399.gamebox.module.home.adapter.HomeGameModuleGridItemNewBinder
import com.h4399.gamebox.module.home.adapter.HomeGameModuleSmallRecommendItemBinder
import com.h4399.gamebox.module.home.adapter.HomeGameModuleVideoItemBinder
import com.h4399.robot.thirdpart.video.H5Video
import com.h4399.robot.tools.AppUtils
import com.h4399.robot.uiframework.layout.RefreshLayout
import com.h4399.robot.uiframework.recyclerview.FooterRecyclerAdapter
import com.h4399.robot.uiframework.recyclerview.multitype.MultiTypeAdapter

/**
 * 首页阅读者模式
 *
 */
class HomeReadModeActivity : H5BaseMvvmActivity<HomeViewModel>() {
  /**
   * Inflating on first access also sets the content view, so whichever override first touches
   * viewBinding triggers inflation, for example getPageStatusTarget.
   */
  private val viewBinding: ActivityHomeReadModeBinding by lazy {
    ActivityHomeReadModeBinding
      .inflate(layoutInflater)
      .also { setContentView(it.root) }
  }

  /**
   * 列表
   */
  private lateinit var multiTypeAdapter: MultiTypeAdapter
  private lateinit var footerRecyclerAdapter: FooterRecyclerAdapter
  private lateinit var linearLayoutManager: LinearLayoutManager
  /**
   * MultiTypeAdapter is built on this list, and onHomeInfoLoaded replaces its contents in place
   * instead of reassigning the field.
   */
  private val items = mutableListOf<DataEntity>()

  override fun getPageStatusTarget(): RefreshLayout = viewBinding.refreshLayout
  override fun getLayoutId(): Int = R.layout.activity_home_read_mode
  override fun getStatusBarColor(): Int = R.color.color_primary_dark

  override fun initData() {
    // The observer is registered before setPageIndex and reloadData, so the first result reaches
    // onHomeInfoLoaded.
    viewModel.getHomeInfo()
      .observe(this) { onHomeInfoLoaded(it) }
    viewModel.setPageIndex(1)
    viewModel.reloadData()
  }

  /**
   * 首页数据加载成功
   */
  private fun onHomeInfoLoaded(homeInfoEntity: HomeInfoEntity) {
    H5Video.pauseAll()
    // This ends the spinner that onRefresh turns on, because both the first load and every refresh
    // report here.
    viewBinding.refreshLayout.isRefreshing = false
    items.clear()
    items.addAll(homeInfoEntity.modules)
    footerRecyclerAdapter.showNoMore()
    viewModel.loadTips()
  }

  override fun initView() {
    viewBinding.exitButton.setOnClickListener { onCloseClick(it) }
    initRecyclerView()
    viewBinding.refreshLayout.setOnRefreshListener { onRefresh() }
  }

  /**
   * 初始化RecyclerView
   */
  private fun initRecyclerView() {
    multiTypeAdapter = MultiTypeAdapter(items)
    multiTypeAdapter.setLifecycleOwner(this)
    // The linker returns an index into the binders in the order they are passed to to(), so
    // getModuleViewType must stay in step with that order.
    multiTypeAdapter.register(ModuleEntity::class.java)
      .to(
        HomeGameModuleGridItemNewBinder(this),
        HomeGameModuleGridItemNew2Binder(this),
        HomeGameModuleGridItemNew4Binder(this),
        HomeAdModuleListItemBinder(this),
        HomeAdModuleListItem2Binder(this),
        HomeGameModuleSmallRecommendItemBinder(this),
        HomeGameModuleVideoItemBinder(this)
      ).withLinker { position, item ->
        getModuleViewType(position, item)
      }
    // 1. 添加底部NoMore
    footerRecyclerAdapter = FooterRecyclerAdapter(multiTypeAdapter)
    // 2. 设置给RecyclerView
    linearLayoutManager = LinearLayoutManager(this)
    viewBinding.recyclerView.layoutManager = linearLayoutManager
    viewBinding.recyclerView.adapter = footerRecyclerAdapter
    viewBinding.recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
  }

  /**
   * 根据展示样式返回对应Binder的下标
   */
  private fun getModuleViewType(
    position: Int,
    item: ModuleEntity
  ): Int {
    // For example, "ad_2" returns 4, the fifth binder, HomeAdModuleListItem2Binder. Any unknown
    // style falls back to 0, the grid_1 binder.
    return when (item.displayStyle) {
      "grid_1" -> {
        0
      }
      "grid_2" -> {
        1
      }
      "grid_4" -> {
        2
      }
      "ad_1" -> {
        3
      }
      "ad_2" -> {
        4
      }
      "small_recommend" -> {
        5
      }
      "video" -> {
        6
      }
      else -> {
        0
      }
    }
  }

  /**
   * 关闭点击
   */
  private fun onCloseClick(view: View) {
    // ReadModeDialog's positive button takes the same exit path: store -1 as the privacy time,
    // then restart the app.
    GlobalStorage.getInstance().setPrivacyTime(-1)
    AppUtils.restartApp(this)
  }

  /**
   * 刷新数据
   */
  private fun onRefresh() {
    viewBinding.refreshLayout.isRefreshing = true
    viewModel.reloadData()
  }

  override fun onPause() {
    super.onPause()
    H5Video.pauseAll()
  }

  override fun onDestroy() {
    // H5Video.releaseAll runs before super.onDestroy, while onPause only calls pauseAll.
    H5Video.releaseAll()
    super.onDestroy()
  }
}
