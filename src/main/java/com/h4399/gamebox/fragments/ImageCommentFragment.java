/*
 * Shows a paged list of comments for one game, with a header that launches GameCommentActivity,
 * and gathers image comments for a picture viewer. onViewCreated builds the adapter and header,
 * reads the game id from the arguments, then requests page 1. Each page arrives on the main thread
 * and either replaces or extends the shared comment list, while collectImages keeps three parallel
 * lists of image url, comment id and like count in step for the viewer. Like, reply and image
 * clicks come from the adapter through ImageListener. A comment returned by GameCommentActivity is
 * put at the top of the list.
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
import com.h4399.gamebox.adapters.ImageCommentAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.events.GameDetailCommentEvent;
import com.h4399.gamebox.events.ReplyEvent;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.provider.storage.CommentLikeStorage;
import com.h4399.gamebox.ui.GameCommentActivity;
import com.h4399.gamebox.ui.GameDetailThumMulActivity;
import com.h4399.gamebox.ui.GameReplyActivity;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.StringUtils;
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
 * 主游戏详情页下图片评论列表
 *
 */
public class ImageCommentFragment extends BaseFragment implements ImageCommentAdapter.ImageListener {


    /**
     * Sort keys, passed both to the adapter and as the type argument of getCommentList; only
     * SORT_BY_TIME gets the header in setupAdapter.
     */
    public static final String TAG = ImageCommentFragment.class.getSimpleName();
    public static final String SORT_BY_TIME = "time";
    public static final String SORT_BY_GOOD = "good";
    @InjectView(R.id.lv_gamelist)
    protected LoadMoreListView mListView;
    @InjectView(R.id.progress_layout)
    protected ProgressLayout progressLayout;
    /**
     * Clickable area inside the header; set up by inflateHeader, and it opens GameCommentActivity.
     */
    protected RelativeLayout contentLayout;

    /**
     * Taken from the "game_id" argument, or from the serialized GameInfo when that is empty; sent
     * with every list request and passed to the viewer and GameCommentActivity.
     */
    protected String gameId;

    /**
     * Latest page as returned by the service. After page 1 it is the same list object as
     * allComments, so the pinned comment is inserted into both at once.
     */
    protected List<CommentInfo> comments = new ArrayList<>();
    /**
     * Every loaded comment in display order; page 1 replaces it, and later pages and comments
     * returned from GameCommentActivity are added to it.
     */
    protected List<CommentInfo> allComments = new ArrayList<>();

    /**
     * 当前读取到的属于第几页
     **/
    protected int page = 1;

    /**
     * 总共有多少页
     **/
    protected int totalPages = 0;
    /**
     * Total reported by the server; it is posted in GameDetailCommentEvent and incremented locally
     * when a new comment comes back.
     */
    protected int commentCount = 0;

    /**
     * Read from the "extra_comment" argument; it is placed at index 0 of page 1 and stops an empty
     * page from showing the empty footer.
     */
    protected CommentInfo pinnedComment;

    /**
     * Empty-state footer; showEmptyView inflates a fresh one each time a page comes back empty.
     */
    protected View footerView;
    protected View headerView;
    protected ImageCommentAdapter mListAdapter;

    /**
     * Image urls of "img" comments across loaded pages; index i of pics, cids and goods describes
     * the same comment, which onImageClick and the like handler rely on.
     */
    protected List<String> pics = new ArrayList<>();


    protected List<String> cids = new ArrayList<>();
    protected List<String> goods = new ArrayList<>();
    /**
     * Read by setupAdapter when the adapter and header are built, so it must be set before
     * onViewCreated to take effect.
     */
    protected String type = SORT_BY_TIME;
    /**
     * Blocks a second like request until the success or error handler of the first one clears it;
     * clicks made in between are dropped.
     */
    protected boolean likeInProgress = false;


    public static ImageCommentFragment newInstance() {
        return new ImageCommentFragment();
    }


    /**
     * With "game_id" set, loadArguments keeps the header and sets no pinned comment.
     */
    public static ImageCommentFragment newInstanceWithGameId(String gameId) {
        ImageCommentFragment  commentFragment = new ImageCommentFragment();
        Bundle args = new Bundle();
        args.putString("game_id", gameId);
        commentFragment.setArguments(args);
        return commentFragment;
    }

