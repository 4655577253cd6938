/*
 * Supplies the message detail list. Page 1 fetches the message and the first reply page together
 * and rebuilds the shared item list. Later pages append replies to that same list. Each result is
 * posted as a wrapper carrying the list and whether more pages remain. messageId must be set
 * before any request, since every repository call reads it. sendReply shows a progress dialog,
 * posts the reply and reports success through a fresh LiveData per call.
 */
package com.h4399.gamebox.module.usercenter.msg.detail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.item.CommonEmptyItem;
import com.h4399.gamebox.data.entity.item.CommonLineItem;
import com.h4399.gamebox.data.entity.item.MessageReplyCountItem;
import com.h4399.gamebox.data.entity.usercenter.MessageInfoEntity;
import com.h4399.gamebox.data.entity.usercenter.ReplyInfoEntity;
import com.h4399.gamebox.module.usercenter.data.HomePageRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class MessageDetailViewModel extends BasePageListViewModel<HomePageRepository, DataEntity> {

  private String messageId;

  public MessageDetailViewModel(@NonNull Application application) {
    super(application);
  }

  public void setMessageId(String messageId) {
    this.messageId = messageId;
  }

  // ---------------------------------------------------------------------------------------------
  // 页面逻辑
  // ---------------------------------------------------------------------------------------------


  @Override
  protected void requestPage(int pageNumber) {
    // Page 1 rebuilds the whole list; any other number appends to it.
    if (pageNumber == 1) {
      loadFirstPage();
    } else {
      loadMoreReplies(pageNumber);
    }
  }

  private void loadFirstPage() {
    // zip emits only after both requests succeed, so the message and its first reply page always
    // arrive together; if either fails, the error goes to showError3 and nothing is posted.
    addDisposable(Single.zip(
            repository.getMessageInfo(messageId),
            repository.getReplies(messageId, 1),
            new BiFunction<MessageInfoEntity, ResponseListData<ReplyInfoEntity>, DataListWrapper<DataEntity>>() {
              @Override
              public DataListWrapper<DataEntity> apply(MessageInfoEntity messageEntity,
                                                       ResponseListData<ReplyInfoEntity> replyListData) throws Exception {
                return buildDetailList(messageEntity, replyListData);
              }
            })
            .compose(RxUtils.singleTransformer())
            .subscribe(new Consumer<DataListWrapper<DataEntity>>() {
              @Override
              public void accept(DataListWrapper<DataEntity> wrapper) throws Exception {
                postWrapper(wrapper);
                showContent2();
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                showError3(throwable);
              }
            })
    );
  }

  private DataListWrapper<DataEntity> buildDetailList(MessageInfoEntity messageEntity, ResponseListData<ReplyInfoEntity> replyListData) {
    // items is shared with loadMoreReplies, so clearing here drops rows from an earlier load
    // before the message, its reply-count row and the replies are added in display order.
    items.clear();
    items.add(messageEntity);
    items.add(new MessageReplyCountItem(messageEntity.replyCount));
    DataListWrapper<DataEntity> wrapper;
    // With no replies, a placeholder row is shown and load-more is switched off, even if totalPage
    // reports more than one page.
    if (replyListData.dataList == null || replyListData.dataList.size() == 0) {
      items.add(new CommonEmptyItem());
      wrapper = new DataListWrapper<>(replyListData.totalPage > 1, items);
      wrapper.enableMore = false;
    } else {
      int size = replyListData.dataList.size();
      for (int i = 0; i < size; ++i) {
        ReplyInfoEntity entity = replyListData.dataList.get(i);
        items.add(entity);
        // Each reply is followed by a divider row, so a page of n replies adds 2n items.
        items.add(new CommonLineItem());
      }
      wrapper = new DataListWrapper<>(replyListData.totalPage > 1, items);
    }
    return wrapper;
  }

  private void loadMoreReplies(final int pageNumber) {
    addDisposable(repository.getReplies(messageId, pageNumber)
            .map(new Function<ResponseListData<ReplyInfoEntity>, DataListWrapper<DataEntity>>() {
              @Override
              public DataListWrapper<DataEntity> apply(ResponseListData<ReplyInfoEntity> replyListData) throws Exception {
                // Appends to the list built by the first page; hasMore compares totalPage with the
                // requested page, e.g. totalPage 3 gives true after page 2 and false after page 3.
                int size = replyListData.dataList.size();
                for (int i = 0; i < size; ++i) {
                  ReplyInfoEntity entity = replyListData.dataList.get(i);
                  items.add(entity);
                  items.add(new CommonLineItem());
                }
                return new DataListWrapper<>(replyListData.totalPage > pageNumber, items);
              }
            })
            .compose(RxUtils.singleTransformer())
            .subscribe(new Consumer<DataListWrapper<DataEntity>>() {
              @Override
              public void accept(DataListWrapper<DataEntity> wrapper) throws Exception {
                postWrapper(wrapper);
                showContent2();
              }
            }, errorConsumer));
  }

  public LiveData<Boolean> sendReply(String content, String replySid, String replyUid) {
    // A new LiveData per call means each observer only sees the outcome of its own send.
    MutableLiveData<Boolean> result = new MutableLiveData<>();
    showDialog(ResHelper.getString(R.string.txt_common_submit_loading));
    addDisposable(repository.replyComment(messageId, content, replySid, replyUid)
            .compose(RxUtils.singleTransformer())
            .subscribe(new Consumer<ResponseData>() {
              @Override
              public void accept(ResponseData responseData) throws Exception {
                dismissDialog();
                // Success sets true; a server rejection only toasts the server message and leaves
                // the LiveData without a value, so observers react to success only.
                if (responseData.isSuccessed()) {
                  ToastUtils.showShortResToast(R.string.user_home_page_send_reply_success);
                  result.setValue(true);
                } else {
                  ToastUtils.showShortTextToast(responseData.msg);
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                // The dialog is dismissed on the error path too, so a failed request does not
                // leave it showing.
                dismissDialog();
                ToastUtils.showShortTextToast(throwable.getMessage());
              }
            })
    );
    return result;
  }
}
