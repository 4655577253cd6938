/*
 * Shows a paged list of chat group threads for one tag and kind, with a collapsible header of
 * pinned threads above the normal threads. newInstance puts the ids in the arguments, and
 * setupViews reads them back. onViewCreated builds the header and the list, and loadPage then
 * fetches a page on an io thread and handles it on the main thread. A first-page response rebuilds
 * the pinned header and replaces the normal threads, while later pages only append. A static field
 * keeps the latest instance, and a RESULT_OK return from a thread screen reloads from page one.
 */
package com.h4399.gamebox.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.ThreadNormalAdapter;
import com.h4399.gamebox.adapters.ThreadTopAdapter;
import com.h4399.gamebox.datasource.service.ChatGroupService;
import com.h4399.gamebox.models.chatgroup.ThreadListInfo;
import com.h4399.gamebox.models.chatgroup.object.Thread;
import com.h4399.gamebox.ui.ChatGroupThreadActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.StringUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.LinearListView;
import com.h4399.gamebox.views.ProgressLayout;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatGroupThreadListFragment extends BaseGameListFragment {
    private static final String TAG = ChatGroupThreadListFragment.class.getSimpleName();

    /**
     * Argument keys that newInstance writes and setupViews reads back.
     */
    private static final String KEY_TAG_ID = "key_tag_id";
    private static final String KEY_KIND_ID = "key_kind_id";
    private String tagId;
    private String kindId;

    /**
     * Request code passed when a pinned thread is opened, although onActivityResult does not
     * compare it.
     */
    private static final int REQUEST_CODE_THREAD = 1;

    @InjectView(R.id.tv_empty)
    TextView mEmpty;

    LinearLayout topShowLayout;
    TextView topShowText;
    ImageView topShowIcon;
    LinearListView topListView;
    View dividerView;
    ThreadTopAdapter topAdapter;
    ThreadNormalAdapter normalAdapter;

    private List<Thread> threads;
    /**
     * While false, at most three pinned threads show; clicking the header toggle flips it.
     */
    private boolean topExpanded = false;
    private LayoutInflater inflater;
    /**
     * The last successful response, which is null before the first response and after
     * loadFirstPage; loadPage uses its total page count to stop paging.
     */
    private ThreadListInfo threadListInfo;

    /**
     * Holds the fragment most recently built by newInstance; getInstance returns null until
     * newInstance has run and after that fragment is destroyed.
     */
    public static ChatGroupThreadListFragment instance;

    /**
     * Each call replaces the static instance, so getInstance returns the fragment built last.
     */
    public static ChatGroupThreadListFragment newInstance(String tid, String kindId) {
        instance = new ChatGroupThreadListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TAG_ID, tid);
        bundle.putString(KEY_KIND_ID, kindId);
        instance.setArguments(bundle);
        return instance;
    }

    public static ChatGroupThreadListFragment getInstance() {
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the field only when it still points here, so destroying an older fragment does
        // not drop a newer one.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void setupViews() {
        tagId = getArguments().getString(KEY_TAG_ID);
        kindId = getArguments().getString(KEY_KIND_ID);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_thread_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The inflater is set first because initTopHeader uses it, and initTopHeader runs before
        // initNormalList, so the header view is added before the adapter is set.
        inflater = LayoutInflater.from(getActivity());
        showLoadingView();
        initTopHeader();
        initNormalList();
        mEmpty.setVisibility(View.GONE);
    }

    @Override
    protected void loadFirstPage() {
        // Clearing the old response keeps a short earlier result from blocking the reload; with
        // totalPage 0 still stored, a page-1 request would otherwise hit the stop branch in
        // loadPage.
        threadListInfo = null;
        threads = null;
        super.loadFirstPage();
    }

    @Override
    public void loadPage(int page) {
        // The page argument is not read, so the loading view, the stop check and the request all
        // go by the inherited currentPage.
        if (currentPage == 1) {
            showLoadingView();
        }

        // Once the last response's total page count is below currentPage, no request is sent
        // and load-more is turned off. For example, totalPage 3 with currentPage 4 stops here.
        if (threadListInfo != null && threadListInfo.getTotalPage() < currentPage) {
            mListView.setIsEnable(false);
            finishLoading();
            showContentView();
            mEmpty.setVisibility(View.GONE);
            ToastUtils.showShortToast(R.string.msg_no_more_data);
            return;
        }

        // The page number is sent as a string together with the tag and kind ids, and the
        // subscription joins the fragment's compositeSubscription.
        compositeSubscription.add(ChatGroupService.getInstance().getThreadList(tagId, StringUtils.integerToString(currentPage), kindId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ThreadListInfo>() {
                                       @Override
                                       public void call(ThreadListInfo tagListInfo) {
                                           // The response is stored before either refresh because
                                           // both refresh methods read threadListInfo.
                                           threadListInfo = tagListInfo;

                                           // Only page 1 rebuilds the pinned header, so later
                                           // pages leave it as it is.
                                           if (currentPage == 1) {
                                               refreshTopList();
                                           }

                                           refreshNormalList();

                                           // The empty label shows only when neither the pinned
                                           // list nor the normal list has any item.
                                           if (topAdapter.isEmpty() && normalAdapter.isEmpty()) {
                                               mEmpty.setVisibility(View.VISIBLE);
                                           } else {
                                               mEmpty.setVisibility(View.GONE);
                                           }
                                       }
                                   },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable t) {
                                        // After the shared error handling, the error view's reload
                                        // button restarts from page 1.
                                        handleLoadError(t);
                                        if (progressLayout != null) {
                                            progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                                                @Override
                                                public void onReloadBtnClick() {
                                                    showLoadingView();
                                                    loadFirstPage();
                                                }
                                            });
                                        }
                                    }
                                }));
    }

    /**
     * 置顶
     */
    private void initTopHeader() {
        // Inflated with no parent because it becomes a list header rather than a child of a
        // layout.
        final View headerView = inflater.inflate(R.layout.fragment_thread_top_list, null);
        topListView = ButterKnife.findById(headerView, R.id.lv_top);
        dividerView = ButterKnife.findById(headerView, R.id.view_divider);
        topShowLayout = ButterKnife.findById(headerView, R.id.ll_top_show);
        topShowText = ButterKnife.findById(headerView, R.id.txt_top_show);
        topShowIcon = ButterKnife.findById(headerView, R.id.icon_top_show);

        // Hidden until refreshTopList finds more than three pinned threads.
        topShowLayout.setVisibility(View.GONE);

        topShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state, swaps the label and icon to match, and re-slices the pinned
                // list through refreshTopList without a new request.
                topExpanded = !topExpanded;
                if (topExpanded) {
                    topShowText.setText(getString(R.string.thread_list_top_hide));
                    topShowIcon.setImageResource(R.drawable.icon_thread_list_hide);
                } else {
                    topShowText.setText(getString(R.string.thread_list_top_show));
                    topShowIcon.setImageResource(R.drawable.icon_thread_list_show);
                }
                refreshTopList();
            }
        });

        topAdapter = new ThreadTopAdapter(getActivity());

        topListView.setAdapter(topAdapter);
        topListView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, View itemView, int position) {
                // Logs the event, then opens the thread screen for a result, keyed by the thread's
                // tag id and thread id.
                EventUtils.onChatGroupTagGotoThread(getContext(), 0);
                Thread thread = topAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("extra_chat_group_tag_id", thread.getTagId());
                bundle.putString("extra_chat_group_thread_id", thread.getTid());
                IntentUtils.startFragmentClassForResult(ChatGroupThreadListFragment.this, ChatGroupThreadActivity.class, bundle, REQUEST_CODE_THREAD);
            }
        });
        mListView.setHeaderDividersEnabled(true);
        mListView.addHeaderView(headerView);
    }

    /**
     * 一般帖子
     */
    private void initNormalList() {
        normalAdapter = new ThreadNormalAdapter(getActivity(), this);
        mListView.setAdapter(normalAdapter);
        // Removes the list's separator lines.
        mListView.setDivider(null);
    }

    /**
     * 刷新置顶列表
     */
    private void refreshTopList() {
        // Without a response there is nothing to slice, so the divider is hidden and the adapter
        // keeps its items.
        if (threadListInfo == null) {
            dividerView.setVisibility(View.GONE);
            return;
        }
        // threads keeps the full pinned list, and the adapter gets only a prefix of it.
        threads = threadListInfo.getThreadList().getTop();

        if (threads.size() > 3) {
            topShowLayout.setVisibility(View.VISIBLE);
        } else {
            topShowLayout.setVisibility(View.GONE);
        }

        // Worked cases: 5 pinned and collapsed gives limit 3 with the toggle shown; 5 pinned and
        // expanded gives 5; 2 pinned gives 2 with the toggle hidden.
        int limit = 3;
        if (topExpanded) {
            limit = threads.size();
        } else if (threads.size() <= 3) {
            limit = threads.size();
        }

        // subList(0, limit) gives the first limit threads, and limit never exceeds the list size.
        topAdapter.replaceItems(threads.subList(0, limit));
        // The divider under the header shows only while at least one pinned thread is listed.
        if (topAdapter.isEmpty()) {
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新一般帖子列表
     */
    private void refreshNormalList() {
        if (threadListInfo != null) {
            // Page 1 replaces the normal threads, and any later page appends them.
            if (currentPage == 1) {
                normalAdapter.replaceItems(threadListInfo.getThreadList().getNormal());
            } else {
                normalAdapter.addItems(threadListInfo.getThreadList().getNormal());
            }
            // Load-more is turned back on while pages remain; once currentPage passes the total,
            // loadPage stops in its early branch instead.
            if (threadListInfo.getTotalPage() >= currentPage) {
                mListView.setIsEnable(true);
            }
        }
        // These run even without a response, so the loading state always ends here.
        finishLoading();
        showContentView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads from page 1, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            loadFirstPage();
        }
    }
}
