/*
 * Loads the feedback problems and QQ group details for FeedbackActivity in one request. The
 * problems are exposed through LiveData and the group key and number through getters. Loading,
 * error and content states go through the base view model's showLoading, showError3 and
 * showContent2.
 */
package com.h4399.gamebox.module.usercenter.feedback;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.data.entity.usercenter.FeedbackProblemEntity;
import com.h4399.gamebox.library.arch.mvvm.observers.SingleObserverWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.module.usercenter.data.FeedbackRepository;
import com.h4399.gamebox.utils.RxUtils;

import java.util.List;

public class FeedbackViewModel extends H5BaseViewModel<FeedbackRepository> {

  /**
   * Null until the first successful load, like qqGroupNum.
   */
  private String qqGroupKey;
  private String qqGroupNum;

  private MutableLiveData<List<FeedbackProblemEntity.Problem>>
      problemsLiveData = new MutableLiveData<>();

  public FeedbackViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  public void reloadData() {
    showLoading();
    repository.getFeedbackProblems()
        .compose(RxUtils.singleTransformer())
        .subscribe(new SingleObserverWrapper<FeedbackProblemEntity>() {
          @Override
          public void onFailure(Throwable e) {
            showError3(e);
          }

          @Override
          public void onResult(FeedbackProblemEntity result) {
            // Set before postValue so the activity's observer already sees the group values when
            // it reads them.
            qqGroupKey = result.qqGroup.key;
            qqGroupNum = result.qqGroup.num;

            // 数据
            problemsLiveData.postValue(result.problems);
            // 状态机
            showContent2();
          }
        });
  }

  public MutableLiveData<List<FeedbackProblemEntity.Problem>> getProblemsLiveData() {
    return problemsLiveData;
  }

  public String getQqGroupKey() {
    return qqGroupKey;
  }

  public String getQqGroupNum() {
    return qqGroupNum;
  }
}
