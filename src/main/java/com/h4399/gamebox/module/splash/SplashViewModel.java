/*
 * Gives SplashActivity two LiveData streams. loadPrivacy posts the privacy entity from
 * UserCenterProvider, or a PrivacyEntity(-1L) on failure or when no provider was injected.
 * reloadData fetches splash data and names the local image after the URL's last path segment. It
 * then saves the entity to SplashStorage and downloads the image into the cache dir if it is
 * absent, and finally sets splashLiveData, or null on error. The saved entity and file are what
 * AppRecommendView.loadAd and the activity's countdown read, on this launch and on later ones.
 */
package com.h4399.gamebox.module.splash;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.app.provider.UserCenterProvider;
import com.h4399.gamebox.data.MainRepository;
import com.h4399.gamebox.data.entity.home.PrivacyEntity;
import com.h4399.gamebox.data.entity.splash.SplashEntity;
import com.h4399.gamebox.data.local.SplashStorage;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.share.ShareConfigManager;
import com.h4399.gamebox.utils.ImageUtils;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.net.model.RepositoryFactory;
import com.h4399.robot.tools.StringUtils;
import com.h4399.robot.tools.logger.Logger;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;

public class SplashViewModel extends H5BaseViewModel<MainRepository> {
    private static final String TAG = "SplashViewModel";
    @Autowired
    protected UserCenterProvider userCenterProvider;
    private MutableLiveData<SplashEntity> splashLiveData = new MutableLiveData<>();
    private MutableLiveData<PrivacyEntity> privacyLiveData = new MutableLiveData<>();

    public SplashViewModel(@NonNull Application application) {
        super(application);
        ARouter.getInstance().inject(this);
    }

    /**
     * 若开屏数据不为空，图片URL不为空，对图片进行缓存
     */
    private void cacheImage(String imageUrl, String localImageName) {
        if (StringUtils.isBlank(imageUrl)) {
            return;
        }
        String parentPath = getApplication().getCacheDir().getAbsolutePath();
        File file = new File(parentPath, localImageName);
        // Because the name comes from the URL, the same URL reuses the already downloaded file.
        if (file.exists()) {
            return;
        }
        ImageUtils.saveImage(getApplication(), imageUrl, parentPath, localImageName, null, false);
    }

    /**
     * 根据URL获得图片名称
     */
    private String getFileName(String imageUrl) {
        // "img/2/ad.png" gives "ad.png". A URL with no slash gives lastIndexOf -1, plus 1 is 0, so
        // the whole string is used.
        return imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
    }

    @Override
    public void reloadData() {
        addDisposable(RepositoryFactory.create(MainRepository.class)
                .getSplash()
                .map(new Function<SplashEntity, SplashEntity>() {
                    @Override
                    public SplashEntity apply(SplashEntity splashEntity) throws Exception {
                        if (splashEntity == null) {
                            // RxJava 2 does not accept null from map and signals an error instead,
                            // so this case reaches the error consumer, which sets null.
                            return null;
                        }
                        if (!StringUtils.isBlank(splashEntity.image)) {
                            splashEntity.localImageName = getFileName(splashEntity.image);
                        }
                        //缓存开屏页广告数据
                        SplashStorage.getInstance().saveSplashData(splashEntity);
                        cacheImage(splashEntity.image, splashEntity.localImageName);
                        return splashEntity;
                    }
                }).compose(RxUtils.singleTransformer())
                .subscribe(new Consumer<SplashEntity>() {
                    @Override
                    public void accept(SplashEntity splashEntity) throws Exception {
                        splashLiveData.setValue(splashEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(TAG, throwable != null ? throwable.getMessage() : "error");
                        // Null makes the activity's observer go straight to MainActivity.
                        splashLiveData.setValue(null);
                    }
                }));
        // Runs on every reload, whatever the splash request returns.
        ShareConfigManager.getInstance().fetchConfig();
    }

    /**
     * 加载隐私数据
     */
    public void loadPrivacy() {
        if (userCenterProvider != null) {
            userCenterProvider.getPrivacy().subscribe(new SingleObserverWrapper<ResponseData<PrivacyEntity>>() {
                @Override
                public void onFailure(Throwable e) {
                    // postValue is used because these callbacks may arrive off the main thread.
                    // The -1 entity routes handlePrivacy to its fallback branches.
                    privacyLiveData.postValue(new PrivacyEntity(-1L));
                }

                @Override
                public void onResult(ResponseData<PrivacyEntity> entity) {
                    //请求成功，获取隐私数据
                    privacyLiveData.postValue(entity.data);
                }
            });
        } else {
            privacyLiveData.postValue(new PrivacyEntity(-1L));
        }
    }

    public MutableLiveData<SplashEntity> getSplashLiveData() {
        return splashLiveData;
    }

    public MutableLiveData<PrivacyEntity> getPrivacyLiveData() {
        return privacyLiveData;
    }
}
