/*
 * Lists the items returned by getIntegralActivityList page by page, using the paging state and
 * helpers inherited from BaseGameListFragment. onViewCreated attaches the adapter, styles the
 * divider, shows the loading view and sets the visible hint. lazyLoad then either loads page 1
 * directly when CacheStorage reports the list cached, or falls back to the base behaviour.
 * loadPage fetches a page and replaces or appends adapter items. onVisible sets hasLoaded, after
 * which responses no longer touch the cache flag.
 */
package com.h4399.gamebox.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.IntegralActivityAdapter;
import com.h4399.gamebox.datasource.service.GameGiftService;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.models.IntegralActivityInfo;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.provider.storage.CacheStorage;
import com.h4399.gamebox.util.ToastUtils;

import rx.functions.Action1;

/**
 * 游币中心-游币活动
 */
public class IntegralActivityFragment extends BaseGameListFragment {
    private static final String TAG = IntegralActivityFragment.class.getSimpleName();
    private IntegralActivityAdapter adapter;
    //第一次加载标志位
    private boolean hasLoaded = false;

    public static IntegralActivityFragment newInstance() {
        return new IntegralActivityFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new IntegralActivityAdapter(getActivity());
        mListView.setAdapter(adapter);
        // The divider is one pixel high and drawn in the line_gray colour.
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.line_gray)));
        mListView.setDividerHeight(1);
        showLoadingView();
        setUserVisibleHint(true);
    }

    @Override
    public void lazyLoad() {
        // Once the cache flag is set, page 1 is loaded directly instead of going through the base
        // lazyLoad.
        if (CacheStorage.isIntegralCached()) {
            loadFirstPage();
        } else {
            super.lazyLoad();
        }
    }

    @Override
    public void loadPage(int pageNumber) {
        // The loading view is shown only for page 1 while the adapter is still empty.
        if (currentPage == 1 && adapter.getCount() == 0) {
            showLoadingView();
        }
        // No schedulers are applied here, so the handlers run on whichever thread the service
        // observable delivers on.
        compositeSubscription.add(GameGiftService.getInstance()
                .getIntegralActivityList(String.valueOf(pageNumber))
                .subscribe(
                        new Action1() {
                            @Override
                            public void call(Object responseModel) {
                                handleResponse((ResponseModel<IntegralActivityInfo>) responseModel);
                            }

                            public void handleResponse(ResponseModel<IntegralActivityInfo> responseModel) {
                                if (currentPage == 1) {
                                    adapter.replaceItems(responseModel.getList());
                                } else {
                                    adapter.addItems(responseModel.getList());
                                }
                                // The cache flag is written only by responses that arrive before
                                // onVisible has set hasLoaded.
                                if(!hasLoaded){
                                    CacheStorage.setIntegralCached(true);
                                }

                                // Load-more stays on while totalPages is at least currentPage, so
                                // page 3 of 3 still enables it. Once currentPage passes totalPages
                                // and items exist, load-more is turned off and a no-more-data
                                // toast is shown.
                                if (responseModel.getTotalPages() >= currentPage) {
                                    mListView.setIsEnable(true);
                                } else if(adapter.getCount() > 0){
                                    mListView.setIsEnable(false);
                                    ToastUtils.showShortToast(R.string.msg_no_more_data);
                                }
                                finishLoading();
                                showErrorView();
                            }
                        },
                        new Action1() {
                            @Override
                            public void call(Object throwable) {
                                onError((Throwable) throwable);
                            }

                            public void onError(Throwable e) {
                                handleLoadError(e);
                            }
                        }
                )
        );
    }

    @Override
    public void onVisible(){
        super.onVisible();
        // Runs after the base onVisible and also asks GBChatGroupManager to check notices for the
        // current activity.
        hasLoaded = true;
        GBChatGroupManager.getInstance().checkNotice(getActivity());
    }
}
