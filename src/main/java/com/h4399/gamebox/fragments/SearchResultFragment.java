/*
 * Drives the game search screen by switching one layout among four panels: hot words with recent
 * history, typed-ahead suggestions, the paged result list and a no-data view. Hot words come from
 * GBHotWordManager's cached list or, when that is empty, from an Rx load. Either way they reach
 * the Handler, which asks for eight at random for the grid. search resets to page 1, and loadPage
 * queries GameSearchService off the main thread, replacing the list on page 1 and appending on
 * later pages that the list's load-more listener requests through loadNextPage. page, keyword and
 * totalPages are shared by these three methods, and the host activity must implement
 * SearchCallBack, which onAttach casts it to.
 */
package com.h4399.gamebox.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.SeachHotWordAdapter;
import com.h4399.gamebox.adapters.SearchConnectiveAdapter;
import com.h4399.gamebox.adapters.SearchHistoryAdapter;
import com.h4399.gamebox.adapters.SearchResultAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.GameSearchService;
import com.h4399.gamebox.manager.GBHotWordManager;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.provider.storage.SearchStorage;
import com.h4399.gamebox.util.ArraysUtils;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.x9u.library.views.FixedGridView;
import com.x9u.library.views.listview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description:    游戏搜索逻辑
 */
public class SearchResultFragment extends BaseFragment implements
        View.OnTouchListener, SeachHotWordAdapter.itemClickListener,
        SearchConnectiveAdapter.itemClickListener, SearchHistoryAdapter.itemClickListener,
        SearchResultAdapter.OnPlayButtonListener {

    private final static String TAG = SearchResultFragment.class.getSimpleName();
    /**
     * The what value of the hot word message; handleMessage ignores any other value.
     */
    private static final int MSG_HOT_WORDS = 0;
    private int totalCount;     //游戏列表数量

    @InjectView(R.id.lv_gamelist)
    LoadMoreListView mListView;         //搜索结果列表

    @InjectView(R.id.lv_game_title)
    ListView mGameTitleListView;        //搜索建议列表

    @InjectView(R.id.sv_search_hotword_layout)
    ScrollView hotwordLayout;           //热词+搜索历史的布局容器

    @InjectView(R.id.rl_search_nodata)
    RelativeLayout mSearchNoDataLayout; //搜索无数据提示

    @InjectView(R.id.gv_hotword)
    FixedGridView mHotWordView;         //热词网格控件

    @InjectView(R.id.rl_search_history)
    RelativeLayout mHistroyContainer;   //搜索历史容器

    @InjectView(R.id.iv_clear_histroy)
    ImageView mClear;                   //清除记录控件

    @InjectView(R.id.gv_search_histroy)
    FixedGridView mGVHistroy;           //搜索历史网格控件

    @InjectView(R.id.rl_search_connectice)
    RelativeLayout mGameConnectiveContainer;    //搜索建议容器

    @InjectView(R.id.search_devide_line)
    View mDevideLine;                   //热词和搜索记录之间的分割线

    @InjectView(R.id.rl_hotword_container)
    RelativeLayout mHotWordContainer;   //搜索热词容器

    /**
     * Created in onViewCreated by initConnectiveView; showSearchSuggestions dereferences it, so
     * calling that before the view exists throws.
     */
    private SearchConnectiveAdapter connectiveAdapter;  //搜索建议适配器
    private SearchHistoryAdapter historyAdapter;        //搜索历史适配器
    private SearchResultAdapter resultAdapter;          //搜索结果适配器
    private LayoutInflater inflater;

    private SeachHotWordAdapter hotWordAdapter;         //热词适配器
    private SearchCallBack callBack;                    //搜索回调

    /**
     * Reset to 1 by search and advanced by loadNextPage; whether it is 1 decides if a response
     * replaces or appends results and if the full loading view appears.
     */
    private int page = 1;                //当前搜索页码
    private int totalPages = 0;          //搜索结果总页数

    private List<String> hotWords = new ArrayList<>();  //热词数据
    private List<GameInfo> games = new ArrayList<>();   //搜索结果数据
    private List<String> pendingWords = new ArrayList<>();

    public static SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }

    /**热词加载和显示的handler*/
    private Handler handler = new Handler() {
        // Both branches of loadHotWords queue MSG_HOT_WORDS here, so rendering happens later on
        // this handler's looper, never inside loadHotWords itself. The handler is bound to the
        // looper of the thread that constructs the fragment.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HOT_WORDS:
                    //加载热词数据
                    hotWords = (List<String>) msg.obj;
                    //抽取8个热词显示
                    List<String> _hotwords = ArraysUtils.pickRandomUnique(hotWords, 8);
                    //热词数据为空时显示空数据提示
                    if (_hotwords.isEmpty()) {
                        // With nothing to show, the keyboard is hidden and the progress layout
                        // shows the empty message with a reload hook that runs loadHotWords again;
                        // break skips the grid rendering below.
                        CommonUtils.hideKeyboard(progressLayout);
                        progressLayout.showEmptyMessage(getString(R.string.no_hotWord));
                        progressLayout.setOnReloadBtnClickListener(new ProgressLayout.OnReloadBtnClickListener() {
                            @Override
                            public void onReloadBtnClick() {
                                loadHotWords();
                            }
                        });
                        break;
                    }
                    //填充热词显示数据
                    showHotWords();
                    // initHotWordView makes a new adapter on each message, so the grid shows only
                    // this pick.
                    initHotWordView();
                    hotWordAdapter.clearItems();
                    hotWordAdapter.addItems(_hotwords);
                    showErrorView();
                    break;
            }
        }
    };

    /**
     * Last keyword accepted by search; loadPage sends it and stores it in history, and the
     * no-network reload hook searches it again.
     */
    String keyword = "";

    /**
     * 当该Fragment被关联到一个Activity时该方法会被调用
     * 通过该方法将Activity对象引用保存到该Fragment中
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity does not implement
        // SearchCallBack, so the fragment fails at attach rather than at the first selection.
        this.callBack = (SearchCallBack) activity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        initConnectiveView();
        hideListView();
        hideConnective();
        showHotWords();

        // Load-more starts idle and disabled; loadPage enables it once a page of results leaves
        // more to fetch.
        mListView.onLoadMoreComplete();
        mListView.setIsEnable(false);
        //设置加载更多的监听
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Without a network the footer is stopped and page is not advanced, so the next
                // scroll retries the same page.
                if (NetUtils.isNetworkAvailable(getActivity())) {
                    loadNextPage();  //加载下一页
                } else {
                    mListView.onLoadMoreComplete();
                }
            }
        });
        resultAdapter = new SearchResultAdapter(getActivity(), this);
        mListView.setAdapter(resultAdapter);
        loadHotWords();
        // Touches on the no-data view reach onTouch, which hides the keyboard and consumes them.
        mSearchNoDataLayout.setOnTouchListener(this);
        /**清空搜索历史的操作*/
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventUtils.onGameSearchRecordClear(getActivity());
                SearchStorage.clearSearchHistory();
                historyAdapter.clearItems();
                hideHistory();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so fields such as keyword, page and
        // hotWords persist while views are re-created and re-injected.
        setRetainInstance(true);
    }

    private void showListView() {
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏搜索结果列表
     */
    public void hideListView() {
        mListView.setVisibility(View.GONE);
    }

    /**
     * 热词和搜索历史 显示
     */
    public void showHotWords() {
        hotwordLayout.setVisibility(View.VISIBLE);
        refreshHistory();
    }

    /**
     * 热词和搜索历史 隐藏
     */
    public void hideHotWords() {
        hotwordLayout.setVisibility(View.GONE);
    }

    /**
     * 搜索历史记录 显示和隐藏
     */
    public void refreshHistory() {
        // Reads storage on each call; an empty history hides the section and its divider and
        // returns before any adapter is touched.
        if (SearchStorage.getSearchHistory().isEmpty() || SearchStorage.getSearchHistory() == null) {
            hideHistory();
            return;
        }
        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(getActivity(), this);
        }
        // The adapter is set only when the grid doesn't already hold it, so repeated refreshes
        // just swap its items.
        if (mGVHistroy.getAdapter() != historyAdapter) {
            mGVHistroy.setAdapter(historyAdapter);
        }
        // At most six entries are shown: with nine stored, subList(0, 6) passes the first six to
        // the adapter.
        if (SearchStorage.getSearchHistory().size() > 6) {
            historyAdapter.replaceItems(SearchStorage.getSearchHistory().subList(0, 6));
        } else {
            historyAdapter.replaceItems(SearchStorage.getSearchHistory());
        }
        mHistroyContainer.setVisibility(View.VISIBLE);
        mDevideLine.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏搜索历史记录和分割线
     */
    private void hideHistory() {
        mDevideLine.setVisibility(View.GONE);
        mHistroyContainer.setVisibility(View.GONE);
    }

    //显示联动搜索提示列表 容器
    private void showConnective() {
        mGameConnectiveContainer.setVisibility(View.VISIBLE);
    }

    public void hideConnective() {
        mGameConnectiveContainer.setVisibility(View.GONE);
    }

    //显示ListView的空页面
    public void showNoData() {
        mSearchNoDataLayout.setVisibility(View.VISIBLE);
    }

    //隐藏ListView的空页面
    public void hideNoData() {
        mSearchNoDataLayout.setVisibility(View.GONE);
    }


    //热词显示
    private void initHotWordView() {
        // Also registers the touch listener, so touching the hot word layout hides the keyboard
        // and notifies the callback.
        hotWordAdapter = new SeachHotWordAdapter(getActivity(), this);
        mHotWordView.setAdapter(hotWordAdapter);
        hotwordLayout.setOnTouchListener(this);
    }

    /**加载热词数据*/
    private void loadHotWords() {
        // A non-empty cached list skips the network; the loading view appears only when the cache
        // is empty and the progress layout exists.
        hotWords = GBHotWordManager.getInstance().getHotWords();
        if (progressLayout != null && hotWords.isEmpty()){
            showLoadingView();
        }
        if (hotWords == null || hotWords.size() == 0) {
            // On success the emitted value is ignored and the manager's list is read again, then
            // posted just as the cached path posts its list.
            compositeSubscription.add(GBHotWordManager.getInstance().loadHotWords()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            Message msg = new Message();
                            msg.what = MSG_HOT_WORDS;
                            msg.obj = GBHotWordManager.getInstance().getHotWords();
                            handler.sendMessage(msg);
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable error) {
                            // On failure the error view with its reload hook replaces the loading
                            // view.
                            if (progressLayout != null){
                                progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                                    @Override
                                    public void onReloadBtnClick() {
                                        loadHotWords();
                                    }
                                });
                            }
                        }
                    }));
        }else {
            Message msg = new Message();
            msg.what = MSG_HOT_WORDS;
            msg.obj = hotWords;
            handler.sendMessage(msg);
        }
    }

    //改变热词的点击事件
    @OnClick(R.id.btn_change_hotword)
    public void onChangeHotWordClick() {
        // With a cached list this makes no request; the handler draws a new random eight from the
        // same words.
        loadHotWords();
    }

    /**
     * 显示联想提示
     */
    public void showSearchSuggestions(List<String> list, String keyword) {
        hideHotWords();
        hideListView();
        // A null or empty list shows the no-data view instead of an empty suggestion panel. The
        // keyword is handed to the adapter before the items it applies to.
        if (null != list && list.size() > 0) {
            connectiveAdapter.setKeyword(keyword);
            connectiveAdapter.replaceItems(list);
            hideNoData();
            showConnective();
        } else {
            hideConnective();
            showNoData();
            connectiveAdapter.clearItems();
        }
    }

    /**
     * 根据关键字联网搜索游戏
     */
    public void search(String keyword) {
        hideHotWords();
        hideConnective();
        // While the list is loading, the call is ignored: keyword and page keep their old values,
        // though the hot word and suggestion panels were already hidden above.
        if (!mListView.isLoading()) {
            page = 1;
            this.keyword = keyword;
            loadPage(page);
        }
    }

    /**
     * 加载指定页码
     * */
    private void loadPage(int pageIndex) {
        SearchStorage.addSearchHistory(keyword);
        // Checks the page field, which callers set to pageIndex first; later pages rely on the
        // list's own footer instead of the full loading view.
        if (page == 1) showLoadingView();
        compositeSubscription.add(GameSearchService.getInstance().searchGames(keyword, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((ResponseListModel<GameInfo>) o);
                    }

                    public void handleResult(ResponseListModel<GameInfo> result) {
                        // games is then replaced by this response's list, so it holds only the
                        // latest page while the adapter accumulates all of them.
                        games.clear();
                        totalPages = result.getTotalPage();
                        totalCount = result.getCount();
                        games = result.getDataList();
                        mSearchNoDataLayout.setVisibility(View.GONE);
                        // An empty first page means no match and is logged as an unsuccessful
                        // search event; an empty later page falls through and appends nothing.
                        if (games.size() == 0 && page == 1) {
                            EventUtils.onSearchRecordClick(getContext(),keyword,false);
                            hideListView();
                            showNoData();
                            showErrorView();
                        } else {
                            if (page == 1) {
                                EventUtils.onSearchRecordClick(getContext(),keyword,true);
                                resultAdapter.replaceGames(games);
                                mListView.setSelection(0);
                            } else {
                                resultAdapter.appendGames(games);
                            }
                            showErrorView();
                            showListView();
                            // Load-more stays enabled while totalPages is at least the page just
                            // loaded: page 1 of 2 enables it, and a page 3 request against 2 total
                            // pages disables it.
                            if (totalPages >= page) {
                                mListView.setIsEnable(true);
                            } else {
                                mListView.setIsEnable(false);
                            }
                            mListView.onLoadMoreComplete();
                        }
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable error) {
                        //无网络导致
                        if (!NetUtils.isNetworkAvailable(getActivity())) {
                            showNoNetworkToast();
                            mListView.onLoadMoreComplete();
                            showErrorView();
                            if (progressLayout != null){
                                progressLayout.setOnReloadBtnClickListener(new ProgressLayout.OnReloadBtnClickListener() {
                                    @Override
                                    public void onReloadBtnClick() {
                                        search(keyword);
                                    }
                                });
                            }
                        } else {
                            // With a network present the failure is treated as a server error:
                            // load-more stops, a later page only shows a no-more-data toast, and
                            // page 1 shows the no-data view and clears the results.
                            mListView.setIsEnable(false);
                            mListView.onLoadMoreComplete();
                            if (page != 1) {
                                ToastUtils.showShortToast(R.string.msg_no_more_data);
                            } else {//服务器错误
                                showNoData();
                                resultAdapter.clearGames();
                            }
                            showErrorView();
                        }
                    }
                }));
    }

    /**
     * 加载更多
     * */
    protected void loadNextPage() {
        // page is advanced before the request, and loadPage reads it both for the request and for
        // its page-1 checks.
        page++;
        loadPage(page);
    }

    //联想提示显示
    private void initConnectiveView() {
        connectiveAdapter = new SearchConnectiveAdapter(getActivity(), this);
        mGameTitleListView.setAdapter(connectiveAdapter);
        // Touching the suggestion list hides the keyboard through onTouch, which returns false for
        // it, so scrolling and item clicks still work.
        mGameTitleListView.setOnTouchListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    /**
     * 游戏对应的项的开始按钮监听
     */
    @Override
    public void onPlayClick(GameInfo game) {
        IntentUtils.openGamePlay(getActivity(), game);
    }

    /**
     * 游戏条目的监听
     */
    @Override
    public void onItemClick(GameInfo game) {
        // This overload serves result rows with a GameInfo; the String overload below serves
        // history entries, and Java picks between them by argument type.
        IntentUtils.openGameDetail(getActivity(), game.getGameId());
    }

    /**
     * 点击热词条目的监听事件
     */
    @Override
    public void onHotWordClick(String word) {
        // search runs first so the request starts, then the panels are set and the activity is
        // told which word was chosen.
        search(word);
        showListView();
        hideHotWords();
        callBack.onHotWordSelected(word);
    }

    /**
     * 点击搜搜记录中的条目时的监听方法
     * */
    @Override
    public void onItemClick(String history) {
        search(history);
        hideHotWords();
        showListView();
        callBack.onHistorySelected(history);
    }

    /**
     * 联想提示条目的监听事件
     */
    @Override
    public void onConnectiveClick(String history) {
        search(history);
        hideConnective();
        showListView();
        callBack.onConnectiveSelected(history);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // peekDecorView returns null when the window's decor doesn't exist yet, so the keyboard is
        // hidden only when it does.
        View decorView = getActivity().getWindow().peekDecorView();
        if (decorView != null) {
            CommonUtils.hideKeyboard(decorView);
        }

        if (v.getId() == R.id.sv_search_hotword_layout) {
            callBack.onHotWordsLayoutTouched();
        }
        // Consuming touches on the no-data view stops them reaching views beneath it; every other
        // view gets false and keeps its normal handling.
        if (v.getId() == R.id.rl_search_nodata) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showErrorView(){
        super.showErrorView();
    }

    /**
     * SearchActivity与该Fragment通信的回调接口
     */
    public interface SearchCallBack {
        //当热词布局中某一项被选中时调用
        void onHotWordSelected(String hotWord);

        //当联想提示布局某一个联想项被选中时调用
        void onConnectiveSelected(String game);

        //当搜索历史记录中某一项被选中时调用
        void onHistorySelected(String history);

        //当热词搜索布局被触摸时调用
        void onHotWordsLayoutTouched();
    }
}
