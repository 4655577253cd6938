/*
 * Shows the ranking of one game in a lazily loaded fragment. onViewCreated shows the loading view
 * and reads the game from the arguments. lazyLoad builds the adapter and list, then runs one
 * ranking request on an IO thread and handles its result on the main thread. The request is
 * tracked in the shared compositeSubscription. On success all entries are appended and load-more
 * is turned off. On failure a reload prompt restarts the same request.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameRankingAdapter;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.datasource.service.GameRankingService;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.gamedetail.GameRankingInfo;
import com.h4399.gamebox.views.ProgressLayout;
import com.x9u.library.views.listview.LoadMoreListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 游戏排行榜
 */
public class GameRankingFragment extends BaseLazyFragment {

    @InjectView(R.id.lv_gamelist)
    LoadMoreListView mListView;

    @InjectView(R.id.tv_no_ranking_msg)
    TextView mNoRankingMsg;

    private String gameId;

    private GameInfo gameInfo;

    /**
     * 适配器
     */
    private GameRankingAdapter adapter;

    private static final String TAG = GameRankingFragment.class.getSimpleName();

    public static GameRankingFragment newInstance() {
        return new GameRankingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeping the instance across configuration changes keeps gameId, gameInfo and adapter in
        // the retained object instead of a fresh fragment.
        setRetainInstance(true);
    }

    @Override
    public void lazyLoad() {
        // setupList must come first, because the success callback writes into adapter and
        // mListView and would hit a null adapter if the request finished before they existed.
        setupList();
        loadRanking();
    }

    private void loadRanking() {
        showLoadingView();
        compositeSubscription.add(
                GameRankingService.getInstance().getRanking(gameId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseListModel<GameRankingInfo>>() {
                            @Override
                            public void call(ResponseListModel<GameRankingInfo> response) {
                                onRankingLoaded(response);
                            }

                            public void onRankingLoaded(ResponseListModel<GameRankingInfo> response) {
                                // The ranking is a single page: entries are appended, then
                                // load-more is disabled and its pending state completed, so
                                // scrolling to the end asks for nothing more.
                                adapter.addGames(response.getDataList());
                                mListView.setIsEnable(false);
                                mListView.onLoadMoreComplete();
                                showErrorView();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                onLoadError(e);
                            }

                            public void onLoadError(Throwable e) {
                                // Any failure, offline or a server error, shows the reload prompt.
                                if (progressLayout != null)
                                    progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                                        @Override
                                        public void onReloadBtnClick() {
                                            progressLayout.showLoading();
                                            loadRanking();
                                        }
                                    });
                            }
                        })
        );
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoadingView();
        // gameId is set here from the arguments, and loadRanking passes it to the service.
        readArguments();
    }

    private void setupList() {
        adapter = new GameRankingAdapter(getActivity());
        // The no-ranking text becomes the list's empty view, so it shows whenever the adapter
        // holds no entries, including after a load that returned none.
        mListView.setEmptyView(mNoRankingMsg);
        // Both the progress layout id and the empty text id are recorded in the base class's
        // shared viewIds list.
        viewIds.add(progressLayout.getId());
        viewIds.add(mNoRankingMsg.getId());
        mListView.setAdapter(adapter);
    }

    private void readArguments() {
        // Needs a Serializable GameInfo under "extra_game_info"; without arguments or that key,
        // this line or the next throws a NullPointerException.
        gameInfo = (GameInfo) getArguments().getSerializable("extra_game_info");
        gameId = gameInfo.getGameId();
    }

    /**
     * 布局文件
     *
     * @return 布局Id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_gamedetail_ranking;
    }


}
