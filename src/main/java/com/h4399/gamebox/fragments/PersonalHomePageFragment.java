/*
 * Shows a paged list of games for one user, either play history (type 0) or favorites (type 1),
 * selected by the extra_uid and extra_type arguments. loadFirstPage resets to page 1. loadNextPage
 * is driven by the list's load-more callback and advances currentPage before calling loadPage,
 * which fetches that page on an io thread and handles the result on the main thread. Page 1
 * replaces the adapter's items and later pages append to them, and each non-empty result posts the
 * total count with its type on the event bus. Taps from the adapter open the game's player or
 * detail screen.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameListAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.PersonalHomePageService;
import com.h4399.gamebox.events.TabsEvent;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.x9u.library.views.listview.LoadMoreListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PersonalHomePageFragment extends BaseFragment implements GameListAdapter.OnPlayButtonListener {

    private static final String TAG = PersonalHomePageFragment.class.getSimpleName();

    @InjectView(R.id.lv_gamelist) LoadMoreListView mListView;
    @InjectView(R.id.personal_home_page_no_msg) RelativeLayout mNoData;
    @InjectView(R.id.iv_no_msg) ImageView mNoDataImg;
    @InjectView(R.id.tv_no_msg) TextView mNoDataTxt;


    private PersonalHomePageService service;
    private GameListAdapter adapter;
    /**
     * Total pages from the latest response; load-more is enabled while it exceeds currentPage.
     */
    private int pageCount = 0;
    /**
     * The 1-based page last requested. Load-more increments it first, and an offline failure steps
     * it back.
     */
    private int currentPage = 1;
    private List<GameInfo> games = new ArrayList<>();
    private String uid;
    private int totalCount; //历史纪录/关注数量
    private int type; //是历史纪录 还是关注

    /**
     * Creates the fragment without arguments, so the caller must set a bundle holding extra_uid
     * and extra_type before the view is created, since readArguments reads them from
     * getArguments().
     */
    public static PersonalHomePageFragment newInstance() {
        return new PersonalHomePageFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        /* 列表相关的组件初始化 */
        initListView();
        /* 初始化加载完毕 加载第一页游戏 */
        loadFirstPage();

    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // type picks history or favorites both in the request and in the no-data art.
        uid = bundle.getString("extra_uid");
        type = bundle.getInt("extra_type");
    }

    /**
     * 列表相关的组件初始化
     */
    private void initListView() {

        // The fragment itself receives the adapter's play and row clicks.
        adapter = new GameListAdapter(getActivity(), this);
        mListView.setAdapter(adapter);
        /*加载更多*/
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When offline, load-more is ended without advancing the page, so the same page
                // can be tried again.
                if (NetUtils.isNetworkAvailable(getActivity())) {
                    loadNextPage();
                } else {
                    mListView.onLoadMoreComplete();
                }
            }
        });
    }

    /**
     * 初始化加载完毕 加载第一页游戏
     */
    private void loadFirstPage() {
        /* 如果正在进行分页加载 跳过 */
        if (mListView.isLoading()) {
            return;
        }

        /* 重置 当前页页码为1*/
        currentPage = 1;

        /* 加载页面 */
        loadPage(currentPage);
    }

    private void loadPage(final int page) {

        // The full loading view appears only for a first page with nothing shown yet.
        if(currentPage == 1 && games.isEmpty()) {
            showLoadingView();
        }

        service = PersonalHomePageService.getInstance();
        compositeSubscription.add(service.getHomePageGames(type, uid, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseListModel<GameInfo>>() {
                    @Override
                    public void call(ResponseListModel<GameInfo> model) {
                        onLoaded(model);
                    }

                    public void onLoaded(ResponseListModel<GameInfo> model) {

                        // Both totals are taken from every response, so the most recent page's
                        // values win.
                        pageCount = model.getTotalPage();
                        totalCount = model.getCount();
                        /*存储游戏数据*/
                        games.clear();
                        // games ends up holding only the latest page's items; what the list shows
                        // lives in the adapter.
                        games = model.getDataList();
                        // An empty first page shows the no-data block with art and text matching
                        // type, and other type values leave them unchanged. Returning here skips
                        // the count event and the paging setup.
                        if (games.isEmpty() && page == 1) {
                            mNoData.setVisibility(View.VISIBLE);
                            switch (type) {
                                case 0:
                                    mNoDataImg.setImageResource(R.drawable.icon_home_page_histroy_no_data);
                                    mNoDataTxt.setText(ResUtils.getString(R.string.personal_no_game_histroy));
                                    break;
                                case 1:
                                    mNoDataImg.setImageResource(R.drawable.icon_home_page_favorite_no_data);
                                    mNoDataTxt.setText(ResUtils.getString(R.string.personal_no_game_fav));
                                    break;
                            }
                            showErrorView();
                            return;
                        }
                        /*刷新列表*/
                        if (page == 1) {
                            adapter.replaceItems(games);
                        } else {
                            adapter.addItems(games);
                        }
                        /*设置分页*/
                        if (pageCount > currentPage) {
                            mListView.setIsEnable(true);
                        }
                        /*发送数量*/
                        EventBus.getDefault().post(new TabsEvent(totalCount, type));
                        finishLoading();
                        showErrorView();
                        mNoData.setVisibility(View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadError(throwable);
                    }

                    // When offline, a later page steps back and its load-more ends, so the page is
                    // asked for again, and the reload button restarts from page 1. Any other error
                    // disables paging. Past page 1 it is shown as "no more data", and on page 1
                    // the list is emptied.
                    public void onLoadError(Throwable throwable) {
                         if (!NetUtils.isNetworkAvailable(getActivity())) {
                            showNoNetworkToast();
                            if (currentPage != 1) {
                                currentPage--;
                            }
                            finishLoading();
                            // The reload hook is attached only when the base class provides a
                            // progress layout.
                            if(progressLayout != null) {
                                progressLayout.setOnReloadBtnClickListener(new ProgressLayout.OnReloadBtnClickListener() {
                                    @Override
                                    public void onReloadBtnClick() {
                                        loadFirstPage();
                                    }
                                });
                            }
                             return;
                        }
                        //1. 关闭分页
                        mListView.setIsEnable(false);
                        //2.关闭刷新
                        finishLoading();
                        //3.弹出没有更多提示
                        if (currentPage != 1) {
                            ToastUtils.showShortToast(R.string.msg_no_more_data);
                        }
                        //4.是 第一页 清空数据
                        else {
                            adapter.clearItems();
                        }

                    }
                }));
    }

    /**
     * Increments before loading, so both the success handler and the error path see the requested
     * page as currentPage.
     */
    protected void loadNextPage() {
        currentPage++;
        loadPage(currentPage);
    }

    /**
     * Tolerates a null list, as after the view bindings have been reset.
     */
    protected void finishLoading() {
        if (mListView != null) {
            mListView.onLoadMoreComplete();
        }
    }


    @Override
    public void onPlayClick(GameInfo gameInfo) {
        // The play button opens the game itself.
        IntentUtils.openGamePlay(getActivity(), gameInfo);
    }

    @Override
    public void onGameClick(GameInfo info) {
        // A row tap opens the game's detail page by its id.
        IntentUtils.openGameDetail(getActivity(), info.getGameId());
    }

}
