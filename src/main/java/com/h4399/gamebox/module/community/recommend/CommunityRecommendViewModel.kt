/*
 * Builds the recommendation feed as a mixed list of watch entries and at most one talent block.
 * The first page waits for watches and talent summaries together and rebuilds items from scratch.
 * Later pages only append watch entries to the same items. Results go out through postWrapper, and
 * errors from either path go to errorConsumer.
 */
package com.h4399.gamebox.module.community.recommend

import android.app.Application
import com.h4399.gamebox.app.storage.GlobalStorage
import com.h4399.gamebox.data.entity.base.DataListWrapper
import com.h4399.gamebox.data.entity.base.ResponseListData
import com.h4399.gamebox.data.entity.square.WatchInfoEntity
import com.h4399.gamebox.module.community.data.model.CommunityTalentItem
import com.h4399.gamebox.module.square.data.SquareRepository
import com.h4399.gamebox.ui.refresh.BasePageListViewModel
import com.h4399.robot.tools.ObjectUtils
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class CommunityRecommendViewModel(application: Application) :
  BasePageListViewModel<SquareRepository, Any>(application) {

  private fun loadWithTalents() {
    // Waits for both page 1 of watches and the talent summary. If either fails, errorConsumer gets
    // the error. The first subList takes at most two watches.
    val disposable = Single.zip(
      repository.getWatchInfoList(1), repository.getTalentSummaries(),
      BiFunction<ResponseListData<WatchInfoEntity>, List<Any>, DataListWrapper<Any>> { data, talentList: List<Any> ->
        // 全部推荐
        items.clear()

        // 前2个
        items.addAll(data.dataList.subList(0, minOf(2, data.dataList.size)))
        // 达人
        if (!ObjectUtils.isEmpty(talentList) && GlobalStorage.getInstance().talent == 1) {
          // The block is added only when the summaries are non-empty and the stored talent setting
          // equals 1. With five watches the order is watch 0, watch 1, talent block, then watches
          // 2 to 4. With one watch it is watch 0, then the block.
          items.add(CommunityTalentItem(talentList))
        }
        // 其余推荐
        items.addAll(data.dataList.subList(minOf(2, data.dataList.size), data.dataList.size))

        // The flag is true only when totalPage exceeds 1, the page just loaded.
        DataListWrapper<Any>(data.totalPage > 1, items)
      }
    ).subscribe({ wrapper: DataListWrapper<Any> ->
      // 达人数据成功一起刷新
      postWrapper(wrapper)
      showContent()
    }, errorConsumer)
    addDisposable(disposable)
  }

  override fun requestPage(curPage: Int) {
    // isFirstPage picks the path, and only the first page refreshes the talent block and calls
    // showContent.
    if (isFirstPage) {
      loadWithTalents()
    } else {
      // 只请求推荐
      addDisposable(repository.getWatchInfoList(curPage).subscribe({ data ->
        items.addAll(data.dataList)
        // With curPage 2 and totalPage 3 the flag is true; with curPage 3 it is false.
        postWrapper(DataListWrapper<Any>(data.totalPage > curPage, items))
      }, errorConsumer))
    }
  }
}
