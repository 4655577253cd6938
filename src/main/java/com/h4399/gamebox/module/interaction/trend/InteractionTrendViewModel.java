/*
 * Loads trend pages from the interaction repository and offers the fragment two one-shot requests,
 * each answered through a fresh LiveData: liking a comment and checking the etiquette status. The
 * praising flag lets only one like request run at a time, and both its success and error paths
 * clear it. The comment provider used for the etiquette check is injected through ARouter in the
 * constructor.
 */
package com.h4399.gamebox.module.interaction.trend;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.provider.CommentProvider;
import com.h4399.gamebox.app.storage.CommentStorage;
import com.h4399.gamebox.data.entity.comment.EtiquetteEntity;
import com.h4399.gamebox.data.entity.trend.TrendInfoEntity;
import com.h4399.gamebox.module.interaction.data.InteractionRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;

public class InteractionTrendViewModel
    extends BasePageListViewModel<InteractionRepository, TrendInfoEntity> {

  /**
   * True while a like request is in flight. Calls made meanwhile return a LiveData that never gets
   * a value.
   */
  private boolean praising;
  @Autowired CommentProvider commentProvider;

  public InteractionTrendViewModel(@NonNull Application application) {
    super(application);
    ARouter.getInstance().inject(this);
  }

  @Override
  protected void requestPage(int page) {
    addDisposable(
        repository
            .getTrendList(page)
            .compose(RxUtils.singleTransformer())
            .subscribe(successConsumer, errorConsumer));
  }

  public LiveData<Boolean> praise(final String commentId, String type, final String targetId) {
    final MutableLiveData<Boolean> result = new MutableLiveData<>();
    if (!praising) {
      praising = true;
      addDisposable(
          repository
              .praiseComment(commentId, type, targetId)
              .compose(RxUtils.singleTransformer())
              .subscribe(
                  new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData responseData) throws Exception {
                      // Cleared before the result check so that a failed response still frees the
                      // next like.
                      praising = false;
                      // Only a successful response posts true. A failed one shows a toast and
                      // leaves the LiveData empty, so the caller's observer does not run.
                      if (responseData.isSuccessed()) {
                        result.setValue(true);
                      } else {
                        ToastUtils.showShortResToast(R.string.txt_comment_praise_fail);
                      }
                    }
                  },
                  new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                      praising = false;
                      // Being offline or a socket timeout are reported as no network; any other
                      // error is reported as a like failure.
                      if (!NetworkUtils.isConnected()
                          || throwable instanceof SocketTimeoutException) {
                        ToastUtils.showShortResToast(R.string.err_no_network);
                      } else {
                        ToastUtils.showShortResToast(R.string.txt_comment_praise_fail);
                      }
                    }
                  }));
    }
    return result;
  }

  public LiveData<Boolean> checkEtiquette() {
    final MutableLiveData<Boolean> result = new MutableLiveData<>();
    addDisposable(
        commentProvider
            .getEtiquette()
            .compose(RxUtils.singleTransformer())
            .subscribe(
                new Consumer<EtiquetteEntity>() {
                  @Override
                  public void accept(EtiquetteEntity etiquetteEntity) throws Exception {
                    // isOpen 0 lets the user through without a test. Otherwise isPass 1 passes and
                    // is saved locally, and any other isPass falls back to the saved flag. For
                    // example, isOpen 1 with isPass 0 gives false unless a pass was stored before.
                    if (etiquetteEntity.isOpen == 0) {
                      result.setValue(true);
                    } else {
                      if (etiquetteEntity.isPass == 1) {
                        result.setValue(true);
                        CommentStorage.getInstance().setEtiquetteTested(true);
                      } else {
                        result.setValue(CommentStorage.getInstance().isEtiquetteTested());
                      }
                    }
                  }
                },
                new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                    // Errors only show their message. The result stays empty, so the caller's
                    // observer does not run and the post flow goes no further.
                    ToastUtils.showShortTextToast(throwable.getMessage());
                  }
                }));
    return result;
  }
}
