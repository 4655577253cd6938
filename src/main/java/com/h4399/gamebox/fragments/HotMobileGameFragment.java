/*
 * Lists popular mobile games from CommonService in a HotMobileGameAdapter. Unlike the other list
 * fragments, it starts loading as soon as its view is created. Each load fetches the whole list
 * and then calls setIsEnable(false) on the list view.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.h4399.gamebox.adapters.HotMobileGameAdapter;
import com.h4399.gamebox.datasource.service.CommonService;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseListModel;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HotMobileGameFragment extends BaseGameListFragment {

    public static final String TAG = HotMobileGameFragment.class.getSimpleName();

    private HotMobileGameAdapter adapter;
    /**
     * Holds the most recently fetched list; each result replaces this reference.
     */
    private List<GameInfo> games = new ArrayList<>();

    public static HotMobileGameFragment newInstance() {
        return new HotMobileGameFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new HotMobileGameAdapter(getActivity());
        mListView.setAdapter(adapter);

        // Loading starts here rather than in lazyLoad, so the request runs as soon as the view
        // exists.
        loadFirstPage();
    }

    @Override
    public void loadPage(int page) {
        showLoadingView();

        // getGames takes no page number, so the page argument matters only through currentPage
        // below.
        compositeSubscription.add(CommonService.getInstance().getGames()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseListModel<GameInfo>>() {
                    @Override
                    public void call(ResponseListModel<GameInfo> model) {
                        games = model.getDataList();
                        if (currentPage == 1) {
                            adapter.replaceItems(games);
                        } else {
                            adapter.addItems(games);
                        }

                        // This passes false after every result, whereas the paged lists pass true
                        // only while pages remain.
                        mListView.setIsEnable(false);
                        finishLoading();
                        showErrorView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleLoadError(throwable);
                    }
                }));
    }

    @Override
    public void onRefresh(){
        super.onRefresh();
        // The progress layout is hidden after the base refresh returns.
        progressLayout.hide();
    }
}
