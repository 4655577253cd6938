/*
 * Shows a paged list of integral usage log entries on top of BaseGameListFragment's paging.
 * onViewCreated hides the empty message, attaches the adapter, shows the loading view and calls
 * lazyLoad. loadPage fetches a page on the io scheduler and handles it on the main thread, either
 * filling the adapter or showing the empty message. Errors are logged and handed to the base
 * handleLoadError.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.IntegralUsageRecordAdapter;
import com.h4399.gamebox.datasource.service.GBSignService;
import com.h4399.gamebox.models.IntegralUseLogInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.util.LogUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 游币中心-游币记录
 */
public class IntegralUsageRecordFragment extends BaseGameListFragment {
    public static final String TAG = IntegralUsageRecordFragment.class.getSimpleName();
    private IntegralUsageRecordAdapter adapter;

    /**
     * Bound by the view injector; it is shown only when a response carries no entries.
     */
    @InjectView(R.id.tv_no_usage_record)
    TextView mNoMsg;

    public static IntegralUsageRecordFragment newInstance() {
        return new IntegralUsageRecordFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNoMsg.setVisibility(View.GONE);
        adapter = new IntegralUsageRecordAdapter(getActivity());
        mListView.setAdapter(adapter);
        showLoadingView();
        lazyLoad();
    }

    @Override
    public void loadPage(int pageNumber) {
        // The loading view is shown only for page 1 while the adapter is still empty.
        if(currentPage == 1 && adapter.getCount() == 0){
            showLoadingView();
        }
        compositeSubscription.add(GBSignService.getInstance()
                .getIntegralLogs(pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1() {
                            @Override
                            public void call(Object responseListModel) {
                                handleRecords((ResponseListModel<IntegralUseLogInfo>) responseListModel);
                            }

                            public void handleRecords(ResponseListModel<IntegralUseLogInfo> responseListModel){
                                // A non-null, non-empty list replaces the adapter items on page 1
                                // and is appended on later pages.
                                if(responseListModel.getList() != null
                                        && !responseListModel.getList().isEmpty()
                                        && responseListModel.getList().size() != 0){
                                    if(currentPage == 1){
                                        adapter.replaceItems(responseListModel.getList());
                                    }else{
                                        adapter.addItems(responseListModel.getList());
                                    }
                                    // Load-more is turned on only while pages remain beyond the
                                    // current one, for example page 2 of 3 but not page 3 of 3;
                                    // this handler never turns it off.
                                    if (responseListModel.getTotalPages() > currentPage) {
                                        mListView.setIsEnable(true);
                                    }
                                    finishLoading();
                                    showErrorView();
                                    mNoMsg.setVisibility(View.GONE);
                                }else {
                                    mNoMsg.setVisibility(View.VISIBLE);
                                    finishLoading();
                                    showErrorView();
                                }
                            }
                        },
                        new Action1() {
                            @Override
                            public void call(Object throwable) {
                                onError((Throwable) throwable);
                            }

                            public void onError(Throwable e) {
                                LogUtils.debug(TAG, "----throwable------>" + e);
                                handleLoadError(e);
                            }

                        }
                )
        );
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_usage_record;
    }
}
