/*
 * Loads pages of the official album collection: each page number goes to
 * AlbumRepository.getCollectList, and the results reach the base class's shared success and error
 * consumers.
 */
package com.h4399.gamebox.module.album.official;

import android.app.Application;

import androidx.annotation.NonNull;

import com.h4399.gamebox.data.entity.album.AlbumInfoEntity;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;

import io.reactivex.disposables.Disposable;

/**
 * 图鉴官方收藏
 */
public class AlbumOfficialViewModel extends BasePageListViewModel<AlbumRepository, AlbumInfoEntity> {

  public AlbumOfficialViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  protected void requestPage(int page) {
    Disposable disposable = repository.getCollectList(page)
        .compose(RxUtils.singleTransformer())
        .subscribe(successConsumer, errorConsumer);
    // The subscription is handed to addDisposable so the base view model keeps hold of it.
    addDisposable(disposable);
  }

}
