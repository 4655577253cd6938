/*
 * Shows one ranking list, chosen by an integer tab type passed in through newInstance, with pages
 * fetched from GameHomeService into a GameListAdapter. Tab types 1 to 3 each have a cache flag in
 * CacheStorage; lazyLoad checks the flag, and a load that is not forced sets it. onRefresh sets
 * forceRefresh, which every later request passes to the service. Play and detail clicks from the
 * adapter open the game and log an analytics label for the tab.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameListAdapter;
import com.h4399.gamebox.datasource.service.GameHomeService;
import com.h4399.gamebox.manager.GBChatGroupManager;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.provider.storage.CacheStorage;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 排行页各个Tab的列表页面
 *
 */
public class HomeRankingPagerFragment extends BaseGameListFragment implements GameListAdapter.OnPlayButtonListener {
    private static final String TAG = HomeRankingPagerFragment.class.getSimpleName();
    public static final String EXTRA_TAB_TYPE_KEY = "EXTRA_TAB_TYPE";

    /**
     * Read from the arguments in onCreate; values 0 to 3 select a label in the click handlers, and
     * values 1 to 3 select a cache flag.
     */
    private int tabType = 0;
    private GameListAdapter adapter;
    /**
     * Passed to getHomeGames on every load; while it is true, a result no longer marks the tab as
     * cached.
     */
    private boolean forceRefresh = false;

    /**
     * This is the only place the arguments are set, so readTabType depends on the fragment being
     * created here.
     */
    public static HomeRankingPagerFragment newInstance(int tabType) {
        HomeRankingPagerFragment fragment = new HomeRankingPagerFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TAB_TYPE_KEY, tabType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readTabType();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new GameListAdapter(getActivity(), this);
        mListView.setAdapter(adapter);
        showLoadingView();
    }

    private void readTabType() {
        tabType = getArguments().getInt(EXTRA_TAB_TYPE_KEY);
    }

    @Override
    public void lazyLoad() {
        // Type 0 never checks the cache and goes straight to the base lazy load; any other type
        // loads its first page at once when CacheStorage reports it as cached.
        if (tabType != 0) {
            // 根据Tab类型判定是否有缓存
            if (CacheStorage.isCachedType(tabType)) {
                loadFirstPage();
            } else {
                super.lazyLoad();
            }
        } else {
            super.lazyLoad();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_ranking_pager;
    }

    @Override
    public void loadPage(int idx) {
        // The loading view appears only when page 1 goes into an empty adapter, so a refresh keeps
        // the current items on screen.
        if (currentPage == 1 && adapter.getCount() == 0) {
            showLoadingView();
        }

        compositeSubscription.add(GameHomeService.getInstance().getHomeGames(tabType , idx, forceRefresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseModel<GameInfo>>() {
                    @Override
                    public void call(ResponseModel<GameInfo> result) {
                        // 非强制刷新时，标记对应Tab已缓存
                        if (!forceRefresh) {
                            // Types 1, 2 and 3 each set their own cache flag; type 0 and any other
                            // value set none.
                            switch (tabType) {
                                case 1:
                                    CacheStorage.setRankWebCached(true);
                                    break;
                                case 2:
                                    CacheStorage.setRankMiniCached(true);
                                    break;
                                case 3:
                                    CacheStorage.setRankHotCached(true);
                                    break;
                            }
                        }

                        // currentPage decides the merge: page 1 replaces the list and later pages
                        // append to it. More loading is enabled only while totalPage exceeds
                        // currentPage; for example, with 5 pages in total, loading page 5 leaves
                        // it unchanged.
                        if (currentPage == 1) {
                            adapter.replaceItems(result.getItems());
                        } else {
                            adapter.addItems(result.getItems());
                        }
                        if (result.getTotalPage() > currentPage) {
                            mListView.setIsEnable(true);
                        }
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

    /**
     * 强制刷新，尝试读取新数据
     */
    @Override
    public void onRefresh() {
        // 设定为强制刷新
        forceRefresh = true;
        // The flag is set before the base refresh, so any load that the refresh starts already
        // passes forceRefresh as true.
        super.onRefresh();
        GBChatGroupManager.getInstance().checkNotice(getActivity());
    }

    @Override
    public void onPlayClick(GameInfo game) {
        IntentUtils.openGamePlay(getActivity(), game);
        // Each click opens the game first and then logs a label for the tab; a tab type outside 0
        // to 3 logs nothing.
        switch (tabType) {
            case 0:
                EventUtils.onGameListPlay(getContext(), "排行-最新");
                break;
            case 1:
                EventUtils.onGameListPlay(getContext(), "排行-页游");
                break;
            case 2:
                EventUtils.onGameListPlay(getContext(), "排行-小游戏");
                break;
            case 3:
                EventUtils.onGameListPlay(getContext(), "排行-热门");
                break;
        }
    }

    @Override
    public void onGameClick(GameInfo game) {
        // Uses the same mapping from tab type to label as onPlayClick, sent here as the
        // detail-entrance event.
        IntentUtils.openGameDetail(getActivity(), game.getGameId());
        switch (tabType) {
            case 0:
                EventUtils.onGameDetailEntrance(getContext(), "排行-最新");
                break;
            case 1:
                EventUtils.onGameDetailEntrance(getContext(), "排行-页游");
                break;
            case 2:
                EventUtils.onGameDetailEntrance(getContext(), "排行-小游戏");
                break;
            case 3:
                EventUtils.onGameDetailEntrance(getContext(), "排行-热门");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
