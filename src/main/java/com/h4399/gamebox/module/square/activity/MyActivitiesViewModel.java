/*
 * Fetches the user's collected activities and turns them into one flat list for the page: valid
 * entries, then a header carrying the expired count, then the expired entries. The list is posted
 * to listLiveData, and the base class's loading, content and empty states follow the result. uid
 * must be set before reloadData, since the request is built from it. Clearing expired entries
 * sends a delete request and reloads the list on success.
 */
package com.h4399.gamebox.module.square.activity;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.square.ActivityListEntity;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.square.data.SquareRepository;
import com.h4399.gamebox.module.square.main.model.ActivityHeadItem;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ObjectUtils;
import com.h4399.robot.tools.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MyActivitiesViewModel extends H5BaseViewModel<SquareRepository> {


    private String uid;

    /**
     * Stays true until a non-empty list arrives, so the full loading state shows only before the
     * first content; an empty result leaves it true.
     */
    private boolean firstLoad = true;

    private MutableLiveData<List> listLiveData = new MutableLiveData<>();

    public MyActivitiesViewModel(@NonNull Application application) {
        super(application);
    }

    private void onLoadError(Throwable err) throws Exception {
        showError3(err);
    }

    private static void showErrorToast(Throwable e) throws Exception {
        // Offline failures show the no-network text instead of the exception message.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortResToast(R.string.err_no_network);
        } else {
            ToastUtils.showShortTextToast(e.getMessage());
        }
    }


    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public void reloadData() {
        if (firstLoad) {
            showLoading();
        }
        addDisposable(repository.getMyActivityList(uid)
                .subscribe(new Consumer<ActivityListEntity>() {
                    @Override
                    public void accept(ActivityListEntity activityListEntity) throws Exception {
                        // Example: 2 valid and 3 invalid entries give 6 items: the 2 valid ones,
                        // an ActivityHeadItem with size 3, then the 3 invalid ones.
                        List list = new ArrayList();
                        // A null response yields an empty list, which leads to the empty state
                        // below.
                        if (null != activityListEntity) {
                            list.addAll(activityListEntity.validList);
                            if (!ObjectUtils.isEmpty(activityListEntity.invalidList)) {
                                int size = activityListEntity.invalidList.size();
                                list.add(new ActivityHeadItem(size));
                                for (int i = 0; i < size; i++) {
                                    // Marking each expired entry lets the activity's Linker route
                                    // it to the invalid binder.
                                    activityListEntity.invalidList.get(i).invalid = 1;
                                    list.add(activityListEntity.invalidList.get(i));
                                }
                            }
                        }
                        // postValue hands the value to the main thread, so this works whatever
                        // thread the Single emits on.
                        listLiveData.postValue(list);
                        if (list.size() > 0) {
                            firstLoad = false;
                            showContent2();
                        } else {
                            showEmpty(null);
                        }

                    }
                }, this::onLoadError));
    }



    /**
     * 清理失效活动，回调结果
     */
    @SuppressLint("MissingPermission")
    public LiveData<Boolean> clearInvalidActivities() {
        final MutableLiveData<Boolean> result = new MutableLiveData<>();
        addDisposable(repository.deleteInvalidActivities()
                .subscribe(new Consumer<ResponseData>() {
                    @Override
                    public void accept(ResponseData responseData) throws Exception {

                        // Only a successful response posts true and reloads; a failed one shows
                        // its msg and posts nothing, so observers never get false.
                        if (responseData.isSuccessed()) {
                            result.postValue(true);
                            reloadData();

                        } else {
                            ToastUtils.showShortTextToast(responseData.msg);
                        }
                    }
                }, MyActivitiesViewModel::showErrorToast));
        return result;
    }

    public LiveData<List> getListLiveData() {
        return listLiveData;
    }

}
