/*
 * Lists dress-mall background items in the inherited list view, page by page, and opens the
 * exchange screen for a tapped item. After the base setup, onViewCreated creates the adapter and
 * wires up the list. loadPage fetches a page with type "2" on the io scheduler and applies it on
 * the main thread. Items are replaced or appended according to currentPage, and further loading
 * stays enabled only while more pages remain; errors go to handleLoadError.
 */
package com.h4399.gamebox.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.dressmall.DressBgAdapter;
import com.h4399.gamebox.datasource.service.DressMallService;
import com.h4399.gamebox.models.MallInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.util.EventUtils;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ToastUtils;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 商城更换背景
 */
public class DressBgFragment extends BaseGameListFragment {

    private DressBgAdapter adapter;

    public static DressBgFragment newInstance() {
        return new DressBgFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initAdapter must run before initListView, because initListView hands the adapter to
        // mListView.
        initAdapter();
        initListView();
    }

    protected void initAdapter() {
        adapter = new DressBgAdapter(getContext());
    }

    protected void initListView() {
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                EventUtils.onBackgroundDressClick(getContext());
                // This adapter's getItem returns Object, so the result is cast to MallInfo. Type
                // "2" matches the type used to fetch this list.
                MallInfo item = (MallInfo) adapter.getItem(position);
                IntentUtils.openDressExchange(getActivity(), item.getId(), "2");
            }
        });
    }

    @Override
    public void loadPage(int pageToLoad) {

        compositeSubscription.add(
                DressMallService.getInstance()
                        .getMallItems(pageToLoad, "2")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Action1<ResponseListModel<MallInfo>>() {
                                    @Override
                                    public void call(ResponseListModel<MallInfo> mallInfoListModel) {
                                        handleResponse(mallInfoListModel);
                                    }

                                    public void handleResponse(ResponseListModel<MallInfo> model) {
                                        List<MallInfo> items = model.getDataList();

                                        // currentPage 1 replaces the items; any other page appends
                                        // to them.
                                        if (currentPage == 1) {
                                            adapter.replaceItems(items);
                                        } else {
                                            adapter.addItems(items);
                                        }

                                        // With totalPage 2, page 1 keeps the list enabled for
                                        // more. Page 2 disables it and shows the no-more-data
                                        // toast. If the adapter is empty, the enabled state is
                                        // left unchanged.
                                        if (model.getTotalPage() > currentPage) {
                                            mListView.setIsEnable(true);
                                        } else {
                                            if (adapter.getCount() > 0) {
                                                mListView.setIsEnable(false);

                                                if (currentPage != 1) {
                                                    ToastUtils.showShortToast(R.string.msg_no_more_data);
                                                }
                                            }
                                        }
                                        // finishLoading and then showErrorView run after every
                                        // successful page.
                                        finishLoading();
                                        showErrorView();
                                    }
                                },
                                new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        handleError(throwable);
                                    }

                                    public void handleError(Throwable t) {
                                        // Passes the throwable straight to the base class's
                                        // handleLoadError.
                                        handleLoadError(t);
                                    }
                                }
                        )
        );

    }

}
