/*
 * Shows a paged list of recommended threads for a tag that is chosen elsewhere and delivered as an
 * event. onViewCreated registers the fragment on the default EventBus, builds the list and shows
 * the loading view, but it requests nothing itself. Each TagRecommendThreadEvent sets tagId and
 * restarts at the first page. loadPage fetches on the io scheduler and handles results on the main
 * thread, where it either replaces or appends items and then turns paging on or off. The inherited
 * currentPage decides which of these happens and is rolled back when a later page fails. onDestroy
 * unregisters the fragment from the bus.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.RecommendThreadAdapter;
import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.events.TagRecommendThreadEvent;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.chatgroup.RecommendThreadInfo;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatGroupRecommendThreadFragment extends BaseGameListFragment {
    private static final String TAG = ChatGroupRecommendThreadFragment.class.getSimpleName();
    /**
     * Created in setupListView; both callbacks and the event handler use it.
     */
    private RecommendThreadAdapter adapter;

    @InjectView(R.id.tv_empty)
    TextView mEmpty;

    /**
     * Null until the first TagRecommendThreadEvent arrives; it is sent to getRecommendThreads as
     * it stands.
     */
    private String tagId;

    /**
     * No arguments are stored, because the tag arrives later through the event.
     */
    public static ChatGroupRecommendThreadFragment newInstance() {
        ChatGroupRecommendThreadFragment fragment = new ChatGroupRecommendThreadFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again while the fragment is still registered, and greenrobot
        // EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupListView();
        // The loading view stays up until an event starts the first load.
        showLoadingView();
    }

    private void setupListView() {
        adapter = new RecommendThreadAdapter(getContext());
        mListView.setAdapter(adapter);
        mListView.setEmptyView(mEmpty);
        // viewIds is inherited state; the empty view's id is recorded in it.
        viewIds = new ArrayList<>();
        viewIds.add(mEmpty.getId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_thread;
    }

    @Override
    public void loadPage(int pageIndex) {
        // The page index is sent as a string, and the subscription is kept in
        // compositeSubscription with the fragment's other subscriptions.
        compositeSubscription.add(ChatGroupService.getInstance().getRecommendThreads(tagId,String.valueOf(pageIndex))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseListModel<RecommendThreadInfo>>() {

                    @Override
                    public void call(ResponseListModel<RecommendThreadInfo> tagResponse) {
                        // A current page of 1 is a first load or a tag switch, so the old items
                        // are dropped. Any later page is appended.
                        if (currentPage == 1) {
                            adapter.replaceItems(tagResponse.getDataList());
                        } else {
                            adapter.addItems(tagResponse.getDataList());
                        }
                        // Paging stays on while the server's total page count is greater than the
                        // current page. For example, a total of 3 with current page 4 turns it
                        // off.
                        if (tagResponse.getTotalPage() > currentPage) {
                            mListView.setIsEnable(true);
                        } else {
                            // The "no more data" toast is shown only when the list already holds
                            // items, so an empty first result shows just the empty view.
                            if (adapter.getCount() > 0) {
                                mListView.setIsEnable(false);
                                ToastUtils.showShortToast(R.string.msg_no_more_data);
                            }
                        }
                        // Both calls run on every success, whatever the page count.
                        finishLoading();
                        showErrorView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed first page offers the reload button. A failed later page rolls
                        // currentPage back, so that a retry asks for the same page again. For
                        // example, if page 3 fails, currentPage returns to 2.
                        if (currentPage == 1) {
                            showReloadButton();
                        } else {
                            currentPage--;
                            mListView.onLoadMoreComplete();
                            // When offline, only the no-network toast is shown and paging stays
                            // on. A failure while online is treated as the end of the list.
                            if (!NetUtils.isNetworkAvailable(getActivity())) {
                                showNoNetworkToast();
                            } else {
                                mListView.setIsEnable(false);
                                ToastUtils.showShortToast(R.string.msg_no_more_data);
                            }
                        }
                        // The refresh spinner is stopped on every failure, whichever branch ran.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                })
        );
    }

    /**
     * EventBus delivers this on the main thread. Every event switches to the event's id, turns on
     * poster mode for a non-blank id, and reloads from the first page.
     */
    public void onEventMainThread(TagRecommendThreadEvent event) {
        tagId = event.getThreadId();
        adapter.setPosterMode(!StringUtils.isBlank(tagId));
        showLoadingView();
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
