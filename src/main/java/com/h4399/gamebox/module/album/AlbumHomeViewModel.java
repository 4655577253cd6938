/*
 * Loads the album home ad through AlbumRepository and exposes it as LiveData, switching the page
 * to content on success or to error on failure. reload only posts the loading state, so callers
 * follow it with loadData.
 */
package com.h4399.gamebox.module.album;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.data.entity.album.AlbumAdEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.album.data.AlbumRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.NetworkUtils;

import io.reactivex.functions.Consumer;

public class AlbumHomeViewModel extends H5BaseViewModel<AlbumRepository> {
    private MutableLiveData<AlbumAdEntity.AdEntity> adLiveData = new MutableLiveData<>();

    public AlbumHomeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 用repository获取“广告”数据
     */
    @Override
    public void loadData() {
        addDisposable(repository.getAds()
                              .compose(RxUtils.singleTransformer())
                              .subscribe(new Consumer<AlbumAdEntity>() {
                                  @Override public void accept(AlbumAdEntity albumAds) throws Exception {
                                      if (albumAds != null) {
                                          // Unlike the base class's postValue, setValue dispatches
                                          // at once and must run on the main thread. A null
                                          // response leaves the current ad unchanged but still
                                          // shows content.
                                          adLiveData.setValue(albumAds.adEntity);
                                      }

                                      showContent();
                                  }
                              }, new Consumer<Throwable>() {
                                  @Override public void accept(Throwable throwable) throws Exception {
                                      // 断网时清空广告
                                      if (!NetworkUtils.isConnected()) {
                                          // An offline error clears the ad so the fragment hides
                                          // its icon; an online error keeps the last ad.
                                          adLiveData.setValue(null);
                                      }

                                      showError(throwable);
                                  }
                              })
        );

    }

    public MutableLiveData<AlbumAdEntity.AdEntity> getAdLiveData() {
        return adLiveData;
    }

    /**
     * 显示加载中页面
     */
    public void reload() {
        showLoading();
    }

}