    /**
     * Without "game_id", loadArguments reads the game id from this GameInfo and removes the
     * header.
     */
    public static ImageCommentFragment newInstanceWithGameInfo(GameInfo gameInfo) {
        ImageCommentFragment commentFragment = new ImageCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_game_info", gameInfo);
        commentFragment.setArguments(args);
        return commentFragment;
    }

    /**
     * Like newInstanceWithGameInfo, but the comment is also pinned at the top of page 1.
     */
    public static ImageCommentFragment newInstanceWithComment(GameInfo gameInfo, CommentInfo commentInfo) {
        ImageCommentFragment commentFragment = new ImageCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_game_info", gameInfo);
        args.putSerializable("extra_comment", commentInfo);
        commentFragment.setArguments(args);
        return commentFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so page, the comment lists and the EventBus
        // registration carry over.
        setRetainInstance(true);
        // Lets EventBus deliver ReplyEvent to onEventMainThread; this is matched by the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupAdapter must run first: it creates mListAdapter, which loadComments reads, and adds
        // headerView, which loadArguments may then remove.
        setupAdapter();
        loadArguments();
        refreshData();
    }


    /**
     * When "game_id" is empty, the "extra_game_info" argument must be present, because its game id
     * is read without a check.
     */
    private void loadArguments() {
        Bundle args = getArguments();
        gameId = args.getString("game_id");
        if (StringUtils.isEmpty(gameId)) {
            GameInfo game = (GameInfo) args.getSerializable("extra_game_info");
            if (args.containsKey("extra_comment")) {
                pinnedComment = (CommentInfo) args.getSerializable("extra_comment");
            }
            gameId = game.getGameId();
            mListView.removeHeaderView(headerView);
        }
    }


