/*
 * Pages through PK messages from DynamicMessageService.getPkMessages and shows them with
 * DCPKMessageAdapter, which also receives the fragment's compositeSubscription. A page is fetched
 * on the io scheduler, then handled on the main thread, where it replaces or appends rows. The
 * reported total page count sets whether paging continues.
 */
package com.h4399.gamebox.fragments.messagelist;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.messagelist.DCPKMessageAdapter;
import com.h4399.gamebox.datasource.service.DynamicMessageService;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.dynamic.PKInfo;
import com.h4399.gamebox.util.ToastUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DCPKMessageListFragment extends MessageListFragment {
    public static DCPKMessageListFragment newInstance() {
        return new DCPKMessageListFragment();
    }

    @Override
    protected void initData() {
        // Passes the shared compositeSubscription, so anything the adapter adds to it is cancelled
        // along with the fragment's own requests.
        adapter = new DCPKMessageAdapter(getContext(), compositeSubscription);
    }

    /**
     * The page argument reaches the service; currentPage, inherited, is what the checks below
     * compare.
     */
    @Override
    public void loadPage(final int page) {
        //第一页时，列表无数据，显示加载中页面
        if (currentPage == 1 && adapter.getCount() == 0) {
            showLoadingView();
        }
        //获取PK消息
        Subscription loadMsgSubscription = DynamicMessageService.getInstance().getPkMessages(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The raw Action1 receives Object, so the response is cast to a list model
                        // of PKInfo.
                        onPageLoaded((ResponseListModel<PKInfo>) o);
                    }

                    public void onPageLoaded(final ResponseListModel<PKInfo> pkInfoResponseListModel) {
                        //获取当前分页数据以及总页数；更新列表适配器、分页控制器
                        List<PKInfo> pkList = pkInfoResponseListModel.getDataList();
                        if (currentPage == 1) {
                            adapter.replaceItems(pkList);
                        } else {
                            adapter.addItems(pkList);
                        }
                        // Example: totalPage 2 at currentPage 1 keeps paging on; at currentPage 2
                        // with rows, it stops and shows the toast. An empty list at the last page
                        // leaves paging unchanged.
                        if (pkInfoResponseListModel.getTotalPage() > currentPage) { //当前页小于总页数，还可以加载
                            mListView.setIsEnable(true);
                        } else if (adapter.getCount() > 0) { //当前页不小于总页数且列表有数据：停止加载，非第一页时显示【到底了】提示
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
                        // The error arrives as Object and is cast to Throwable.
                        onPageError((Throwable) o);
                    }

                    public void onPageError(final Throwable error) {
                        handleLoadError(error);
                    }
                });
        // Added to the same container the adapter was given, so unsubscribing it cancels this load
        // too.
        compositeSubscription.add(loadMsgSubscription);
    }
}
