/*
 * Shows the visitors of one user, whose uid comes from the arguments set in newInstance. The view
 * starts in a loading state, and lazyLoad creates the adapter and wires up the list before the
 * base class continues. loadPage fetches one page of GuestInfo on an IO thread and applies it on
 * the main thread. The first page replaces the adapter contents, later pages append to them, and
 * the server's total page count decides whether the list keeps paging.
 */
package com.h4399.gamebox.fragments.personalhomepage;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.personalhomepage.GuestAdapter;
import com.h4399.gamebox.datasource.service.UserHomepageService;
import com.h4399.gamebox.fragments.BaseGameListFragment;
import com.h4399.gamebox.models.GuestInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.util.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 来访
 */
public class GuestFragment extends BaseGameListFragment {
    @InjectView(R.id.rl_empty)
    RelativeLayout mEmptyLayout;
    protected GuestAdapter adapter;
    protected String uid;

    public static GuestFragment newInstance(String uid) {
        GuestFragment guestFragment = new GuestFragment();
        Bundle args = new Bundle();
        args.putString("extra_uid", uid);
        guestFragment.setArguments(args);

        return guestFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoadingView();
        viewIds.add(mEmptyLayout.getId());
        setUserVisibleHint(true);
    }

    @Override
    protected void setupViews() {
        // The key must match the one written in newInstance. A fragment created without arguments
        // gets null from getArguments() and fails here.
        uid = getArguments().getString("extra_uid");
    }

    @Override
    public void lazyLoad() {
        // initList runs before super.lazyLoad(), so the adapter that handleResult writes into
        // exists before the base class's lazy-load step runs.
        initList();
        super.lazyLoad();
    }

    private void initList() {
        adapter = new GuestAdapter(getContext());
        mListView.setAdapter(adapter);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.setEmptyView(mEmptyLayout);
        viewIds.add(mEmptyLayout.getId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guest;
    }

    @Override
    public void loadPage(int page) {
        // Only the first page brings up the full loading view, and later pages skip it.
        if (currentPage == 1)
            showLoadingView();
        compositeSubscription.add(UserHomepageService.getInstance().getGuestList(uid, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseListModel<GuestInfo>>() {
                    @Override
                    public void call(ResponseListModel<GuestInfo> modelResponseListModel) {
                        handleResult(modelResponseListModel);
                    }

                    public void handleResult(ResponseListModel<GuestInfo> response) {
                        if (currentPage == 1) {
                            adapter.replaceItems(response.getDataList());
                        } else {
                            adapter.addItems(response.getDataList());
                        }
                        // Example: with 3 total pages, pages 1 and 2 keep paging enabled, and page
                        // 3 disables it and shows the no-more-data toast. A single-page result
                        // disables paging without the toast, and an empty list leaves the flag
                        // untouched.
                        if (response.getTotalPage() > currentPage) {
                            mListView.setIsEnable(true);
                        } else if (adapter.getCount() > 0) {
                            mListView.setIsEnable(false);
                            if (currentPage != 1)
                                ToastUtils.showShortToast(R.string.msg_no_more_data);
                        }
                        finishLoading();
                        showErrorView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        handleLoadError(throwable);
                    }
                }));
    }
}
