/*
 * Loads album comments page by page and publishes new ones through CommentRepository, running both
 * through RxUtils.singleTransformer and registering their disposables with addDisposable.
 * requestPage fills the inherited items list with each comment followed by a divider, then posts
 * it with a has-more flag. publishComment shows a loading dialog and reports success through a
 * returned LiveData. The id and type must be set through the setters before any page is requested.
 */
package com.h4399.gamebox.module.comment.album;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.comment.CommentEntity;
import com.h4399.gamebox.data.entity.item.CommonLineItem;
import com.h4399.gamebox.data.entity.item.IDisplayItem;
import com.h4399.gamebox.module.comment.data.CommentRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeoutException;

public class AlbumCommentViewModel extends BasePageListViewModel<CommentRepository, IDisplayItem> {

  private String id;
  private String type;
  private boolean hasMore;

  public AlbumCommentViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * The returned LiveData receives true only when the response succeeds. A failed response or an
   * error only shows a toast and leaves it unset, so observers never see false.
   */
  public MutableLiveData<Boolean> publishComment(String content, String type, String id) {
    showDialog(ResHelper.getString(R.string.txt_comment_publish_loading));
    final MutableLiveData<Boolean> liveData = new MutableLiveData<>();
    addDisposable(
        repository
            .submitComment(content, type, id, 0)
            .compose(RxUtils.singleTransformer())
            .subscribe(
                new Consumer<ResponseData>() {
                  @Override
                  public void accept(ResponseData responseData) throws Exception {
                    // The dialog is dismissed on both the success and the error path, so the
                    // loading dialog closes however the request ends.
                    dismissDialog();
                    if (responseData.isSuccessed()) {
                      ToastUtils.showWithContext(getApplication(), R.string.txt_comment_success);
                      liveData.setValue(true);
                    } else {
                      ToastUtils.showMessage(responseData.msg);
                    }
                  }
                },
                new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                    dismissDialog();
                    if (throwable instanceof TimeoutException) {
                      ToastUtils.showShort(R.string.err_no_network);
                    } else {
                      ToastUtils.showMessage(throwable.getMessage());
                    }
                  }
                }));
    return liveData;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Only switches the page state to content and does not fetch again, so the list keeps the
   * locally inserted comment until the next reload.
   */
  public void refreshAfterPublish() {
    showContent();
  }

  @Override
  protected void requestPage(final int page) {
    addDisposable(
        repository
            .fetchCommentList(page, this.type, this.id, "time")
            .compose(RxUtils.singleTransformer())
            .subscribe(
                new Consumer<ResponseListData<CommentEntity>>() {
                  @Override
                  public void accept(ResponseListData<CommentEntity> data) throws Exception {
                    if (isFirstPage()) {
                      // Clearing on the first page makes a reload replace the list instead of
                      // appending to it.
                      items.clear();
                    }
                    // An empty first page shows the empty state; an empty later page ends paging.
                    if (ObjectUtils.isEmpty(data.dataList)) {
                      if (isFirstPage()) {
                        showEmpty(null);
                      } else {
                        // Posting with hasMore false tells the list that paging is over while
                        // keeping the items already loaded.
                        postWrapper(new DataListWrapper<IDisplayItem>(false, items));
                        showContent();
                      }
                    } else {
                      // Each comment is followed by a divider line item.
                      for (int i = 0, size = data.dataList.size(); i < size; i++) {
                        CommentEntity commentEntity = data.dataList.get(i);
                        items.add(commentEntity);
                        items.add(new CommonLineItem());
                      }
                      DataListWrapper<IDisplayItem> wrapper =
                          new DataListWrapper<>(data.totalPage > page, items);
                      postWrapper(wrapper);
                      showContent();
                    }
                  }
                },
                errorConsumer));
  }
}
