/*
 * Shows the comments for a game or a collection in a paged list. A header row opens the
 * comment-writing screen. onViewCreated reads the arguments, builds the adapter and header, and
 * then loads page 1. loadPage fetches comments on an io thread and handles them on the main
 * thread: page 1 replaces the rows, and later pages are appended. A comment given in the arguments
 * or returned from the writing screen is kept in pendingComment, shown first and counted in the
 * posted comment total. The fragment is registered with EventBus from onCreate to onDestroy, and
 * it passes ReplyEvent on to the adapter.
 */
package com.h4399.gamebox.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.GameCommentAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.events.GameDetailCommentEvent;
import com.h4399.gamebox.events.ReplyEvent;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.ui.GameCommentActivity;
import com.h4399.gamebox.ui.GameReplyActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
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

/**
 * 游戏全部评论页面
 */
public class GameCommentFragment extends BaseFragment implements GameCommentAdapter.GameCommentListener {
    /**
     * This text is matched inside the host activity's local class name to choose between the
     * "game" and "collection" comment types.
     */
    public static final String GAME_DETAIL_ACTIVITY_NAME = "ui.GameDetailActivity";
    private static final String TAG = GameCommentFragment.class.getSimpleName();
    private List<CommentInfo> comments = new ArrayList<CommentInfo>();
    /**
     * This is the page being requested. loadNextPage raises it before a request, and onLoadError
     * lowers it again when a later page fails.
     */
    protected int page = 1;

    @InjectView(R.id.lv_gamelist)
    LoadMoreListView mListView;

    @InjectView(R.id.progress_layout)
    ProgressLayout progressLayout;

    /**
     * This is the server's total from the last response, and it is what postCommentCountEvent
     * reports.
     */
    private int commentCount = 0;
    private int totalPages = 0;

    private GameCommentAdapter adapter;
    /**
     * This is the fragment's own arguments Bundle; the header click adds extra_type to it and
     * forwards it to the writing screen.
     */
    private Bundle arguments;

    private String commentType;

    private View headerView;
    private View emptyView;
    private String gameId;
    private RelativeLayout commentContentLayout;

    /**
     * This comment is put ahead of the server rows on every page-1 load and adds one to the posted
     * count.
     */
    private CommentInfo pendingComment;

    public static GameCommentFragment newInstance() {
        return new GameCommentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps fields such as page, allComments and pendingComment across
        // configuration changes.
        setRetainInstance(true);
        // Registration lets onEventMainThread receive ReplyEvent; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be read first so gameId and pendingComment are set before the first
        // request. The arguments must be present and carry "game_id".
        loadArguments();
        setupList();
        // Starts the first-page load once the list and adapter exist.
        loadFirstPage();
    }

    private void loadArguments() {
        arguments = getArguments();
        gameId = arguments.getString("game_id");
        // When the key is absent, pendingComment keeps any earlier value, such as one set by
        // onActivityResult on a retained instance.
        if (arguments.containsKey("extra_comment")) {
            pendingComment = (CommentInfo) arguments.getSerializable("extra_comment");
        }
    }

