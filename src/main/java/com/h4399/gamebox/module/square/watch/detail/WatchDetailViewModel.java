/*
 * Decides whether the current user may write a comment on a watch entry, using the etiquette state
 * from CommentProvider. checkCanComment starts one request per call and reports the answer through
 * the LiveData it returns, updating the stored etiquette flag when the server says the test was
 * passed.
 */
package com.h4399.gamebox.module.square.watch.detail;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.h4399.gamebox.app.provider.CommentProvider;
import com.h4399.gamebox.app.storage.CommentStorage;
import com.h4399.gamebox.data.entity.comment.EtiquetteEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.square.data.SquareRepository;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.functions.Consumer;

public class WatchDetailViewModel extends H5BaseViewModel<SquareRepository> {

    @Autowired
    CommentProvider commentProvider;

    public WatchDetailViewModel(@NonNull Application application) {
        super(application);
        // Injection fills commentProvider here, and checkCanComment depends on it.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void reloadData() {
    }

    public LiveData<Boolean> checkCanComment() {
        // A new LiveData per call; it only receives a value if the request succeeds.
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        addDisposable(commentProvider.getEtiquette().compose(RxUtils.singleTransformer()).subscribe(new Consumer<EtiquetteEntity>() {
            @Override
            public void accept(EtiquetteEntity etiquetteEntity) throws Exception {
                // 是否开关，0不开
                if (etiquetteEntity.isOpen == 0){// 未开启检测直接评论
                    liveData.setValue(true);
                }else {// 已经开启，需要区别对待
                    // 是否通过测试，1通过
                    if (etiquetteEntity.isPass == 1){// 已通过
                        liveData.setValue(true);
                        // 修改本地存储，表示已经检测过规则
                        CommentStorage.getInstance().setEtiquetteTested(true);
                    }else {
                        // The test is on and the server reports no pass, so the local flag
                        // decides: true only if the test was stored as done earlier.
                        liveData.setValue(CommentStorage.getInstance().isEtiquetteTested());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error the toast is the only feedback; the returned LiveData gets no value, so
                // its observers are never called.
                ToastUtils.showShortTextToast(throwable.getMessage());
            }
        }));
        return liveData;
    }

}
