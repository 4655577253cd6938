/*
 * Shows the paged test ranking of one game on top of the base game list fragment, which owns
 * mListView, currentPage and the shared subscriptions. lazyLoad builds the adapter, header and
 * empty view, reads the game id, then continues with the parent lazyLoad. loadPage fetches one
 * page of percent info on an IO thread and applies it on the main thread. Page 1 replaces the rows
 * and later pages append. Load-more stays on only while the response reports more pages than
 * currentPage. Errors go to the parent's handleLoadError.
 */
package com.h4399.gamebox.fragments;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameTestRankingAdapter;
import com.h4399.gamebox.datasource.service.SpecialClassifyService;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.PercentInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.util.ToastUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 适用于测试排行
 */
public class GameTestRankingFragment extends BaseGameListFragment {

    @InjectView(R.id.rl_empty)
    RelativeLayout mEmptyLayout;

    protected String gameId;

    protected GameInfo gameInfo;

    protected GameTestRankingAdapter adapter;

    public static GameTestRankingFragment newInstance() {
        return new GameTestRankingFragment();
    }

    @Override
    public void lazyLoad() {
        setupList();
        readArguments();
        // setupList and readArguments run before the parent lazyLoad, so adapter and gameId are
        // ready before any page load reads them.
        super.lazyLoad();
    }

    private void readArguments() {
        gameInfo = (GameInfo) getArguments().getSerializable("extra_game_info");
        gameId = gameInfo.getGameId();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_test_ranking;
    }

    private void setupList() {
        adapter = new GameTestRankingAdapter(getContext());
        mListView.setAdapter(adapter);
        RelativeLayout header = (RelativeLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.list_item_test_ranking_header, null);
        mListView.setDivider(null);
        mListView.addHeaderView(header);
        // The empty layout shows whenever the adapter has no rows and is also added to the shared
        // viewIds list.
        mListView.setEmptyView(mEmptyLayout);
        viewIds.add(mEmptyLayout.getId());
    }

    @Override
    public void loadPage(int pageIndex) {
        // The full-screen loading view appears only for page 1 with an empty list, so reloading
        // page 1 over existing rows or loading later pages keeps the current rows visible.
        if (currentPage == 1 && adapter.getCount() == 0) {
            showLoadingView();
        }
        compositeSubscription.add(
                SpecialClassifyService.getInstance().getPercentInfo(gameId, pageIndex)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseListModel<PercentInfo>>() {
                            @Override
                            public void call(ResponseListModel<PercentInfo> response) {
                                onPageLoaded(response);
                            }

                            public void onPageLoaded(ResponseListModel<PercentInfo> response) {
                                List<PercentInfo> percentInfoList = response.getDataList();
                                // Replacing on page 1 keeps a refresh from duplicating rows.
                                if (currentPage == 1) {
                                    adapter.replaceItems(percentInfoList);
                                } else {
                                    adapter.addItems(percentInfoList);
                                }
                                // Example: totalPage 3 and currentPage 2 keeps load-more on. At
                                // currentPage 3 with rows, load-more is turned off and the "no
                                // more data" toast shows because it is not page 1. An empty list
                                // at the last page changes neither.
                                if (response.getTotalPage() > currentPage) {
                                    mListView.setIsEnable(true);
                                } else if (adapter.getCount() > 0) {
                                    mListView.setIsEnable(false);
                                    if (currentPage != 1)
                                        ToastUtils.showShortToast(R.string.msg_no_more_data);
                                }
                                finishLoading();
                                showErrorView();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                onLoadError(e);
                            }

                            public void onLoadError(Throwable e) {
                                handleLoadError(e);
                            }
                        })
        );
    }

}
