/*
 * Shows a paged list of the comments on one album and lets the user add a new one. Comments come
 * from GameDetailService, which is passed "album" and the album id. Page 1 replaces the adapter
 * items and is also kept in latestComments, while later pages are appended. Tapping the comment
 * button opens the comment editor through IntentUtils. When request code 0 returns RESULT_OK, the
 * new comment goes on top of latestComments, that list is shown, and the incremented comment count
 * is posted on the EventBus as a CommonEvent.
 */
package com.h4399.gamebox.fragments.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.AlbumCommentAdapter;
import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.events.CommonEvent;
import com.h4399.gamebox.fragments.BaseGameListFragment;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AlbumCommentListFragment extends BaseGameListFragment {

    public static final String           TAG = AlbumCommentListFragment.class.getSimpleName();
    @InjectView(R.id.no_data)
    View                                 mEmptyView;
    private List<CommentInfo>            comments = new ArrayList<CommentInfo>();
    /**
     * Points to the list object from the latest first-page response, and posted comments are
     * inserted at its front.
     */
    private List<CommentInfo>            latestComments = new ArrayList<CommentInfo>();
    private AlbumCommentAdapter          adapter;
    private int                          totalPages = 0;
    private String                       albumId;
    /**
     * Comment total reported by the server; each posted comment adds one locally, and the new
     * total is broadcast as text.
     */
    private int                          commentCount = 0;

    /**
     * 新建实例
     * @param albumId 相册id
     * @return AlbumCommentListFragment
     */
    public static AlbumCommentListFragment newInstance(String albumId) {

        AlbumCommentListFragment fragment = new AlbumCommentListFragment();
        Bundle args = new Bundle();
        args.putString("extra_album_id", albumId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        readArguments();
        setUserVisibleHint(true);

    }
    private void readArguments() {

        albumId = getArguments().getString("extra_album_id");

    }


    @Override
    public void lazyLoad() {
        super.lazyLoad();
        adapter = new AlbumCommentAdapter(getActivity());
        mListView.setEmptyView(mEmptyView);
        viewIds.add(mEmptyView.getId());
        mListView.setAdapter(adapter);

    }


    @Override
    public void loadPage(int i) {

        // The loading view is shown only on a first load, when the page is 1 and the adapter is
        // empty.
        if (currentPage == 1 && adapter.getCount() == 0) {
            showLoadingView();
        }
        // The fetch runs on the io scheduler and the results arrive on the main thread, and
        // compositeSubscription keeps the subscription.
        compositeSubscription.add(GameDetailService.getInstance().getCommentText("album", albumId, i)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<ResponseListModel<CommentInfo>>() {

                                    @Override
                                    public void call(ResponseListModel<CommentInfo> response) {
                                        handleResponse(response);
                                    }

                                    public void handleResponse(ResponseListModel<CommentInfo> response) {
                                        totalPages = response.getTotalPage();
                                        // Each response overwrites commentCount, replacing any
                                        // local increments made in onActivityResult.
                                        commentCount = response.getCount();
                                        comments = response.getDataList();
                                        if (currentPage == 1) {
                                            adapter.replaceItems(comments);
                                            // latestComments now refers to this page's list object
                                            // itself, not a copy, so a later insert changes this
                                            // same list.
                                            latestComments = comments;
                                        } else {
                                            adapter.addItems(comments);

                                        }
                                        // Load-more is re-enabled only while pages remain, for
                                        // example on page 2 of 5.
                                        if (currentPage < totalPages) {
                                            mListView.setIsEnable(true);
                                        }
                                        finishLoading();
                                        showErrorView();

                                    }
                                },
                                new Action1<Throwable>() {

                                    @Override
                                    public void call(Throwable throwable) {
                                        handleError(throwable);
                                    }

                                    public void handleError(Throwable throwable) {
                                        // This class does not override handleLoadError, so the
                                        // base class version handles the failure.
                                        LogUtils.debug(TAG, "-----load data error-->" + throwable);
                                        handleLoadError(throwable);

                                    }
                                }
        ));
    }


    @OnClick(R.id.btn_album_comment)
    void onCommentClick() {

        // Passes this fragment, not its activity, to IntentUtils together with the album id.
        IntentUtils.openAlbumComment(this, albumId);

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 is handled, and every other code falls through unchanged.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // The cast expects a CommentInfo stored under extra_comment.
                    CommentInfo comment = (CommentInfo) data.getSerializableExtra("extra_comment");
                    // The newest comment goes first. Because the adapter is then refilled from
                    // latestComments, it holds page 1 plus the new comment even if later pages had
                    // been appended.
                    latestComments.add(0, comment);
                    adapter.replaceItems(latestComments);
                    // The count is incremented before it is posted, so a count of 12 becomes 13
                    // and "13" is sent.
                    EventBus.getDefault().post(new CommonEvent(String.valueOf(++commentCount)));
                }
                break;
        }
    }


    @Override
    public int getLayoutId() {

        return R.layout.fragment_album_comment_list;
    }
}
