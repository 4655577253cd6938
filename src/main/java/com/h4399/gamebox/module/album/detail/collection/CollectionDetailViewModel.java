/*
 * Loads one collection's detail through AlbumRepository and publishes it on a LiveData that the
 * activity observes. setCollectionId must be called before loadData. The request goes through
 * RxUtils.singleTransformer, its subscription is tracked with addDisposable, and errors go to
 * showError.
 */
package com.h4399.gamebox.module.album.detail.collection;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;
import androidx.annotation.NonNull;

import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.album.CollectionDetailEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;

public class CollectionDetailViewModel extends H5BaseViewModel<AlbumRepository> {
  /**
   * Becomes false after the first successful load, so later loadData calls refresh without the
   * loading view.
   */
  private boolean shouldShowLoading = true;
  private MutableLiveData<CollectionDetailEntity> collectionLiveData = new MutableLiveData<>();
  private String collectionId;

  public CollectionDetailViewModel(@NonNull Application application) {
    super(application);
  }

  public void setCollectionId(String id) {
    this.collectionId = id;
  }

  @Override
  public void loadData() {
    if (shouldShowLoading) {
      showLoading();
    }
    addDisposable(repository.getCollectionDetail(collectionId)
        .compose(RxUtils.singleTransformer())
        .subscribe(this::onCollectionLoaded, this::showError));
  }

  private void onCollectionLoaded(ResponseData<CollectionDetailEntity> data) throws Exception {
    // on this code show the server message and post null so the page closes
    if (data.code == 2601) {
      ToastUtils.show(data.msg);
      collectionLiveData.setValue(null);
       return;
    }
    // Reached only after the early-return code is ruled out, so a reload after that code still
    // shows the loading view.
    shouldShowLoading = false;
    collectionLiveData.setValue(data.data);
    showContent();
  }

  public MutableLiveData<CollectionDetailEntity> getCollectionLiveData() {
    return collectionLiveData;
  }
}
