/*
 * Lets the user pick one of their own albums to add a game to, with the game id taken from the
 * arguments. onViewCreated reads the id, builds a list with a new-album header and a load-more
 * listener, and then loads page 1. Each page request runs on an io thread and is handled on the
 * main thread: page 1 replaces the items, later pages append, and a failed later page rolls the
 * page field back. Tapping an album sends an add request under a progress dialog and turns the
 * result code into a toast, and on success the activity closes.
 */
package com.h4399.gamebox.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.CollectionToListAdapter;
import com.h4399.gamebox.base.BaseFragment;
import com.h4399.gamebox.datasource.service.AlbumService;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.album.AlbumInfo;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.views.ProgressLayout;
import com.h4399.gamebox.widget.ProgressDialog;
import com.x9u.library.views.listview.LoadMoreListView;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CollectionToListFragment extends BaseFragment implements CollectionToListAdapter.AlbumListener {
    public static final String TAG = CollectionToListFragment.class.getSimpleName();
    /**
     * Result codes from addGameToAlbum that onAlbumClick compares; any other code only hides the
     * dialog.
     */
    public static final int CODE_SUCCESS = 10000;
    public static final int CODE_COLLECT_FAIL = 10002;
    public static final int CODE_GAME_NOT_EXIST = 10003;
    public static final int CODE_ALBUM_NOT_EXIST = 10004;
    public static final int CODE_GAME_EXISTS = 10005;


    @InjectView(R.id.progress_layout) ProgressLayout mProgressLayout;
    @InjectView(R.id.lv_album_list) LoadMoreListView mListView;

    private View headerView;
    private RelativeLayout newAlbumHeader;

    private CollectionToListAdapter adapter;
    /**
     * The last requested page, starting at 1. loadNextPage raises it and onLoadError lowers it
     * again after a failed later page.
     */
    private int page = 1;
    /**
     * The total page count from the last response, which decides whether load-more stays enabled.
     */
    private int totalPages = 0;
    private List<AlbumInfo> albums = new ArrayList<>();
    private String gameId;
    private ProgressDialog progressDialog;

    /**
     * The game id goes under "extra_game_id", which readArguments reads back.
     */
    public static CollectionToListFragment newInstance(String gameId) {
        CollectionToListFragment fragment = new CollectionToListFragment();
        Bundle args = new Bundle();
        args.putString("extra_game_id", gameId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments come first because the header click and the album add both use gameId, and the
        // list must exist before the first load fills it.
        readArguments();
        initList();
        loadFirstPage();
    }

    private void readArguments() {
        gameId = getArguments().getString("extra_game_id");
    }

    private void loadFirstPage() {
        // While a next-page load is running, the reset is skipped, so page is not set to 1 under
        // an in-flight request.
        if (!mListView.isLoadingMore()) {
            page = 1;
            loadAlbums(page);
        }
    }

    private void initList() {
        // The dialog is created once here and dismissed in onDestroy.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);
        adapter = new CollectionToListAdapter(getActivity(), this);

        initHeader();
        mListView.addHeaderView(headerView);

        mListView.setAdapter(adapter);
        mListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Without a network the load-more spinner stops at once and page does not advance.
                if (NetUtils.isNetworkAvailable(getActivity())) {
                    loadNextPage();
                } else {
                    mListView.onLoadMoreComplete();
                }
            }
        });
    }

    /**
     * 新增专辑按钮
     */
    private void initHeader() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_collection_to_list_header, null);
        newAlbumHeader = (RelativeLayout) headerView.findViewById(R.id.rl_new_album_header);

        newAlbumHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap in quick succession is ignored.
                if (CommonUtils.isDoubleClick()) return;
                EventUtils.onGameDetailAlbumBuild(getContext());
                IntentUtils.openNewAlbumFromFragment(CollectionToListFragment.this, gameId);
            }
        });
    }

    /**
     * 下一页
     */
    private void loadNextPage() {
        // page is raised before the request, and onLoadError lowers it if the request fails, so a
        // retry asks for the same page.
        page++;
        loadAlbums(page);
    }

    /**
     * 加载专辑
     */
    private void loadAlbums(final int page) {
        // The full-screen loading view shows only for page 1 on an empty list, so a refresh of a
        // filled list keeps its rows visible.
        if (page == 1 && adapter.getCount() == 0) {
            // 加载第一页
            showLoadingView();
        }

        if (NetUtils.isNetworkAvailable(getActivity())) {
            compositeSubscription.add(
                    AlbumService.getInstance().getMyAlbums(page)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<ResponseListModel<AlbumInfo>>() {
                                @Override
                                public void call(ResponseListModel<AlbumInfo> model) {
                                    totalPages = model.getTotalPage();
                                    albums = model.getDataList();
                                    // More than four albums fixes the list at 270dp; for example,
                                    // 5 albums sets the height, while 4 leaves the current layout
                                    // as it is.
                                    if (albums.size() > 4) {
                                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                CommonUtils.dpToPx(getActivity(), 270));
                                        mListView.setLayoutParams(params);
                                    }
                                    // A successful load lets the progress layout wrap its content,
                                    // while the failure paths give it a fixed 270dp so the error
                                    // view has room.
                                    setHeaderHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                                    // Reads the requested page argument, so a later change to the
                                    // field cannot turn a first-page response into an append.
                                    if (page == 1) {
                                        adapter.replaceItems(albums);
                                    } else {
                                        adapter.addItems(albums);
                                    }
                                    // Load-more stays on only while pages remain; for example,
                                    // page 2 of 3 enables it and page 3 of 3 disables it.
                                    if (page < totalPages) {
                                        mListView.setIsEnable(true);
                                    } else {
                                        mListView.setIsEnable(false);
                                    }
                                    showContentView();
                                    stopLoadMore();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    LogUtils.error(TAG, "----load error---->" + throwable);
                                    setHeaderHeight(CommonUtils.dpToPx(getActivity(), 270));
                                    onLoadError(throwable);
                                }
                            })
            );
        } else {
            // Without a network no request is sent, and the reload button shows at once.
            setHeaderHeight(CommonUtils.dpToPx(getActivity(), 270));
            showReloadButton();
        }
    }

    public void onLoadError(Throwable throwable) {
        if (mListView != null) {
            // This reads the field, not the page that failed, which is the same value unless page
            // changed in between.
            if (this.page == 1) {
                // A count minus one of zero means the list adapter holds exactly one row, such as
                // the header alone; with more rows the current content stays.
                if (mListView.getAdapter() != null
                        && mListView.getAdapter().getCount() - 1 == 0) {
                    showReloadButton();
                }
            } else {
                // Rolls back the increment from loadNextPage so the next attempt asks for the same
                // page.
                page--;
                mListView.onLoadMoreComplete();
                // With a network and no timeout, the failure is taken as the end of the data, so
                // load-more is turned off; otherwise the no-network toast shows and load-more
                // stays available.
                if (NetUtils.isNetworkAvailable(getActivity())
                        && !(throwable instanceof SocketTimeoutException)) {
                    mListView.setIsEnable(false);
                    ToastUtils.showShortToast(R.string.msg_no_more_data);
                } else {
                    showNoNetworkToast();
                }
            }
        }
    }

    /**
     * 网络异常或返回异常，显示重试按钮
     */
    private void showReloadButton() {
        if (mProgressLayout != null) {
            mProgressLayout.showError(new ProgressLayout.OnReloadBtnClickListener() {
                @Override
                public void onReloadBtnClick() {
                    // The reload goes through loadFirstPage, so it does nothing while a load-more
                    // is in progress.
                    showLoadingView();
                    loadFirstPage();
                }
            });
        }
    }

    /**
     * 停止加载更多
     */
    private void stopLoadMore() {
        if (mListView != null) {
            mListView.onLoadMoreComplete();
        }
    }

    @Override
    public void onAlbumClick(final AlbumInfo albumInfo) {
        if (CommonUtils.isDoubleClick()) return;
        // The dialog stays up until the success or error callback hides it.
        progressDialog.showSubmitting();
        compositeSubscription.add(
                AlbumService.getInstance().addGameToAlbum(albumInfo.getId(), gameId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseDataInfo>() {
                                       @Override
                                       public void call(BaseDataInfo info) {
                                           progressDialog.hide();
                                           switch (info.getCode()) {
                                               case CODE_SUCCESS:
                                                   EventUtils.onGameDetailCollectList(getActivity(), albumInfo.getName());
                                                   // On success the first page is reloaded and the
                                                   // toast shown before the activity is finished.
                                                   loadFirstPage();
                                                   ToastUtils.showShortMessage(getString(R.string.txt_had_collected_my_album));
                                                   getActivity().finish();
                                                   break;
                                               case CODE_COLLECT_FAIL:
                                                   ToastUtils.showShortMessage(getString(R.string.txt_collect_fail));
                                                   break;
                                               case CODE_GAME_NOT_EXIST:
                                                   ToastUtils.showShortMessage(getString(R.string.txt_game_not_exit));
                                                   break;
                                               case CODE_ALBUM_NOT_EXIST:
                                                   ToastUtils.showShortMessage(getString(R.string.txt_album_not_exit));
                                                   break;
                                               case CODE_GAME_EXISTS:
                                                   ToastUtils.showShortMessage(getString(R.string.txt_game_is_exist));
                                                   break;
                                               default:
                                                   break;
                                           }
                                       }
                                   }, new Action1<Throwable>() {
                                       @Override
                                       public void call(Throwable throwable) {
                                           progressDialog.hide();
                                           // Uses the same rule as onLoadError: a network failure
                                           // or timeout gives the no-network toast, and any other
                                           // error counts as a failed collect.
                                           if (NetUtils.isNetworkAvailable(getActivity())
                                                   && !(throwable instanceof SocketTimeoutException)) {
                                               ToastUtils.showShortMessage(getString(R.string.txt_collect_fail));
                                           } else {
                                               showNoNetworkToast();
                                           }
                                       }
                                   }
                        )
        );
    }

    /**
     * Despite the name, this sets the height of mProgressLayout, using FrameLayout params, which
     * suit a FrameLayout parent.
     */
    private void setHeaderHeight(int height) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        mProgressLayout.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection_to_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 0 with RESULT_OK reloads the albums.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            loadFirstPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a fragment destroyed before initList created the dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