    /**
     * 设置评论列表
     */
    private void setupList() {
        // Without an activity, commentType keeps its earlier value, which is null on a first run.
        if (getActivity() != null) {
            if (getActivity().getLocalClassName().contains(GAME_DETAIL_ACTIVITY_NAME)) {
                commentType = "game";
            } else {
                commentType = "collection";
            }
        }
        // The fragment is passed as the listener so that reply taps reach onReplyClicked.
        adapter = new GameCommentAdapter(getActivity(), this);

        setupHeader();
        // The header becomes the list's first row. For this reason onLoadError subtracts the
        // header count when it counts real rows.
        mListView.addHeaderView(headerView);
        mListView.setAdapter(adapter);
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Without a network connection, load-more is ended at once and loadNextPage is not
                // called, so the page number is not advanced.
                if (NetUtils.isNetworkAvailable(getActivity())) {
                    loadNextPage();
                } else {
                    mListView.onLoadMoreComplete();
                }
            }
        });
    }

    private void setupHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_comment_header, null);
        commentContentLayout = (RelativeLayout) ButterKnife.findById(headerView, R.id.rl_comment_content);
        commentContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.onGameDetailCommentClick(getContext());

                Intent intent = new Intent();
                intent.setClass(getActivity(), GameCommentActivity.class);
                // Writing into the shared Bundle leaves extra_type in getArguments afterwards.
                // Request code 0 is the one onActivityResult checks.
                arguments.putString("extra_type", commentType);
                intent.putExtras(arguments);
                startActivityForResult(intent, 0);
            }
        });
    }

    private void setupEmptyView() {
        // A new empty view is inflated on each empty response, with no parent.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_empty_view, null);
    }

    /**
     * 未在加载时从第一页重新加载
     */
    protected void loadFirstPage() {
        // This keeps a reload from starting while the list reports a load already in progress.
        if (!mListView.isLoading()) {
            page = 1;
            loadPage(page);
        }
    }

    protected void loadNextPage() {
        // The page is raised before the request, so a failure must step it back (see onLoadError)
        // for a retry to ask for the same page.
        ++page;
        loadPage(page);
    }

    private void loadPage(final int pageNumber) {
        // The full loading view is used only for an empty first page, so a refresh of rows already
        // on screen keeps them visible.
        if (page == 1 && adapter.getCount() == 0) {
            showLoadingView();
        }
        if (NetUtils.isNetworkAvailable(getActivity())) {
            // The request runs on the io scheduler, and both callbacks run on the main thread,
            // where they touch views and the adapter.
            compositeSubscription.add(
                    GameDetailService.getInstance().getComments(commentType, gameId, pageNumber)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                @Override
                                public void call(Object o) {
                                    handleResponse((ResponseListModel<CommentInfo>) o);
                                }

                                public void handleResponse(ResponseListModel<CommentInfo> response) {
                                    commentCount = response.getCount();
                                    totalPages = response.getTotalPage();
                                    // comments now refers to the response's own list, which the
                                    // page-1 path may prepend to.
                                    comments = response.getDataList();
                                    if (mListView.getFooterViewsCount() != 1) {
                                        mListView.removeFooterView(emptyView);
                                    }
                                    // A zero total turns load-more off and adds the empty-state
                                    // footer in place of any rows.
                                    if (commentCount == 0) {
                                        mListView.setIsEnable(false);
                                        setupEmptyView();
                                        mListView.addFooterView(emptyView);
                                        adapter.notifyDataSetChanged();
                                        stopLoading();
                                        showErrorView();
                                    } else {
                                        if (page == 1) {
                                            if (pendingComment != null) {
                                                comments.add(0, pendingComment);
                                            }
                                            adapter.replaceComments(comments);
                                            // allComments now refers to the same list object as
                                            // comments. onActivityResult later prepends to it and
                                            // hands it back to the adapter.
                                            allComments = comments;
                                        } else {
                                            adapter.appendComments(comments);
                                        }

                                        // Load-more stays on only while pages remain. For example,
                                        // page 2 of 3 keeps it on, and page 3 of 3 turns it off.
                                        if (page < totalPages) {
                                            mListView.setIsEnable(true);
                                        } else {
                                            mListView.setIsEnable(false);
                                        }

                                        // The count is posted after every non-empty page, not only
                                        // the first.
                                        postCommentCountEvent();

                                        stopLoading();
                                        showErrorView();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    handleError(throwable);
                                }

                                public void handleError(Throwable error) {
                                    onLoadError(error);
                                }
                            })
            );

        } else {
            showError();
        }
    }

    private void postCommentCountEvent() {
        // A locally added comment is not yet in the server total, so one is added. For example, a
        // commentCount of 12 posts "13".
        if (pendingComment != null) {
            EventBus.getDefault().post(new GameDetailCommentEvent(String.valueOf(commentCount + 1)));
        } else {
            EventBus.getDefault().post(new GameDetailCommentEvent(String.valueOf(commentCount)));
        }
    }

    protected void stopLoading() {
        // The view injector's reset can leave mListView null.
        if (mListView != null) {
            mListView.onLoadMoreComplete();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gamedetail_comment;
    }

    /**
     * On page 1, the error view appears only when no real rows remain. The adapter count minus
     * headers and footers is used. One header and an adapter count of 1 gives 0,
     * so the error shows.
     */
    public void onLoadError(Throwable throwable) {
        if (page == 1) {
            if (mListView.getAdapter() != null && mListView.getAdapter().getCount() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount() <= 0) {
                showError();
            }
        } else {
            // A failed later page steps page back, so the next load-more asks for it again. For
            // example, if page 3 fails, page becomes 2, and the next load requests 3.
            --page;
            mListView.onLoadMoreComplete();
            // When the network is up and there was no timeout, the failure is treated as the end
            // of the data: load-more is turned off and a no-more-data toast is shown. Otherwise a
            // no-network toast is shown.
            if (NetUtils.isNetworkAvailable(getActivity()) && !(throwable instanceof SocketTimeoutException)) {
                mListView.setIsEnable(false);
                ToastUtils.showShortToast(R.string.msg_no_more_data);
            } else {
                showNoNetworkToast();
            }
        }
    }

    public void showError() {
        if (progressLayout != null) {
            // The reload button shows the loading view and restarts from page 1.
            progressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                @Override
                public void onReloadBtnClick() {
                    showLoadingView();
                    loadFirstPage();
                }
            });
        }
    }

    /**
     * EventBus calls this on the main thread for each ReplyEvent. The null check covers events
     * that arrive before setupList has built the adapter.
     */
    public void onEventMainThread(ReplyEvent event) {
        if (adapter != null)
            adapter.onEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result must carry "extra_comment".
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // The comment is kept in pendingComment, so later page-1 reloads place it first again
            // and count it.
            pendingComment = (CommentInfo) data.getSerializableExtra("extra_comment");

            allComments.add(0, pendingComment);

            adapter.replaceComments(allComments);
            postCommentCountEvent();
            // An empty-state footer from a zero-count response is dropped here, using the same
            // footer-count condition as handleResponse.
            if (mListView.getFooterViewsCount() != 1) {
                mListView.removeFooterView(emptyView);
            }
        }
    }

    /**
     * This list is empty until the first non-empty page 1 arrives. After that it refers to that
     * page's list.
     */
    private List<CommentInfo> allComments = new ArrayList<CommentInfo>();

    @Override
    public void onReplyClicked(CommentInfo comment) {
        // The reply screen receives the comment id, the game id under the key "gameid", and the
        // comment type.
        Bundle mBundle = new Bundle();
        mBundle.putString("id", comment.getId());
        mBundle.putString("gameid", gameId);
        mBundle.putString("extra_type", commentType);
        IntentUtils.startActivityClassWithBundle(getActivity(), GameReplyActivity.class, mBundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView matches the retained instance, which
        // receives events across view recreation.
        EventBus.getDefault().unregister(this);
    }
}
