/*
 * Loads a game's screenshot comments page by page and shows them with the list inherited from
 * ImageCommentFragment. Each fetched comment is rewritten as an image comment whose content is its
 * image, before the page reaches the main thread. Page 1 replaces the list and later pages append
 * to it. Scroll loading is turned on when more pages remain and off on an empty page, and each
 * result posts the total comment count on the EventBus. newInstance passes the game in as a
 * serialized argument.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;

import com.h4399.gamebox.datasource.service.GameDetailService;
import com.h4399.gamebox.events.GameDetailCommentEvent;
import com.h4399.gamebox.models.CommentInfo;
import com.h4399.gamebox.models.GameInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ScreenshotCommentFragment extends ImageCommentFragment {

    /**
     * The game is stored under "extra_game_info" in the argument bundle, which Android restores if
     * the fragment is recreated.
     */
    public static ScreenshotCommentFragment newInstance(GameInfo gameInfo) {
        ScreenshotCommentFragment fragment = new ScreenshotCommentFragment() ;
        Bundle args = new Bundle();
        args.putSerializable("extra_game_info", gameInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadComments(int page) {
        // The full loading view appears only for page 1 with an empty adapter, so paging or
        // refreshing a filled list does not blank the screen. It checks the page field, not the
        // parameter.
        if (this.page == 1 && mListAdapter.getCount() == 0) {
            showLoadingView();
        }
        // When offline, no request is sent and only the reload button is shown.
        if (NetUtils.isNetworkAvailable(getActivity())) {
            compositeSubscription.add(
                    GameDetailService.getInstance().getComments(type, gameId, page)
                            //消息的type不是image，我们手动设置成image
                            .map(new Func1<ResponseListModel<CommentInfo>, ResponseListModel<CommentInfo>>() {
                                @Override
                                public ResponseListModel<CommentInfo> call(ResponseListModel<CommentInfo> baseListModel) {
                                    for (CommentInfo info : baseListModel.getDataList()) {
                                        // Forcing the type to "img" and using the image as content
                                        // lets the inherited adapter draw each comment as an
                                        // image.
                                        info.setType("img");
                                        info.setContent(info.getImg());
                                    }
                                    return baseListModel;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<ResponseListModel<CommentInfo>>() {
                                @Override
                                public void call(ResponseListModel<CommentInfo> baseListModel) {
                                    // Each answer replaces comments with that page's items and
                                    // refreshes totalPages and commentCount.
                                    comments = baseListModel.getDataList();
                                    totalPages = baseListModel.getTotalPage();
                                    commentCount = baseListModel.getCount();
                                    collectImages(comments);
                                    // Any footer is removed first, so the empty case below never
                                    // adds it a second time.
                                    if (mListView.getFooterViewsCount() != 0) {
                                        mListView.removeFooterView(footerView);
                                    }

                                    // An empty page shows the empty view, adds the footer and
                                    // turns off scroll loading.
                                    if (comments.isEmpty()) {
                                        showEmptyView();
                                        mListView.addFooterView(footerView);
                                        mListView.setIsEnable(false);
                                    } else {
                                        // 第一页清空原有的，只填充最新数据。不是第一页的话，相当于是翻页，就把新数据追加到原有数据集的后面
                                        if (ScreenshotCommentFragment.this.page == 1) {
                                            // On page 1, allComments becomes the same list object
                                            // as that page. Later pages are appended into it.
                                            allComments = comments;
                                            mListAdapter.replaceItems(comments);
                                        } else {
                                            allComments.addAll(comments);
                                            mListAdapter.addItems(comments);
                                        }
                                        // 如果还有更多
                                        if (ScreenshotCommentFragment.this.page < totalPages) {
                                            // 那么ListView的滚动事件要响应
                                            mListView.setIsEnable(true);
                                        }
                                    }
                                    // The count is posted as a string on every successful answer,
                                    // including empty pages.
                                    EventBus.getDefault().post(new GameDetailCommentEvent(String.valueOf(commentCount)));
                                    onLoadComplete();
                                    showErrorView();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Failures are logged, then handled by the inherited
                                    // handleError.
                                    LogUtils.error(TAG, "-throwable--->" + throwable);
                                    handleError(throwable);
                                }
                            })
            );
        } else {
            showReloadButton();
        }

    }
}
