/*
 * Shows a paged list of games for the category type given in the intent, loading pages from a game
 * service on the io scheduler and handling results on the main thread. currentPage drives both the
 * request and how results merge: page 1 replaces the adapter's items and later pages append to
 * them. The list's load-more callback advances the page, and the totalPages reported by each
 * response decides whether load-more stays on. Failures split into an offline branch, which shows
 * an error screen with reload, and a generic branch that stops paging.
 */
package com.h4399.gamebox.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameListAdapter;
import com.h4399.gamebox.base.BaseActivity;
import com.h4399.gamebox.datasource.service.GameHomeService;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.views.TitleBar;
import com.x9u.library.views.listview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecommendGameActivity extends BaseActivity
    implements GameListAdapter.OnPlayButtonListener {

    @InjectView(R.id.progress_layout)
    ProgressLayout mProgressLayout;
    @InjectView(R.id.lv_gamelist)
    LoadMoreListView mGameListView;
    @InjectView(R.id.action_topbar)
    TitleBar mTitleBar;

    /**
     * The count starts at 1; loadFirstPage sets it back to 1 and loadNextPage increments it before
     * each further request.
     */
    private int currentPage = 1;
    private int totalPages = 0;
    private String type;
    /**
     * Overwritten by each response's items, so after a load it holds only the latest page, not
     * everything shown.
     */
    private List<GameInfo> gameList = new ArrayList<>();
    private GameListAdapter adapter;
    private String gameTitle;

    public static final String TAG = RecommendGameActivity.class.getSimpleName();
    public static final String KEY_GAME_TITLE = "game_title";
    public static final String KEY_TYPE = "type";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        getWindow().setBackgroundDrawable(null);
        readIntentExtras();
        setupViews();
        loadFirstPage();
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras; a missing title falls back to a string resource
        // in setupTitleBar, while a missing type is passed straight to the service.
        gameTitle = extras.getString(KEY_GAME_TITLE);
        type = extras.getString(KEY_TYPE);
    }

    private void setupViews() {
        setupTitleBar();
        adapter = new GameListAdapter(this, this);
        mGameListView.setAdapter(adapter);
        mGameListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When offline, the list's loading state is closed at once without bumping
                // currentPage, so the next scroll tries the same page again.
                if (NetUtils.isNetworkAvailable(RecommendGameActivity.this)) {
                    loadNextPage();
                } else {
                    mGameListView.onLoadMoreComplete();
                }
            }
        });
    }

    private void setupTitleBar() {
        if (gameTitle != null) {
            mTitleBar.setTitle(gameTitle);
        } else {
            mTitleBar.setTitle(ResUtils.getString(R.string.title_activity_recommend));
        }
        mTitleBar.setDisplayHomeAsUpEnabled(true);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadFirstPage() {
        // Skipped while the list reports a load in progress, so a reload tap cannot start a second
        // first-page request.
        if (!mGameListView.isLoading()) {
            currentPage = 1;
            loadPage(currentPage);
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void loadPage(int page) {
        // The full-screen loading state appears only for a first page with nothing loaded yet;
        // later pages keep the current content visible.
        if (currentPage == 1 && gameList.isEmpty()) {
            showLoading();
        }
        Subscription subscription = GameHomeService.getInstance()
            .getGamesByTab(type, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<ResponseModel<GameInfo>>() {
                @Override
                public void call(ResponseModel<GameInfo> responseModel) {
                    gameList = responseModel.getItems();
                    totalPages = responseModel.getTotalPage();
                    if (currentPage == 1) {
                        adapter.replaceItems(gameList);
                    } else {
                        adapter.addItems(gameList);
                    }
                    // Load more stays enabled while the reported page count is above the
                    // current page; e.g. totalPages 3, currentPage 2 stays enabled and
                    // currentPage 3 turns it off.
                    if (totalPages > currentPage) {
                        mGameListView.setIsEnable(true);
                    } else {
                        mGameListView.setIsEnable(false);
                    }
                    finishLoadMore();
                    hideLoading();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Network state is checked when the failure arrives. When offline, the error
                    // screen's reload restarts from page 1. Any other error disables load-more,
                    // shows the content and, past page 1, tells the user there is no more data.
                    if (!NetUtils.isNetworkAvailable(RecommendGameActivity.this)) {
                        finishLoadMore();
                        showNoNetworkToast();
                        if (mProgressLayout != null) {
                            mProgressLayout.showError(
                                new ProgressLayout.OnReloadBtnClickListener() {
                                    @Override
                                    public void onReloadBtnClick() {
                                        loadFirstPage();
                                    }
                                });
                        }
                    } else {
                        LogUtils.error(TAG, "--error--->" + throwable);
                        mGameListView.setIsEnable(false);
                        finishLoadMore();
                        if (currentPage > 1) {
                            ToastUtils.show(R.string.msg_no_more_data);
                        }
                        mProgressLayout.showContent();
                    }

                }
            });
        compositeSubscription.add(subscription);
    }

    private void finishLoadMore() {
        if (mGameListView != null) {
            mGameListView.onLoadMoreComplete();
        }
    }

    private void showNoNetworkToast() {
        ToastUtils.show(ResUtils.getString(R.string.err_no_network));
    }

    protected void loadNextPage() {
        // The page number is incremented before the request and not rolled back on failure; for
        // example, a failed page 3 leaves currentPage at 3.
        currentPage += 1;
        loadPage(currentPage);
    }

    private void showLoading() {
        if (mProgressLayout != null) {
            mProgressLayout.showLoading();
        }
    }

    private void hideLoading() {
        if (mProgressLayout != null) {
            mProgressLayout.showContent();
        }
    }

    @Override
    public void onPlayClick(GameInfo info) {
        // Both play and detail taps report an event tagged with gameTitle, which is null when the
        // intent carried no title.
        IntentUtils.openGamePlay(this, info);
        EventUtils.onGameListPlay(this, gameTitle);
    }

    @Override
    public void onGameClick(GameInfo info) {
        EventUtils.onGameDetailGameRecommended(this, gameTitle);
        IntentUtils.openGameDetail(this, info.getGameId());
    }
}
