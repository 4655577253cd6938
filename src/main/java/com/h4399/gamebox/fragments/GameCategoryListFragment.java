/*
 * Shows one paged list of games for a category, identified by the module type, category id and
 * integer category type that the factory methods put in the arguments. setupViews copies those
 * arguments into fields when the view is created. lazyLoad then creates the adapter and loads the
 * first page, and loadPage fetches each page from GameCategoryService off the main thread. The
 * base list fragment's currentPage decides whether a result replaces or extends the list, and
 * handleLoadError rolls it back when a later page fails. Play and detail clicks open the game and
 * log an event labelled by category type.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameListAdapter;
import com.h4399.gamebox.datasource.service.GameCategoryService;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseModel;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;

import java.net.SocketTimeoutException;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 游戏分类列表
 */
public class GameCategoryListFragment extends BaseGameListFragment implements GameListAdapter.OnPlayButtonListener {

    public static final String TAG = GameCategoryListFragment.class.getCanonicalName();
    /**
     * Argument keys written by both factories and read back in setupViews.
     */
    public static final String EXTRA_MODULE_TYPE = "extra_module_type";
    public static final String EXTRA_CATEGORY_ID = "extra_category_id";
    public static final String EXTRA_CATEGORY_TYPE = "extra_category_type";


    private GameListAdapter listAdapter;
    private String moduleType;
    private String categoryId;
    private int categoryType;
    @InjectView(R.id.tv_empty_msg)
    TextView mNoMsgTxt;

    /**
     * @param categoryId 分类id
     */
    public static GameCategoryListFragment newInstance(String moduleType, String categoryId, int categoryType) {
        GameCategoryListFragment fragment = new GameCategoryListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MODULE_TYPE, moduleType);
        args.putString(EXTRA_CATEGORY_ID, categoryId);
        args.putInt(EXTRA_CATEGORY_TYPE, categoryType);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Takes the same arguments as newInstance plus an extra_title entry. setupViews checks only
     * that this key is present, not its value.
     */
    public static GameCategoryListFragment newInstanceWithTitle(String moduleType, String categoryId, int categoryType,String title) {
        GameCategoryListFragment fragment = new GameCategoryListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MODULE_TYPE, moduleType);
        args.putString(EXTRA_CATEGORY_ID, categoryId);
        args.putInt(EXTRA_CATEGORY_TYPE, categoryType);
        args.putString("extra_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupViews() {
        moduleType = getArguments().getString(EXTRA_MODULE_TYPE);
        categoryId = getArguments().getString(EXTRA_CATEGORY_ID);
        categoryType = getArguments().getInt(EXTRA_CATEGORY_TYPE);
        // If the title key is present, the fragment is marked user-visible straight away.
        if(getArguments().containsKey("extra_title")) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoadingView();
        setupViews();
    }

    @Override
    public void lazyLoad() {
        showLoadingView();
        // The adapter is created here rather than in setupViews, and loadPage reads listAdapter,
        // so lazyLoad must run before any page load.
        listAdapter = new GameListAdapter(getActivity(), this);
        mListView.setEmptyView(mNoMsgTxt);
        viewIds.add(mNoMsgTxt.getId());
        mListView.setAdapter(listAdapter);
        loadFirstPage();
    }

    @Override
    public void loadPage(final int page) {
        // The loading view appears only for a first page with an empty list. Later pages and
        // reloads of a filled list keep the current content.
        if (page == 1 && listAdapter.getCount() == 0) {
            showLoadingView();
        }
        // Without a module type or category id, no request is made and the loading view shown
        // above stays up.
        if (moduleType == null|| categoryId == null) return;
        Subscription sub = GameCategoryService.getInstance()
                .getGameListByMode(categoryType,moduleType, categoryId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseModel<GameInfo>>() {
                    @Override
                    public void call(ResponseModel<GameInfo> response) {
                        int totalPage = response.getTotalPage();
                        List<GameInfo> gameList = response.getData();
                        // Whether the list is replaced or appended to depends on the base class's
                        // currentPage, not on the page argument.
                        if (currentPage == 1) {
                            listAdapter.replaceItems(gameList);

                        } else {
                            listAdapter.addItems(gameList);
                        }
                        // Load-more is switched back on only while pages remain. With currentPage
                        // 2 and totalPage 3 it is enabled; at page 3 of 3 it is left as it was.
                        if (currentPage < totalPage) mListView.setIsEnable(true);
                        finishLoading();
                        showErrorView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.error(TAG, "--error--->" + throwable);
                        handleLoadError(throwable);
                    }
                });

        compositeSubscription.add(sub);
    }


    @Override
    public void handleLoadError(Throwable error) {
        // Nothing is done once the fragment has no activity or list view.
        if (getActivity() == null || mListView == null) return;
        if (currentPage == 1) {//第一次加载失败
            // True when the list's adapter reports exactly one item. That case counts as having no
            // usable data and brings up the reload button.
            boolean validItem = mListView.getAdapter() != null && mListView.getAdapter().getCount() - 1 == 0;//有没有数据
            if (validItem) {//没有有效数据
                showReloadButton();
            }
        } else {
            // The page is stepped back so that the next load-more requests the same page again.
            currentPage--;//恢复页码
            mListView.onLoadMoreComplete();
            boolean networkAvailable = NetUtils.isNetworkAvailable(getActivity());
            // If the network is up and the error is not a timeout, the failure is taken as the end
            // of the data: load-more is switched off and a no-more-data toast is shown. Otherwise
            // a no-network toast is shown and load-more stays on for a retry.
            if (networkAvailable && !(error instanceof SocketTimeoutException)) {
                mListView.setIsEnable(false);
                ToastUtils.show(R.string.msg_no_more_data);
            } else {
                showNoNetworkToast();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_category_list;
    }

    @Override
    public void onPlayClick(GameInfo game) {
        IntentUtils.openGamePlay(getActivity(), game);
        // Category types 0, 1 and 2 each log a different list label; any other type logs no play
        // event.
        switch (categoryType){
            case 0:
                EventUtils.onGameListPlay(getContext(),"分类-最新");
                break;
            case 1:
                EventUtils.onGameListPlay(getContext(),"分类-推荐");
                break;
            case 2:
                EventUtils.onGameListPlay(getContext(),"分类-热门");
                break;
        }

    }


    @Override
    public void onGameClick(GameInfo game) {
        IntentUtils.openGameDetail(getActivity(),game.getGameId());
        // Same mapping as onPlayClick, but logged as a detail-page entrance; other category types
        // log nothing.
        switch (categoryType){
            case 0:
                EventUtils.onGameDetailEntrance(getContext(),"分类-最新");
                break;
            case 1:
                EventUtils.onGameDetailEntrance(getContext(),"分类-推荐");
                break;
            case 2:
                EventUtils.onGameDetailEntrance(getContext(),"分类-热门");
                break;
        }
    }
}
