/*
 * Shows a paged list that holds either the articles for one game or general news, chosen by
 * whether a GameInfo arrived in the fragment arguments. onViewCreated reads that argument and
 * installs one of two adapters. loadPage repeats the same GameInfo check to pick the matching
 * service and adapter. It requests the page held in currentPage on an IO thread and handles the
 * result on the main thread: page 1 replaces the list and later pages append to it. Failures from
 * either service go to handleLoadError, which shows reload controls or rolls back currentPage.
 * Each subscription is added to compositeSubscription.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameArticleAdapter;
import com.h4399.gamebox.adapters.NewsAdapter;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.datasource.service.WebGameService;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.models.gamedetail.ArticleInfo;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;

import java.net.SocketTimeoutException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 游戏资讯
 */
public class GameNewsFragment extends BaseGameListFragment {

    public static final String TAG = GameNewsFragment.class.getSimpleName();
    private GameArticleAdapter articleAdapter;
    private NewsAdapter newsAdapter;
    private GameInfo gameInfo;

    /**
     * Stores the GameInfo under "extra_game_info", the same key onViewCreated reads back; passing
     * null selects the general news mode.
     */
    public static GameNewsFragment newInstance(GameInfo gameInfo) {
        GameNewsFragment fragment = new GameNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_game_info", gameInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUserVisibleHint(true);

        // getArguments() is only set by newInstance, so a fragment built any other way fails here.
        gameInfo = (GameInfo) getArguments().getSerializable("extra_game_info");

        // Exactly one of articleAdapter and newsAdapter is created. loadPage must branch on the
        // same gameInfo test, or it would call the adapter that is still null.
        if (gameInfo != null) {
            articleAdapter = new GameArticleAdapter(getActivity());
            mListView.setAdapter(articleAdapter);
        } else {
            newsAdapter = new NewsAdapter(getActivity());
            mListView.setAdapter(newsAdapter);
        }

        showLoadingView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_news;
    }

    @Override
    public void loadPage(int page) {
        // Only the first page shows the full loading view; later pages load while the list stays
        // visible.
        if (currentPage == 1) {
            showLoadingView();
        }
        if (gameInfo != null) {//游戏资讯
            // Fetches the chosen game's articles by game id. The subscription joins
            // compositeSubscription so it is grouped with the fragment's other requests.
            compositeSubscription.add(GameDetailService.getInstance()
                    .getGameArticles(gameInfo.getGameId(), currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<ResponseModel<ArticleInfo>>() {
                                @Override
                                public void call(ResponseModel<ArticleInfo> responseModel) {
                                    // On page 1 setArticles drops any old items, so a refresh does
                                    // not duplicate them; later pages are appended.
                                    if (currentPage == 1) {
                                        articleAdapter.setArticles(responseModel.getItems());
                                    } else {
                                        articleAdapter.appendArticles(responseModel.getItems());
                                    }
                                    // Re-enables load-more only while pages remain. For example,
                                    // currentPage 2 of totalPage 3 enables it, while 3 of 3 leaves
                                    // the flag as it was, because nothing here turns it off.
                                    if (currentPage < responseModel.getTotalPage()) {
                                        mListView.setIsEnable(true);
                                    }
                                    finishLoading();
                                    showErrorView();
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    LogUtils.error(TAG, "---get article error---->" + throwable);
                                    handleLoadError(throwable);
                                }
                            }
                    )
            );
        } else {//综合资讯
            // General news path: same page handling as above, but it uses WebGameService and the
            // NewsAdapter methods replaceItems and addItems.
            compositeSubscription.add(WebGameService.getInstance().getArticle(currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<ResponseModel<ArticleInfo>>() {
                                @Override
                                public void call(ResponseModel<ArticleInfo> responseModel) {
                                    if (currentPage == 1) {
                                        newsAdapter.replaceItems(responseModel.getItems());
                                    } else {
                                        newsAdapter.addItems(responseModel.getItems());
                                    }
                                    if (currentPage < responseModel.getTotalPage()) {
                                        mListView.setIsEnable(true);
                                    }
                                    finishLoading();
                                    showErrorView();
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    LogUtils.error(TAG, "---get news error---->" + throwable);
                                    handleLoadError(throwable);
                                }
                            }
                    )
            );
        }
    }


    @Override
    public void handleLoadError(Throwable throwable) {
        // The result can arrive after the fragment has lost its activity or views, so it returns
        // before touching any UI.
        if (getActivity() == null || mListView == null || mRefreshLayout == null) {
            return;
        }

        // Network available and not a timeout is treated as a data failure. No network or a
        // timeout takes the else branch instead.
        if (NetUtils.isNetworkAvailable(getActivity()) &&
                !(throwable instanceof SocketTimeoutException)) {
            if (currentPage == 1) {
                // On page 1 the reload button appears only when the adapter's count is exactly 1.
                if (mListView.getAdapter() != null &&
                        mListView.getAdapter().getCount() - 1 == 0) {
                    showReloadButton();
                }
            } else {
                // Steps currentPage back by one, so a failed page 3 leaves it at 2. It also ends
                // the load-more state, disables further loading and shows a no-more-data toast.
                currentPage--;
                mListView.onLoadMoreComplete();
                mListView.setIsEnable(false);
                ToastUtils.showShortToast(R.string.msg_no_more_data);
            }
        } else {
            // Without network, or on a socket timeout, it shows a toast and the reload button on
            // any page.
            showNoNetworkToast();
            showReloadButton();
        }

        // Stops the pull-to-refresh spinner on every path that gets past the early return.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }

    }

}
