/*
 * Shows a paged list of the users who collected one album, fetched through AlbumService by album
 * id. newInstance puts the id in the argument bundle and onViewCreated copies it into albumId.
 * lazyLoad then builds the adapter and attaches the empty view, and each loadPage call requests
 * one page. The request runs on the io scheduler and its result arrives on the main thread, where
 * page 1 replaces the adapter items and later pages are appended. On a failure, handleLoadError
 * either offers a reload on the first page or steps the page counter back.
 */
package com.h4399.gamebox.fragments.album;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.AlbumCollectionUserAdapter;
import com.h4399.gamebox.datasource.service.AlbumService;
import com.h4399.gamebox.fragments.BaseGameListFragment;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.album.AlbumCollectionUserInfo;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ToastUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 相册收藏用户列表
 */
public class AlbumCollectionUserFragment extends BaseGameListFragment {

    public static final String         TAG = AlbumCollectionUserFragment.class.getSimpleName();
    @InjectView(R.id.no_data)
    View                               mEmptyView;
    /**
     * Holds only the most recent page, because each response overwrites it before it is handed to
     * the adapter.
     */
    private List<AlbumCollectionUserInfo> users = new ArrayList<AlbumCollectionUserInfo>();
    private AlbumCollectionUserAdapter adapter;
    /**
     * Page count from the latest response; load-more is re-enabled only while currentPage is below
     * it.
     */
    private int                        totalPages = 0;
    private String                     albumId;

    /**
     * The album id goes into the argument bundle under extra_album_id, and readArguments reads it
     * back under the same key.
     */
    public static AlbumCollectionUserFragment newInstance(String albumId) {

        AlbumCollectionUserFragment fragment = new AlbumCollectionUserFragment();
        Bundle args = new Bundle();
        args.putString("extra_album_id", albumId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        readArguments();
        // The album id is read before the visibility hint is set, and loadPage sends albumId with
        // every request.
        setUserVisibleHint(true);

    }

    @Override
    public void lazyLoad() {

        super.lazyLoad();
        adapter = new AlbumCollectionUserAdapter(getActivity());
        // The list shows mEmptyView while the adapter has no items, and the view's id is also
        // added to the base class's viewIds.
        mListView.setEmptyView(mEmptyView);
        viewIds.add(mEmptyView.getId());
        mListView.setAdapter(adapter);

    }
    private void readArguments(){
        albumId = getArguments().getString("extra_album_id");
    }

    @Override
    public void loadPage(int i) {

        // The full loading view appears only on a first load, meaning page 1 with an empty
        // adapter; later pages and refreshes of a filled list skip it.
        if (currentPage == 1 && adapter.getCount() == 0) {
            showLoadingView();
        }
        // The fetch runs on the io scheduler and the callbacks run on the main thread, so the
        // adapter and list are only touched on the UI thread; compositeSubscription keeps the
        // subscription.
        compositeSubscription.add(AlbumService.getInstance().getAlbumCollectors(albumId, i)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<ResponseListModel<AlbumCollectionUserInfo>>() {

                            @Override
                            public void call(ResponseListModel<AlbumCollectionUserInfo> response) {
                                handleResponse(response);
                            }

                            public void handleResponse(ResponseListModel<AlbumCollectionUserInfo> response) {
                                totalPages = response.getTotalPage();
                                users = response.getDataList();
                                // currentPage, not the requested page i, decides between replacing
                                // and appending: page 1 replaces the items, and page 3, for
                                // example, appends.
                                if (currentPage == 1) {
                                    adapter.replaceItems(users);
                                } else {
                                    adapter.addItems(users);
                                }
                                // With totalPages 4, responses for pages 1 to 3 re-enable
                                // load-more, while page 4 leaves it as it was.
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
                                LogUtils.error(TAG, "---load data error--->" + throwable);
                                handleLoadError(throwable);
                            }
                        }
                ));

    }

    @Override
    public void handleLoadError(Throwable e) {

        // A response can arrive after the fragment is detached or its list is gone, so the method
        // returns early in that case.
        if (getActivity() == null || mListView == null) {
            return;
        }
        if (currentPage == 1) {

            // The reload button appears only when the adapter reports exactly one item, because
            // count minus one must equal zero.
            if (mListView.getAdapter() != null &&
                    mListView.getAdapter().getCount() - 1 == 0) {

                showReloadButton();

            }
        } else {
            // A failed later page moves the counter back one step, so a failure at page 3 leaves
            // currentPage at 2.
            currentPage--;
            mListView.onLoadMoreComplete();
            // If the network is up and the error is not a timeout, the failure is treated as the
            // end of the list: load-more is switched off and a no-more-data toast is shown. Any
            // other failure shows the no-network toast.
            if (NetUtils.isNetworkAvailable(getActivity()) && !(e instanceof SocketTimeoutException)) {
                mListView.setIsEnable(false);
                ToastUtils.showShortToast(R.string.msg_no_more_data);
            } else {
                showNoNetworkToast();
            }
        }
    }


    @Override
    public int getLayoutId() {

        return R.layout.fragment_album_collection_user;
    }
}
