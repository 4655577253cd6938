/*
 * View model that posts a trend through the CommentProvider that ARouter injects, showing a
 * loading dialog while the request runs. Each publishTrend call returns a new MutableLiveData that
 * receives true only after the server reports success. Error responses and failures show a toast
 * and leave it without a value, so an observer such as PublishTrendActivity reacts only to
 * success.
 */
package com.h4399.gamebox.module.interaction.publish;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.provider.CommentProvider;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.interaction.data.InteractionRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;

public class PublishTrendViewModel extends H5BaseViewModel<InteractionRepository> {

  @Autowired
  CommentProvider commentProvider;

  public PublishTrendViewModel(@NonNull Application application) {
    super(application);
    // Injection has to run here, before any publishTrend call, because publishTrend dereferences
    // commentProvider.
    ARouter.getInstance().inject(this);
  }

  @Override
  public void reloadData() {

  }

  /**
   * progress is the star rating, passed unchanged to postComment.
   */
  public MutableLiveData<Boolean> publishTrend(final String body, String slug, String dataId, int progress) {
    showDialog(ResHelper.getString(R.string.txt_comment_publish_loading));
    final MutableLiveData<Boolean> result = new MutableLiveData<>();
    addDisposable(commentProvider.postComment(body, slug, dataId, progress)
        .compose(RxUtils.singleTransformer())
        .subscribe(new Consumer<ResponseData>() {
          @Override
          public void accept(ResponseData responseData) throws Exception {
            // The dialog is dismissed on both the success and error paths before any toast is
            // shown.
            dismissDialog();
            if (responseData.isSuccessed()) {
              ToastUtils.showShortResToast(R.string.txt_trend_success);
              result.setValue(responseData.isSuccessed());
            } else {
              ToastUtils.showShortTextToast(responseData.msg);
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            dismissDialog();
            // A timeout or a missing connection shows the generic no-network message; any other
            // error while connected shows its own message.
            if (NetworkUtils.isNetworkConnected() && !(throwable instanceof SocketTimeoutException)) {
              ToastUtils.showShortTextToast(throwable.getMessage());
            } else {
              ToastUtils.showShortResToast(R.string.err_no_network);
            }
          }
        }));
    return result;
  }

}
