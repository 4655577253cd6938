/*
 * Loads the category tree from CategoryRepository and publishes only its subclass list through
 * LiveData for the category fragment. reloadData subscribes through RxUtils.singleTransformer and
 * registers the subscription with addDisposable. On success it stores the list, clears the
 * first-load flag and shows content, and on failure it shows an error state.
 */
package com.h4399.gamebox.module.category.page;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.data.entity.category.GameCategoryEntity;
import com.h4399.gamebox.data.entity.category.SubCategoryEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.category.data.CategoryRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.net.model.RepositoryFactory;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 项目：GameBox
 * 包名：com.h4399.gamebox.module.category.page
 * 功能：游戏分类
 */
public class GameCategoryViewModel extends H5BaseViewModel<CategoryRepository> {
  /**
   * True until the first successful load. While it is true, reloadData shows the loading state.
   */
  private boolean loaded = true;
  /**
   * Written with setValue, which LiveData permits only on the main thread.
   */
  private MutableLiveData<List<SubCategoryEntity>> subCategories = new MutableLiveData<>();

  public GameCategoryViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  protected CategoryRepository createRepository() {
    // reloadData calls this on every request, so each load gets a newly created repository instead
    // of a stored one.
    return RepositoryFactory.create(CategoryRepository.class);
  }

  public MutableLiveData<List<SubCategoryEntity>> getSubCategories() {
    return subCategories;
  }

  @Override
  public void reloadData() {
    if (loaded) {
      //首次加载时提示loading(子分类列表)
      showLoading();
    }
    addDisposable(createRepository().getCategories()
        .compose(RxUtils.singleTransformer())
        .subscribe(new Consumer<GameCategoryEntity>() {
          @Override
          public void accept(GameCategoryEntity entity) throws Exception {
            // Cleared only on success, so after a failed first load the next reload still shows
            // the loading state.
            loaded = false;
            subCategories.setValue(entity.subclass);
            showContent2();
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            showError3(throwable);
          }
        }));
  }

}
