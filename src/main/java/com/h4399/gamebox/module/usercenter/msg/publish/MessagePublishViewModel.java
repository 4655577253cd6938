/*
 * Sends a new board message through the repository, with a loading dialog shown while the request
 * runs. It returns a LiveData that is set to TRUE only when the response reports success. A failed
 * response or an error just closes the dialog and shows a toast, so the LiveData never gets a
 * value in those cases.
 */
package com.h4399.gamebox.module.usercenter.msg.publish;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.usercenter.data.HomePageRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

public class MessagePublishViewModel extends H5BaseViewModel<HomePageRepository> {

  public MessagePublishViewModel(@NonNull Application application) {
    super(application);
  }

  // 发表留言
  public LiveData<Boolean> publishMessage(String targetUserId, final String content) {
    final MutableLiveData<Boolean> result = new MutableLiveData<>();
    showDialog(ResHelper.getString(R.string.txt_common_submit_loading));
    addDisposable(
        repository
            .sendMessage(targetUserId, content)
            .compose(RxUtils.singleTransformer())
            .subscribe(
                responseData -> {
                  // The dialog is closed first on both the success and the error path.
                  dismissDialog();
                  if (responseData.isSuccessed()) {
                    // 留言发表成功提示
                    ToastUtils.showShortResToast(R.string.user_home_page_send_message_success);
                    // This is the only place the returned LiveData gets a value.
                    result.setValue(Boolean.TRUE);
                  } else {
                    // 留言发表失败提示
                    ToastUtils.showShortTextToast(responseData.msg);
                  }
                },
                throwable -> {
                  dismissDialog();
                  // Errors show the exception message and leave the result empty.
                  ToastUtils.showShortTextToast(throwable.getMessage());
                }));
    return result;
  }

  /**
   * Nothing is loaded here, so reloading does nothing.
   */
  @Override
  public void reloadData() {}
}
