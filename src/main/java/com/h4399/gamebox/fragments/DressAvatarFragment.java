/*
 * Lists dress-mall avatar items in a three-column grid, page by page, and opens the exchange
 * screen for a tapped item. The base class drives the list: initAdapter creates the adapter, and
 * initLoadMore sets up the grid, the adapter and click handling. loadPage fetches a page with type
 * "1" on the io scheduler and applies it on the main thread. Each response replaces or appends
 * items according to the page field and tells the list whether more pages remain; errors go to
 * onLoadFailed.
 */
package com.h4399.gamebox.fragments;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.dressmall.DressAvatarAdapter;
import com.h4399.gamebox.base.BaseRecyclerListFragment;
import com.h4399.gamebox.datasource.service.DressMallService;
import com.h4399.gamebox.models.MallInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.util.CommonUtils;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.util.itemclick.ItemClickSupport;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 商城飞更换头像
 */
public class DressAvatarFragment extends BaseRecyclerListFragment {

    private DressAvatarAdapter adapter;

    public static DressAvatarFragment newInstance() {
        return new DressAvatarFragment();
    }

    /**
     * Nothing to prepare here; all data arrives through loadPage.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initAdapter() {
        adapter = new DressAvatarAdapter(getContext());
    }

    @Override
    protected void initLoadMore() {
        super.initLoadMore();
        GridLayoutManager manager =
                new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Reads the view type through mRecyclerView.getAdapter rather than the adapter field,
            // so it follows whichever adapter is attached. For example, three type-0 items share
            // one row.
            @Override
            public int getSpanSize(int i) {
                // view type 0 takes one column, any other type spans the whole row
                return mRecyclerView.getAdapter().getItemViewType(i) == 0 ? 1 : 3;
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLeft(CommonUtils.dpToPx(getContext(), 20));
        mRecyclerView.setRight(CommonUtils.dpToPx(getContext(), 20));
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int i, long l) {
                // Logs the tap, then opens the exchange screen for that item with type "1", the
                // same type used to fetch this list.
                EventUtils.onUserIconDressClick(getContext());
                MallInfo item = adapter.getItem(i);
                IntentUtils.openDressExchange(getActivity(), item.getId(), "1");
            }
        });

    }

    @Override
    protected void loadPage(int pageToLoad) {
        // The request is added to compositeSubscription, so its lifetime is tied to that
        // subscription set.
        compositeSubscription.add(
                DressMallService.getInstance()
                        .getMallItems(pageToLoad, "1")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<ResponseListModel<MallInfo>>() {
                                    @Override
                                    public void call(ResponseListModel<MallInfo> mallInfoListModel) {
                                        handleResponse(mallInfoListModel);
                                    }

                                    public void handleResponse(ResponseListModel<MallInfo> model) {
                                        // Page 1 replaces the list; any later page appends to it.
                                        if (page == 1) {
                                            adapter.setItems(model.getDataList());
                                        } else {
                                            adapter.addItems(model.getDataList());
                                        }

                                        // With totalPage 3, pages 1 and 2 keep load-more on. Page
                                        // 3 turns it off and, being past page 1, shows the
                                        // no-more-data toast. If the adapter is empty on the last
                                        // page, load-more is left untouched.
                                        if (model.getTotalPage() > page) {
                                            mRecyclerView.notifyLoadComplete(true);
                                        } else {
                                            if (adapter.getItemCount() > 0) {
                                                mRecyclerView.notifyLoadComplete(false);

                                                if (page > 1) {
                                                    ToastUtils.showShortToast(R.string.msg_no_more_data);
                                                }
                                            }
                                        }
                                        // Every successful response stops the refresh indicator
                                        // and then calls showErrorView.
                                        stopRefreshing();
                                        showErrorView();
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        handleError(throwable);
                                    }

                                    public void handleError(Throwable th) {
                                        // Every error goes to the base class's onLoadFailed; the
                                        // throwable itself is not used.
                                        onLoadFailed();
                                    }
                                }
                        )
        );
    }
}
