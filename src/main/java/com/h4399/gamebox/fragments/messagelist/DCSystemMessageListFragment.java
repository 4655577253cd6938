/*
 * Pages through system messages from DynamicMessageService.getSystemMessages and shows them with
 * DCSystemMessageAdapter. The request runs on the io scheduler and the result is handled on the
 * main thread. There, page 1 replaces rows, later pages append, and the reported total page count
 * turns further paging on or off.
 */
package com.h4399.gamebox.fragments.messagelist;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.messagelist.DCSystemMessageAdapter;
import com.h4399.gamebox.datasource.service.DynamicMessageService;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.dynamic.SystemInfo;
import com.h4399.gamebox.util.ToastUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DCSystemMessageListFragment extends MessageListFragment {
    public static DCSystemMessageListFragment newInstance() {
        return new DCSystemMessageListFragment();
    }

    @Override
    protected void initData() {
        adapter = new DCSystemMessageAdapter(getContext());
    }

    /**
     * The service receives the page argument, while the checks below read the inherited
     * currentPage.
     */
    @Override
    public void loadPage(final int page) {
        //第一页时，列表无数据，显示加载中页面
        if (currentPage == 1 && adapter.getCount() == 0) {
            showLoadingView();
        }
        //获取系统消息
        Subscription loadPageSubscription = DynamicMessageService.getInstance().getSystemMessages(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The raw Action1 receives Object, so the response is cast to a list model
                        // of SystemInfo.
                        onPageLoaded((ResponseListModel<SystemInfo>) o);
                    }

                    public void onPageLoaded(final ResponseListModel<SystemInfo> systemInfoResponseListModel) {
                        //获取当前分页数据以及总页数；更新列表适配器、分页控制器
                        List<SystemInfo> systemList = systemInfoResponseListModel.getDataList();
                        if (currentPage == 1) {
                            // Replacing on page 1 lets a reload drop old rows instead of appending
                            // copies.
                            adapter.replaceItems(systemList);
                        } else {
                            adapter.addItems(systemList);
                        }
                        // Example: totalPage 4 at currentPage 3 stays loadable; at currentPage 4
                        // with rows, paging stops and the toast shows; totalPage 1 stops silently.
                        // An empty list at the last page matches neither branch.
                        if (systemInfoResponseListModel.getTotalPage() > currentPage) {
                            //当前页小于总页数，还可以加载
                            mListView.setIsEnable(true);
                        } else if (adapter.getCount() > 0) {
                            //当前页不小于总页数且列表有数据：停止加载，非第一页时显示【到底了】提示
                            mListView.setIsEnable(false);
                            if (currentPage != 1) {
                                ToastUtils.showShortToast(R.string.msg_no_more_data);
                            }
                        }
                        //结束分页数据加载
                        finishLoading();
                        //更新错误布局状态
                        showErrorView();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        // The error arrives as Object and is cast back to Throwable.
                        onPageError((Throwable) o);
                    }
                    public void onPageError(final Throwable error) {
                        handleLoadError(error);
                    }
                });
        // Stored in compositeSubscription, so unsubscribing that container also cancels this
        // request.
        compositeSubscription.add(loadPageSubscription);
    }
}
