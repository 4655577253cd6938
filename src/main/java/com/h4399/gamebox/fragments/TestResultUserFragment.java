/*
 * List of users who share a test result, reusing the follow list's adapter, list view and paging.
 * The id given to newInstance is read back into flag in setupViews. Each loadPage call fetches
 * that page of fans on the io scheduler and hands the result to onFansLoaded on the main thread.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import android.view.View;

import com.h4399.gamebox.R;
import com.h4399.gamebox.datasource.service.FansService;
import com.h4399.gamebox.fragments.personalhomepage.PersonalFollowFragment;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.dynamic.FansInfo;
import com.h4399.gamebox.util.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 测试结果用户列表
 */
public class TestResultUserFragment extends PersonalFollowFragment {

    protected String flag;

    public static TestResultUserFragment newInstance(String topicId) {
        TestResultUserFragment fragment = new TestResultUserFragment();
        Bundle args = new Bundle();
        args.putString("extra_flag", topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews() {
        // Reads back the id that newInstance stored; getArguments() returns null for an instance
        // built without newInstance.
        this.flag = getArguments().getString("extra_flag");
        mRecommendItem.setVisibility(View.GONE);
    }

    @Override
    public void loadPage(int page) {
        Observable<ResponseListModel<FansInfo>> fansObservable = FansService.getInstance().getSameTestFans(flag, page);

        compositeSubscription.add(
                fansObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseListModel<FansInfo>>() {
                            @Override
                            public void call(ResponseListModel<FansInfo> model) {
                                onFansLoaded(model);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleLoadError(throwable);
                            }
                        }));
    }

    /**
     * Page 1 replaces the items and later pages append. With totalPage 3 and currentPage 3,
     * further loading is disabled and the no-more-data toast shows. On page 1 the toast is
     * skipped. When no pages remain and the list is empty, the enable state is left unchanged.
     */
    protected void onFansLoaded(ResponseListModel<FansInfo> model) {

        if (currentPage == 1) {
            adapter.replaceItems(model.getDataList());
        } else {
            adapter.addItems(model.getDataList());
        }

        if (model.getTotalPage() > currentPage) {
            mListView.setIsEnable(true);
        } else if (adapter.getCount() > 0){
            mListView.setIsEnable(false);
            if (currentPage != 1)
                ToastUtils.showShortToast(R.string.msg_no_more_data);
        }

        finishLoading();
        showErrorView();
    }
}
