/*
 * Supplies pages of the user's albums and deletes albums for the album list screen. Page requests
 * go through the repository and hand their results to the base class's shared success and error
 * consumers. A delete shows a loading dialog, sends the comma-joined ids and dismisses the dialog
 * on every outcome. It reports back through a fresh LiveData that is set to true only on success.
 */
package com.h4399.gamebox.module.album.my;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;
import com.h4399.robot.uiframework.util.ResHelper;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeoutException;

/** 我的相册列表. */
public class MyAlbumViewModel extends BasePageListViewModel<AlbumRepository, AlbumInfoEntity> {
  public MyAlbumViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  protected void requestPage(int page) {
    // The tag-free repository call takes just the page number, and the subscription is registered
    // through addDisposable like the delete request below.
    this.addDisposable(
        this.repository
            .getMyAlbums(page)
            .compose(RxUtils.singleTransformer())
            .subscribe(this.successConsumer, this.errorConsumer));
  }

  /**
   * 删除相册.
   *
   * @param ids 相册id
   */
  public LiveData<Boolean> deleteAlbums(String ids) {
    // A new LiveData is made per call, so each caller observes only its own delete. It is never
    // set to false, so observers see nothing at all when the delete fails.
    final MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
    this.showDialog(ResHelper.getString(R.string.h5_del_loading_default_msg));
    this.addDisposable(
        this.repository
            .deleteAlbums(ids)
            .compose(RxUtils.singleTransformer())
            .subscribe(
                new Consumer<ResponseData>() {
                  @Override
                  public void accept(ResponseData o) throws Exception {
                    // 隐藏加载框
                    MyAlbumViewModel.this.dismissDialog();
                    // A response that arrives but is not successful shows the server's msg text
                    // and leaves the LiveData unset.
                    if (o.isSuccessed()) {
                      ToastUtils.showShort(R.string.txt_delete_success);
                      resultLiveData.setValue(true);
                    } else {
                      ToastUtils.showMessage(o.msg);
                    }
                  }
                },
                new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                    MyAlbumViewModel.this.dismissDialog();
                    // Only a TimeoutException gets the no-network text; any other error shows its
                    // own message.
                    if (throwable instanceof TimeoutException) {
                      ToastUtils.showShort(R.string.err_no_network);
                    } else {
                      ToastUtils.showMessage(throwable.getMessage());
                    }
                  }
                }));
    return resultLiveData;
  }
}
