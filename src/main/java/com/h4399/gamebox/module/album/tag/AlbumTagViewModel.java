/*
 * Loads tag types from AlbumRepository and publishes them through tagTypesLiveData. The loading
 * state is shown only until the first load succeeds, so later reloads keep the current content on
 * screen. Errors are passed to showError.
 */
package com.h4399.gamebox.module.album.tag;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.data.entity.album.TagTypeEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.album.data.AlbumRepository;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 标签列表界面
 *
 */
public class AlbumTagViewModel extends H5BaseViewModel<AlbumRepository> {

  private boolean firstLoad = true;
  private MutableLiveData<List<TagTypeEntity>> tagTypesLiveData = new MutableLiveData<>();

  public AlbumTagViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  public void loadData() {
    // firstLoad is cleared only on success, so a retry after an error shows loading again.
    if (firstLoad) {
      showLoading();
    }
    addDisposable(AlbumRepository.getInstance().getTagTypes().subscribe(new Consumer<List<TagTypeEntity>>() {
      @Override
      public void accept(List<TagTypeEntity> tagTypeItems) throws Exception {
        firstLoad = false;
        // Switches to content before publishing, then observers receive the list.
        showContent();
        tagTypesLiveData.setValue(tagTypeItems);
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        showError(throwable);
      }
    }));
  }

  public MutableLiveData<List<TagTypeEntity>> getTagTypesLiveData() {
    return tagTypesLiveData;
  }
}
