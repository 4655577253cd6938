/*
 * Shows the home game list in pages on top of BaseGameListFragment, which holds the list view, the
 * current page and the loading helpers. The adapter is created once the view exists. loadPage
 * fetches a page on an IO thread and applies it on the main thread. The adapter calls back here
 * when a game or its play button is tapped.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.h4399.gamebox.adapters.GameListAdapter;
import com.h4399.gamebox.datasource.service.GameHomeService;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.provider.dao.GameSubjectDao;
import com.h4399.gamebox.util.IntentUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GameListFragment extends BaseGameListFragment implements GameListAdapter.OnPlayButtonListener {
    private static final String tag = GameListFragment.class.getSimpleName();

    public static final String EXTRA_TAB_TYPE = "EXTRA_TAB_TYPE";

    private int tabType = 0;

    private GameListAdapter listAdapter;
    private GameSubjectDao subjectDao;

    public static GameListFragment newInstance() {
        GameListFragment fragment = new GameListFragment();
        return fragment;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // this is passed as the adapter's listener, so onPlayClick and onGameClick are driven by
        // taps on the list items.
        listAdapter = new GameListAdapter(getActivity(), this);
        mListView.setAdapter(listAdapter);
    }

    @Override
    public void loadPage(int page) {
        // The full loading view appears only for a first page with nothing yet on screen; a reload
        // over existing items keeps them visible.
        if (currentPage == 1 && listAdapter.getCount() == 0) {
            showLoadingView();
        }
        compositeSubscription.add(
                GameHomeService.getInstance()
                        .getHomeGames(1, page, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseModel<GameInfo>>() {
                            @Override
                            public void call(ResponseModel<GameInfo> gameInfoResponseModel) {
                                // Whether to replace or append is decided by the base class's
                                // currentPage, not the page argument; page 1 replaces the existing
                                // items.
                                if (currentPage == 1) {
                                    listAdapter.replaceItems(gameInfoResponseModel.getItems());
                                } else {
                                    listAdapter.addItems(gameInfoResponseModel.getItems());
                                }
                                // Load-more is enabled only while pages remain. For example,
                                // totalPage 3 with currentPage 2 enables it, while currentPage 3
                                // leaves it as it was.
                                if (gameInfoResponseModel.getTotalPage() > currentPage) {
                                    mListView.setIsEnable(true);
                                }

                                finishLoading();
                                showContentView();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Failures are handed to the base class's handleLoadError.
                                handleLoadError(throwable);
                            }
                        }));
    }

    @Override
    public void onPlayClick(GameInfo gameInfo) {
        IntentUtils.openGamePlay(getActivity(), gameInfo);
    }

    @Override
    public void onGameClick(GameInfo gameInfo) {
        IntentUtils.openGameDetail(getActivity(), gameInfo.getGameId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
