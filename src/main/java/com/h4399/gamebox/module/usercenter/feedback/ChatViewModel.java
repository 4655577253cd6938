/*
 * Holds the feedback conversation for ChatActivity. requestPage loads the message list into the
 * base paged list, and submitFeedback sends one message behind a loading dialog. Success is
 * reported through submitSuccess, a failed response shows its message as a toast, and a thrown
 * error goes to showError3.
 */
package com.h4399.gamebox.module.usercenter.feedback;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.usercenter.FeedbackEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.module.usercenter.data.FeedbackRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

public class ChatViewModel extends
    BasePageListViewModel<FeedbackRepository, FeedbackEntity> {

  /**
   * Only ever set to true; ChatActivity observes it to clear the input and reload the list.
   */
  private MutableLiveData<Boolean> submitSuccess = new MutableLiveData<>();

  public ChatViewModel(@NonNull Application application) {
    super(application);
  }

  public void markAllRead() {
    // The result is discarded through an empty observer.
    repository.cleanFeedbackTip().subscribe(SingleObserverWrapper.createEmpty());
  }

  public MutableLiveData<Boolean> getSubmitSuccess() {
    return submitSuccess;
  }

  public void submitFeedback(String content, String gameId) {
    showDialog(ResHelper.getString(R.string.txt_common_submit_loading));
    repository.submitFeedback(content, gameId)
        .compose(RxUtils.singleTransformer())
        .subscribe(this::onSubmitResponse, this::onSubmitError);
  }

  /**
   * The page number is not used; each request fetches the whole list into the base consumers.
   */
  @Override
  protected void requestPage(int page) {
    repository.getFeedbackList()
        .compose(RxUtils.singleTransformer())
        .subscribe(successConsumer, errorConsumer);
  }

  private void onSubmitResponse(ResponseData data) throws Exception {
    dismissDialog();
    // On a non-success response the server message is toasted and submitSuccess is left untouched.
    if (data.isSuccessed()) {
      submitSuccess.postValue(true);
    } else {
      ToastUtils.showShortTextToast(data.msg);
    }
  }

  private void onSubmitError(Throwable e) throws Exception {
    showError3(e);
  }

}
