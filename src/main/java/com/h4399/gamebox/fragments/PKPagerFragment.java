/*
 * Shows one paged list of PK entries for a game and loads further pages from GameDetailService as
 * the user scrolls to the end. lazyLoad uses the gameInfo that parseArguments reads in
 * onViewCreated to build the adapter, then schedules the first page. loadPage sends each result to
 * the adapter, replacing items on page 1 and appending them otherwise. The page, isLoadingPage and
 * totalPages fields are shared by the scroll listener, the response callbacks and handleError,
 * which rolls page back when a later page fails.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.PKPagerAdapter;
import com.h4399.gamebox.base.BaseLazyFragment;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.events.PKEvent;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.pk.PKInfo;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.x9u.library.views.listview.LoadMoreListView;

import de.greenrobot.event.EventBus;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PKPagerFragment extends BaseLazyFragment implements PKPagerAdapter.PKClickListener {

    public static final String TAG = PKPagerFragment.class.getSimpleName();

    @InjectView(R.id.lv_gamelist)
    LoadMoreListView mListView;
    @InjectView(R.id.iv_no_data)
    View mNoData;

    /**
     * Optional list type from extra_type; it stays null when the extra is absent and is passed
     * as-is to getPkList.
     */
    private String type;
    /**
     * Tab index from extra_position, handed to the adapter as its rank type.
     */
    private int position;
    private PKPagerAdapter adapter;
    private String gameId;
    private GameInfo gameInfo;

    /**
     * Holds only the most recent response's items, because each response replaces it rather than
     * adding to it.
     */
    private List<PKInfo> pkList = new ArrayList<>();

    /**
     * Last page requested, starting at 1; it is advanced before a next-page request and rolled
     * back by handleError if that request fails.
     */
    protected int page = 1;
    /**
     * True while a request is in flight, so the scroll listener cannot start a second one.
     */
    private boolean isLoadingPage;
    /**
     * Starts at 0, so no next page is requested before the first response arrives: with page 1 the
     * check 1 < 0 fails.
     */
    private int totalPages = 0;
    private int totalCount = 0;

    public static PKPagerFragment newInstance() {
        PKPagerFragment fragment = new PKPagerFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so page, the adapter and the loaded items
        // are kept across them.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArguments();
        showLoadingView();
    }

    /**
     * Connects the list to a new adapter, an empty view and a scroll listener, then requests the
     * first page after a short delay.
     */
    @Override
    public void lazyLoad() {
        adapter = new PKPagerAdapter(getActivity(), this,gameInfo,false);
        mListView.setEmptyView(mNoData);
        viewIds.add(mNoData.getId());
        mListView.setAdapter(adapter);
        adapter.setRankType(position);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load the next page once the last item is visible
                if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLoadingPage && page < totalPages) {
                    // Example: with page 1 and totalPages 3, reaching the last row requests page
                    // 2; when offline, onLoadMoreComplete is called and no request is made.
                    if (NetUtils.isNetworkAvailable(PKPagerFragment.this.getActivity())) {
                        loadNextPage();
                    } else {
                        mListView.onLoadMoreComplete();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Load the first page after 200ms if the fragment is still attached
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // mListView is null once the injector's reset has run, so this check stops a late
                // callback from touching released views.
                if (!PKPagerFragment.this.isDetached() && !PKPagerFragment.this.isRemoving() && mListView != null) {
                    refreshData();
                }
            }
        }, 200);
    }

    /**
     * extra_game_info is required, because gameId is read from it without a null check.
     */
    private void parseArguments() {
        Bundle arguments = getArguments();
        gameInfo = (GameInfo) arguments.getSerializable("extra_game_info");
        gameId = gameInfo.getGameId();
        position = arguments.getInt("extra_position");
        if (arguments.containsKey("extra_type")) {
            type = arguments.getString("extra_type");
        }
    }

    /**
     * page is advanced before the request so the response callbacks see the new page number.
     */
    private void loadNextPage() {
        page++;
        loadPage(page);
    }

    /**
     * The parameter is the page to fetch, while this.page controls the display: the loading view
     * appears only for a first-page load into an empty adapter. isLoadingPage is set before
     * subscribing and cleared in both callbacks. The request runs on the io scheduler, and its
     * result is handled on the main thread, where the views are touched.
     */
    private void loadPage(int page) {
        if (this.page == 1 && adapter.getCount() == 0) {
            showLoadingView();
        }
        isLoadingPage = true;
        compositeSubscription.add(
                GameDetailService.getInstance().getPkList(gameId, type, page, 2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseListModel<PKInfo>>() {
                            @Override
                            public void call(ResponseListModel<PKInfo> pkInfoResponseListModel) {
                                onPkList(pkInfoResponseListModel);
                            }

                            public void onPkList(ResponseListModel<PKInfo> pkInfo) {
                                isLoadingPage = false;
                                totalPages = pkInfo.getTotalPage();
                                totalCount = pkInfo.getCount();
                                pkList = pkInfo.getDataList();
                                // Page 1 means a first load or a refresh, so the items replace the
                                // adapter's contents; later pages are appended.
                                if (PKPagerFragment.this.page == 1) {
                                    adapter.replaceItems(pkList);
                                } else {
                                    adapter.addItems(pkList);
                                }
                                // Load-more is enabled again only while pages remain: page 2 of 3
                                // enables it, and page 3 of 3 leaves it as it was.
                                if (PKPagerFragment.this.page < totalPages)
                                    mListView.setIsEnable(true);
                                showErrorView();
                                // Subscribers get the server-reported total count, not the size of
                                // this page.
                                EventBus.getDefault().post(new PKEvent(totalCount));
                                finishLoadMore();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onPkListError(throwable);
                            }

                            public void onPkListError(Throwable error) {
                                isLoadingPage = false;
                                LogUtils.error(TAG, "----load pk data error--->" + error);
                                handleError(error);
                            }
                        }));
    }

    /**
     * Restarts from page 1 unless the list is already loading; page is reset before loadPage so
     * that onPkList replaces the adapter's items.
     */
    private void refreshData() {
        if (!mListView.isLoading()) {
            page = 1;
            loadPage(page);
        }
    }

    protected void finishLoadMore() {
        if (mListView != null) {
            mListView.onLoadMoreComplete();
        }
    }

    /**
     * Does nothing once the fragment has lost its activity or views. On page 1 it posts a zero
     * count and offers a reload when the adapter reports exactly one item. On a later page it
     * decrements page so the next scroll retries that page: when offline or timed out it shows the
     * no-network toast, and on any other error it disables load-more and shows the no-more-data
     * toast.
     */
    public void handleError(Throwable throwable) {
        if (getActivity() != null && mListView != null) {
            if (page == 1) {
                EventBus.getDefault().post(new PKEvent(0));
                if (mListView.getAdapter() != null &&
                        mListView.getAdapter().getCount() - 1 == 0) {
                    showReloadButton();
                }
            } else {
                page--;
                mListView.onLoadMoreComplete();
                if (!NetUtils.isNetworkAvailable(getActivity())
                        || throwable instanceof SocketTimeoutException) {
                    showNoNetworkToast();
                } else {
                    mListView.setIsEnable(false);
                    ToastUtils.show(R.string.msg_no_more_data);
                }
            }
        }
    }

    /**
     * Does nothing without a progressLayout; the reload button shows the loading view again and
     * restarts from page 1.
     */
    public void showReloadButton() {
        if (progressLayout != null) {
            progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                @Override
                public void onReloadBtnClick() {
                    showLoadingView();
                    refreshData();
                }
            });
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pk_pager;
    }


    /**
     * Records the PK-detail access event, then opens the rank detail for this game with the
     * clicked entry's id and uid.
     */
    @Override
    public void onPkClick(PKInfo pkInfo) {
        EventUtils.onPkDetailAccess(getContext(),true);
        IntentUtils.openPkRankDetailWithUid(getActivity(), gameId, pkInfo.getId(), pkInfo.getUid());
    }
}
