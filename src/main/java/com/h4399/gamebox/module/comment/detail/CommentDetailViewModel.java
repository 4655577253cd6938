/*
 * Loads and pages the comment detail list and publishes replies. Page 1 fetches the comment detail
 * and the first reply page together and rebuilds the shared items list; later pages append replies
 * to that same list. Both paths post a DataListWrapper whose flag tells whether more pages exist.
 * publishReply shows a progress dialog, calls the repository on an IO thread and reports success
 * through a new LiveData, showing toasts on errors.
 */
package com.h4399.gamebox.module.comment.detail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.comment.CommentEntity;
import com.h4399.gamebox.data.entity.item.CommonEmptyItem;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.module.comment.data.CommentRepository;
import com.h4399.gamebox.module.comment.model.CommentDetailLineItem;
import com.h4399.gamebox.module.comment.model.CommentReplyCountItem;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

/**
 * 评论详情
 */
public class CommentDetailViewModel extends
    BasePageListViewModel<CommentRepository, IDisplayItem> {

  /**
   * Set by the fragment before loading; every page request passes it to the repository.
   */
  private String commentId;
  private boolean loading;

  public CommentDetailViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * Single.zip waits for both requests and fails as a whole if either fails, which leads to
   * showError3. The rebuilt list is the main comment, the reply count, then each reply followed by
   * a divider line. With no replies, an empty item follows the count instead.
   */
  private void loadDetailAndFirstPage() {

    addDisposable(
        Single.zip(repository.fetchCommentDetail(commentId), repository.fetchReplyPage(commentId, 1),
            new BiFunction<CommentEntity, ResponseListData<CommentEntity>, DataListWrapper<IDisplayItem>>() {
              @Override public DataListWrapper<IDisplayItem> apply(CommentEntity entity,
                  ResponseListData<CommentEntity> commentEntityResponseListData) throws Exception {
                DataListWrapper<IDisplayItem> wrapper;
                //评论主楼回复记录数
                items.clear();
                items.add(entity);
                items.add(new CommentReplyCountItem(entity.replyCount));
                if (commentEntityResponseListData.dataList != null
                    && commentEntityResponseListData.dataList.size() != 0) {
                  for (int i = 0, size = commentEntityResponseListData.dataList.size();
                      i < size; i++) {
                    CommentEntity commentEntity = commentEntityResponseListData.dataList.get(i);
                    // Marking replies 102 makes the fragment's linker pick the reply binder for
                    // them.
                    commentEntity.showType = 102;
                    items.add(commentEntity);
                    items.add(new CommentDetailLineItem());
                  }
                  // More pages exist only when totalPage exceeds 1; for example, totalPage 3
                  // allows page 2 to load.
                  wrapper = new DataListWrapper<>(commentEntityResponseListData.totalPage > 1, items);
                } else {
                  items.add(new CommonEmptyItem());
                  wrapper = new DataListWrapper<>(commentEntityResponseListData.totalPage > 1,
                      items);
                  // The empty case also forces enableMore off, whatever totalPage says.
                  wrapper.enableMore = false;
                }
                return wrapper;
              }
            }).subscribe(new Consumer<DataListWrapper<IDisplayItem>>() {
          @Override public void accept(DataListWrapper<IDisplayItem> wrapper)
              throws Exception {
            postWrapper(wrapper);
            // Only the first-page load switches the page to its content state; appended pages only
            // post.
            showContent2();
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            showError3(throwable);
          }
        }));
  }

  /**
   * Later pages are appended to the existing items. A null dataList is treated as an empty page.
   */
  private void loadReplyPage(int page) {
    addDisposable(repository
        .fetchReplyPage(commentId, page)
        .map(
            new Function<ResponseListData<CommentEntity>,
                DataListWrapper<IDisplayItem>>() {
              @Override
              public DataListWrapper<IDisplayItem> apply(
                  ResponseListData<CommentEntity> commentEntityResponseListData)
                  throws Exception {
                DataListWrapper<IDisplayItem> wrapper;
                for (int i = 0, size = commentEntityResponseListData.dataList == null ? 0
                    : commentEntityResponseListData.dataList.size(); i < size; i++) {
                  CommentEntity commentEntity =
                      commentEntityResponseListData.dataList.get(i);
                  commentEntity.showType = 102;
                  items.add(commentEntity);
                  items.add(new CommentDetailLineItem());
                }
                // hasMore compares totalPage with the page just loaded: with totalPage 3, page 2
                // gives true and page 3 gives false.
                wrapper = new DataListWrapper<>(
                    commentEntityResponseListData.totalPage > page, items);
                return wrapper;
              }
            })
        .subscribe(new Consumer<DataListWrapper<IDisplayItem>>() {
          @Override
          public void accept(DataListWrapper<IDisplayItem> wrapper)
              throws Exception {
            postWrapper(wrapper);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            showError3(throwable);
          }
        }));
  }

  /**
   * Each call creates its own MutableLiveData. It receives true only when the response reports
   * success and is never set to false.
   */
  public LiveData<Boolean> publishReply(String commentId,
      String type, String id, String content, String replyUid, String replySid) {
    final MutableLiveData<Boolean> result = new MutableLiveData<>();
    showDialog(ResHelper.getString(R.string.txt_comment_publish_loading));
    addDisposable(repository
        .replyComment(commentId, type, id, content, replyUid, replySid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ResponseData>() {
              @Override
              public void accept(ResponseData responseData) throws Exception {
                dismissDialog();
                // A response that is not a success shows the server's message instead.
                if (responseData.isSuccessed()) {
                  ToastUtils.show(R.string.txt_comment_reply_success);
                  result.setValue(true);
                } else {
                  ToastUtils.showText(responseData.msg);
                }
              }
            },
            new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                dismissDialog();
                // The listed network exception types, or no connection at all, get a generic
                // network toast; any other error shows its own message.
                if ((throwable instanceof UnknownHostException)
                    || (throwable instanceof SocketTimeoutException)
                    || (throwable instanceof ConnectException)
                    || (throwable instanceof TimeoutException)
                    || (throwable instanceof ProtocolException)
                    || (throwable instanceof IOException)
                    || (throwable instanceof EOFException)
                    || (throwable instanceof SSLException)
                    || (throwable instanceof SSLHandshakeException)
                    || !NetworkUtils.isConnected()) {
                  ToastUtils.showText("网络异常,请检查网络");
                } else {
                  ToastUtils.showText(throwable.getMessage());
                }
              }
            }));
    return result;
  }

  public void setCommentId(String commentId) {
    this.commentId = commentId;
  }

  /**
   * Page 1 always rebuilds the list through the zipped load, and any other page number appends.
   */
  @Override protected void requestPage(int page) {
    if (page == 1) {
      loadDetailAndFirstPage();
    } else {
      loadReplyPage(page);
    }

  }
}
