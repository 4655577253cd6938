/*
 * Loads forum categories from the chat group repository and feeds them into the paged list state.
 * Each successful request clears the shared items list, refills it with the full result and posts
 * it wrapped. An empty result or a failed call shows the error view instead.
 */
package com.h4399.gamebox.module.community.forum

import android.app.Application
import com.h4399.gamebox.data.entity.base.DataListWrapper
import com.h4399.gamebox.data.entity.chatgroup.CategoryEntity
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper
import com.h4399.gamebox.module.chatgroup.data.ChatGroupRepository
import com.h4399.gamebox.ui.refresh.BasePageListViewModel
import com.h4399.gamebox.utils.RxUtils

internal class CommunityForumViewModel(application: Application) :
  BasePageListViewModel<H5BaseRepository, CategoryEntity>(application) {

  override fun requestPage(curPage: Int) {
    // Categories come back as one whole list, so curPage is ignored and each request replaces
    // items.
    ChatGroupRepository.getInstance().getCategories().compose(RxUtils.singleTransformer())
      .subscribe(object : SingleObserverWrapper<List<CategoryEntity>>() {

        override fun onResult(list: List<CategoryEntity>) {
          items.clear()
          items.addAll(list)

          // Both flags are passed as false, and the wrapper is built from items, which was just
          // refilled.
          val wrapper = DataListWrapper(false, false, items)
          // An empty result goes to the same error view as a failure, with null passed because
          // there is no throwable.
          if (wrapper.isEmpty()) {
            showError3(null)
          } else {
            postWrapper(wrapper)
            showContent()
          }
        }

        override fun onFailure(t: Throwable) {
          showError3(t)
        }
      })
  }
}