    /**
     * 设置Adapter、监听滚动到底部事件
     */
    private void setupAdapter() {
        // The fragment passes itself as the ImageListener, so the adapter's image, like and reply
        // clicks land in the overrides below.
        mListAdapter = new ImageCommentAdapter(getActivity(), type, this);
        if (type.equals(SORT_BY_TIME)) {
            inflateHeader();
            mListView.addHeaderView(headerView);
        }
        mListView.setAdapter(mListAdapter);
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no network the spinner is stopped without changing page, so the next scroll
                // to the bottom asks for the same page again.
                if (NetUtils.isNetworkAvailable(getActivity())) {
                    loadNextPage();
                } else {
                    mListView.onLoadMoreComplete();
                }
            }
        });
    }


    /**
     * 加载或刷新评论列表
     */
    private void refreshData() {
        // Does nothing while the list reports a load in progress; otherwise it restarts at page 1,
        // and a successful reply replaces the list.
        if (!mListView.isLoading()) {
            page = 1;
            loadComments(page);
        }
    }


    /**
     * 加载下一页
     */
    protected void loadNextPage() {
        // page is advanced before the request. If the request fails, handleError steps it back, so
        // a retry asks for the same page.
        page++;
        loadComments(page);
    }


    /**
     * 网络请求加载
     *
     * @param pageNumber 加载的页号
     */
    protected void loadComments(int pageNumber) {

        // The full-screen loading view appears only for page 1 of an empty adapter; refreshes of a
        // filled list keep the items on screen.
        if (page == 1 && mListAdapter.getCount() == 0) {
            showLoadingView();
        }
        if (NetUtils.isNetworkAvailable(getActivity())) {
            // The request runs on the io scheduler and the handlers on the main thread; the
            // subscription is kept in compositeSubscription.
            compositeSubscription.add(GameDetailService.getInstance()
                            .getCommentList(gameId, type, "game", pageNumber)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    new Action1() {
                                        @Override
                                        public void call(Object comments) {
                                            handleComments((ResponseListModel<CommentInfo>) comments);
                                        }

                                        public void handleComments(ResponseListModel<CommentInfo> commentList) {

                                            // comments now holds only this page; collectImages
                                            // reads it before the pinned comment is added, so the
                                            // pinned comment never enters pics.
                                            comments = commentList.getList();
                                            totalPages = commentList.getTotalPages();
                                            commentCount = commentList.getTotalCount();
                                            collectImages(comments);

                                            //移除空评论footer
                                            if (mListView.getFooterViewsCount() != 1) {
                                                mListView.removeFooterView(footerView);
                                            }

                                            //没有评论
                                            if (comments.isEmpty() && pinnedComment == null) {
                                                showEmptyView();
                                                mListView.addFooterView(footerView);
                                                mListView.setIsEnable(false);
                                            } else {
                                                // Page 1 replaces the list, with the pinned comment
                                                // at index 0. allComments then refers to this same
                                                // list object. Later pages are appended to it too.
                                                if (page == 1) {
                                                    if (pinnedComment != null) {
                                                        comments.add(0, pinnedComment);
                                                    }
                                                    allComments = comments;
                                                    mListAdapter.replaceItems(comments);
                                                } else {
                                                    allComments.addAll(comments);
                                                    mListAdapter.addItems(comments);
                                                }
                                                // Load-more is turned on only while pages remain.
                                                // For example, page 2 of totalPages 3 enables it,
                                                // while page 3 of 3 leaves the current setting.
                                                if (page < totalPages) {
                                                    mListView.setIsEnable(true);
                                                }
                                            }
                                            // The total is posted as a string, for example 42
                                            // becomes "42"; it is sent for empty pages too.
                                            EventBus.getDefault().post(new GameDetailCommentEvent(String.valueOf(commentCount)));
                                            onLoadComplete();
                                            showErrorView();
                                        }
                                    },
                                    new Action1() {
                                        @Override
                                        public void call(Object error) {
                                            onError((Throwable) error);
                                        }

                                        public void onError(Throwable throwable) {
                                            handleError(throwable);
                                        }
                                    }
                            )
            );
        } else {
            showReloadButton();
        }
    }

    /**
     * Runs on the main thread and forwards replies to the adapter. The null check covers events
     * that arrive before setupAdapter has run.
     */
    public void onEventMainThread(ReplyEvent replyEvent) {
        //事件传递
        if (mListAdapter != null) {
            mListAdapter.onEvent(replyEvent);
        }
    }


    /**
     * Page 1 clears the three lists and each later page appends to them. Only comments whose type
     * equals "img" are added, with one entry in each list, so the lists always stay the same
     * length.
     */
    protected void collectImages(List<CommentInfo> commentInfos) {
        if (page == 1) {
            pics.clear();
            cids.clear();
            goods.clear();
        }
        for(CommentInfo commentInfo : commentInfos){
            if(commentInfo.getType().equals("img")){
                pics.add(commentInfo.getImg());
                cids.add(commentInfo.getId());
                goods.add(commentInfo.getGood());
            }
        }
    }

    private void inflateHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.list_item_image_comment_header, null);
        contentLayout = (RelativeLayout) ButterKnife.findById(headerView,
                R.id.rl_comment_content);

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.onGameDetailCommentClick(getContext());
                Intent intent = new Intent();
                intent.setClass(getActivity(), GameCommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("extra_type", "game");
                bundle.putString("game_id", gameId);
                intent.putExtras(bundle);
                // Request code 0 is the one onActivityResult checks before it reads the new
                // comment from the result.
                startActivityForResult(intent, 0);
            }
        });
    }


    /**
     * Only inflates the footer; the caller adds it to the list.
     */
    protected void showEmptyView() {
        footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.list_item_empty_view, null);
    }

    protected void onLoadComplete() {
        //关闭列表滚动动画
        if (mListView != null) {
            mListView.onLoadMoreComplete();
        }
    }

    /**
     * 网络请求失败处理
     */
    protected void handleError(Throwable throwable) {
        // Both checks guard against a reply that arrives after the fragment has lost its activity
        // or its views.
        if (getActivity() != null && mListView != null) {
            if (page == 1) {
                // On page 1 the reload button appears only when the list's adapter reports exactly
                // one item.
                if (mListView.getAdapter() != null && (mListView.getAdapter().getCount() - 1) == 0) {
                    showReloadButton();
                }
            } else {
                // A failed later page steps page back so that the next load-more requests it
                // again.
                page--;
                //关闭列表滚动动画
                mListView.onLoadMoreComplete();
                // With the network up and no timeout, the failure is treated as the end of the
                // data: load-more is turned off and a no-more-data toast is shown. Otherwise a
                // no-network toast is shown.
                if (NetUtils.isNetworkAvailable(getActivity()) && !(throwable instanceof SocketTimeoutException)) {
                    mListView.setIsEnable(false);
                    ToastUtils.showShortToast(R.string.msg_no_more_data);
                } else {
                    showNoNetworkToast();
                }
            }
        }
    }


    protected void showReloadButton() {
        if (progressLayout != null) {
            // The reload button shows the loading view and reloads from page 1.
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
        return R.layout.fragment_gamedetail_comment;
    }


    @Override
    public void onImageClick(CommentInfo comment) {
        Bundle bundle = new Bundle();
        // These casts hold because the three fields are created as ArrayList and are only cleared
        // or added to.
        bundle.putStringArrayList("pics", (ArrayList<String>) pics);
        bundle.putStringArrayList("key_cid", (ArrayList<String>) cids);
        bundle.putStringArrayList("key_good", (ArrayList<String>) goods);
        bundle.putString("game_id", gameId);
        // The start index is the first position of the clicked image url in pics, and -1 if the
        // url is not there.
        bundle.putInt("id", pics.indexOf(comment.getImg()));
        bundle.putInt("type", 1);
        bundle.putInt("scale_type", 3);
        IntentUtils.startFragmentClassForResult(this, GameDetailThumMulActivity.class, bundle, 0);

    }

    @Override
    public void onLikeClick(final CommentInfo comment) {
        if (!likeInProgress) {
            likeInProgress = true;
            compositeSubscription.add(GameDetailService.getInstance()
                    .submitCommentAction(comment.getId(), "game", comment.getParentId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1() {
                                @Override
                                public void call(Object result) {
                                    handleLikeResult((BaseDataInfo) result);
                                }

                                public void handleLikeResult(BaseDataInfo result) {
                                    likeInProgress = false;
                                    // On success the like count is raised in two places: goods at
                                    // the comment's index in cids, and the comment itself. For
                                    // example "7" becomes "8" in both. goods is updated first,
                                    // because it parses getGood() before setGood changes it; in
                                    // the other order goods would get "9".
                                    if (result.getCode() == BaseDataInfo.CODE_SUCCESS) {
                                        if(comment.getType().equals("img")){
                                            int position = cids.indexOf(comment.getId());
                                            if (position >= 0) {
                                                goods.remove(position);
                                                goods.add(position, String.valueOf(Integer.parseInt(comment.getGood()) + 1));
                                            }
                                        }
                                        comment.setGood(String.valueOf(Integer.parseInt(comment.getGood()) + 1));
                                        // Records the like under the parent id and comment id, and
                                        // the adapter is then redrawn with the new count.
                                        CommentLikeStorage.addLike(comment.getParentId(), comment.getId());
                                        mListAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.showShortToast(R.string.txt_click_like_fail);
                                    }
                                }
                            },
                            new Action1() {
                                @Override
                                public void call(Object throwable) {
                                    onError((Throwable) throwable);
                                }

                                public void onError(Throwable e) {
                                    likeInProgress = false;
                                    // A failure with the network up and no timeout shows a
                                    // like-failed toast; otherwise a no-network toast is shown.
                                    if (NetUtils.isNetworkAvailable(getActivity()) && !(e instanceof SocketTimeoutException)) {
                                        ToastUtils.showShortToast(R.string.txt_click_like_fail);
                                    } else {
                                        showNoNetworkToast();
                                    }
                                }
                            }
                    )
            );
        }
    }

    @Override
    public void onReplyClick(CommentInfo comment) {
        Bundle bundle = new Bundle();
        // The reply screen gets the comment id, its parent id under "gameid", and the "game" type.
        bundle.putString("id", comment.getId());
        bundle.putString("gameid", comment.getParentId());
        bundle.putString("extra_type", "game");
        IntentUtils.startActivityClassWithBundle(getActivity(), GameReplyActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 0 is handled, and its data must carry
        // "extra_comment".
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            CommentInfo commentInfo = (CommentInfo) data.getSerializableExtra("extra_comment");
            // The new comment goes first in allComments. commentCount is incremented and the new
            // value is posted.
            allComments.add(0, commentInfo);
            mListAdapter.replaceItems(allComments);
            // The pre-increment makes the event carry the new total; for example 42 is posted as
            // "43".
            EventBus.getDefault().post(new GameDetailCommentEvent(String.valueOf(++commentCount)));

            //移除空评论footer
            if (mListView.getFooterViewsCount() != 1) {
                mListView.removeFooterView(footerView);
            }
        }
    }

    /**
     * 取消事件的注册
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
