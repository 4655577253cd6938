/*
 * Supplies comment-feed pages and sends praise requests, both through InteractionRepository. List
 * pages go to the base class's success and error consumers. praise reports success through a fresh
 * LiveData and uses a single in-flight flag to block overlapping requests.
 */
package com.h4399.gamebox.module.community.comment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.h4399.gamebox.R
import com.h4399.gamebox.data.entity.trend.TrendInfoEntity
import com.h4399.gamebox.module.interaction.data.InteractionRepository
import com.h4399.gamebox.ui.refresh.BasePageListViewModel
import com.h4399.gamebox.utils.RxUtils
import com.h4399.robot.tools.NetworkUtils
import com.h4399.robot.tools.ToastUtils
import java.net.SocketTimeoutException

public class CommunityCommentViewModel(application: Application) :
    BasePageListViewModel<InteractionRepository, TrendInfoEntity>(application) {
  /**
   * True while a praise request is pending; both the success and error paths reset it, so a new
   * praise can be sent once the response arrives.
   */
  private var isPraising: Boolean = false

  /**
   * 点评列表请求
   */
  override fun requestPage(curPage: Int) {
    // The page result is passed to the base class consumers, and the disposable is registered so
    // it is disposed with the view model.
    val disposable = repository.getTrendList(curPage)
        .compose(RxUtils.singleTransformer())
        .subscribe(successConsumer, errorConsumer)
    addDisposable(disposable)
  }

  /**
   * Returns a new LiveData on every call. It is given true only when the server reports success.
   * When a request is already pending, or the request fails, it never receives a value.
   */
  fun praise(commentId: String?, type: String?, functionId: String?): LiveData<Boolean> {
    val data = MutableLiveData<Boolean>()
    if (isPraising) {
      return data
    }
    isPraising = true
    val disposable = repository.praiseComment(commentId, type, functionId)
        .compose(RxUtils.singleTransformer())
        .subscribe({ entityResultEntity ->
          isPraising = false
          if (entityResultEntity.isSuccessed) {
            data.value = true
          } else {
            ToastUtils.showShort(R.string.txt_comment_praise_fail)
          }
        }) { throwable ->
          isPraising = false
          // A timeout, or any error while offline, shows the no-network message; other errors
          // while connected show the praise-failed message.
          if (NetworkUtils.isConnected() && throwable !is SocketTimeoutException) {
            ToastUtils.showShort(R.string.txt_comment_praise_fail)
          } else {
            ToastUtils.showShort(R.string.err_no_network)
          }
        }
    addDisposable(disposable)
    return data
  }
}
