/*
 * Shows a paged integral ranking for one game. The game comes from the fragment arguments. After
 * lazy loading sets up the list, the first page is requested shortly afterwards, and further pages
 * come from the list's load-more callback. Each request runs on an IO thread and delivers on the
 * main thread, where results replace or append adapter items depending on the shared page counter.
 * That counter is advanced only in loadNextPage, and it is rolled back when a later page fails.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameIntegralAdapter;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseDataModel;
import com.h4399.gamebox.models.gamedetail.IntegralInfo;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.x9u.library.views.listview.LoadMoreListView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GameIntegralFragment extends BaseLazyFragment {

    private static final String tag = GameIntegralFragment.class.getSimpleName();

    @InjectView(R.id.lv_gamelist) LoadMoreListView mListView;
    @InjectView(R.id.tv_no_ranking_msg) TextView mNoRankingMsg;

    private GameIntegralAdapter integralAdapter;
    private String gameId;
    private IntegralInfo integralInfo = new IntegralInfo();
    private List<IntegralInfo.ListBean> integralList = new ArrayList<>();
    private GameInfo gameInfo;

    /**
     * The 1-based page to request next. It is incremented before a load-more request and
     * decremented when that request fails, so a retry asks for the same page.
     */
    private int page = 1;

    public static GameIntegralFragment newInstance() {
        return new GameIntegralFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its page counter and game id, across configuration changes
        // instead of recreating it.
        setRetainInstance(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gamedetail_ranking;
    }

    @Override
    public void lazyLoad() {
        setupListView();
        // 设置加载更多回调
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When offline, load-more is released at once so the list can trigger it again
                // later, and no page number is consumed.
                if (NetUtils.isNetworkAvailable(getActivity())) {
                    loadNextPage();
                } else {
                    mListView.onLoadMoreComplete();
                }
            }
        });
        // 延迟加载第一页
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDetached() && !isRemoving() && null != mListView) {
                    requestIntegral();
                }
            }
        }, 200);
    }

    protected void loadNextPage() {
        page++;
        requestIntegral();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoadingView();
        // Fills gameInfo and gameId, which setupListView and requestIntegral read; if they run
        // before this, they see null.
        readArguments();
    }

    /**
     * 网络请求
     * 获取积分榜
     */
    private void requestIntegral() {
        // Only the first page covers the screen with the loading view; later pages keep the
        // current items visible.
        if (page == 1) {
            showLoadingView();
        }
        compositeSubscription.add(GameDetailService.getInstance().getRankingList(gameId, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseDataModel>() {
            public void handleResult(ResponseDataModel<IntegralInfo> responseDataModel) {
                integralInfo = responseDataModel.getData();
                // A null payload skips the list update but still falls through to show content and
                // release load-more.
                if (integralInfo != null) {
                    integralList = integralInfo.getListItems();
                    // An empty later page means the end, so load-more is switched off. An empty
                    // first page is still set, leaving the adapter empty so the list's empty view
                    // shows the no-ranking message.
                    if (integralList.isEmpty() && page != 1) {
                        mListView.setIsEnable(false);
                        ToastUtils.showShortToast(R.string.msg_no_more_data);
                    } else {
                        if (page == 1) {
                            integralAdapter.setItems(integralList);
                        } else {
                            integralAdapter.appendItems(integralList);
                        }
                        // When hasNext is false, the enabled state stays as it was; only the
                        // empty-page and error paths turn it off.
                        if (integralInfo.isHasNext()) {
                            mListView.setIsEnable(true);
                        }
                    }
                }
                showContentView();
                mListView.onLoadMoreComplete();
            }

            @Override
            public void call(ResponseDataModel o) {
                handleResult((ResponseDataModel<IntegralInfo>) o);
            }
        }, new Action1<Throwable>() {
            public void handleError(Throwable throwable) {
                Log.i(tag, "call: throwable" + throwable);
                onRequestError(throwable);
            }

            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }
        }));
    }

    /**
     * 网络请求错误
     */
    public void onRequestError(Throwable throwable) {
        if (getActivity() == null || mListView == null) {
            return;
        }
        if (page == 1) {
            // Only an adapter count of exactly 1 (count - 1 == 0) brings up the reload button; any
            // other count leaves the screen unchanged.
            if (mListView.getAdapter() != null && mListView.getAdapter().getCount() - 1 == 0) {
                showReloadButton();
            }
        } else {
            // Undoes loadNextPage's increment. For example, if page 3 fails it drops back to 2,
            // and the next load-more asks for 3 again.
            page--;
            mListView.onLoadMoreComplete();
            // No connection or a timeout only shows a toast, and load-more stays usable; any other
            // error switches paging off.
            if (!NetUtils.isNetworkAvailable(getActivity()) || (throwable instanceof SocketTimeoutException)) {
                showNoNetworkToast();
            } else {
                mListView.setIsEnable(false);
                ToastUtils.showShortToast(R.string.msg_no_more_data);
            }
        }
    }

    /**
     * 设置复用重新加载按钮
     */
    public void showReloadButton() {
        if (progressLayout != null) {
            progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                @Override
                public void onReloadBtnClick() {
                    // page is still 1 on this path, so the retry reloads the first page.
                    showLoadingView();
                    requestIntegral();
                }
            });
        }
    }

    /**
     * 设置适配器
     */
    private void setupListView() {
        mNoRankingMsg.setText(getString(R.string.no_integral_msg));
        viewIds.add(mNoRankingMsg.getId());
        integralAdapter = new GameIntegralAdapter(getActivity());
        // The message view takes the list's place whenever the adapter is empty.
        mListView.setEmptyView(mNoRankingMsg);
        mListView.setAdapter(integralAdapter);
        integralAdapter.setGame(gameInfo);
    }

    /**
     * 读取传入参数
     */
    private void readArguments() {
        // Requires arguments carrying a GameInfo under "extra_game_info"; without it, the next
        // line throws.
        gameInfo = (GameInfo)getArguments().getSerializable("extra_game_info");
        gameId = gameInfo.getGameId();
    }
}
