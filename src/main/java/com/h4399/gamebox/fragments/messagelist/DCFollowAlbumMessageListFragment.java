/*
 * Pages through collections from DynamicMessageService.getCollects by page number and shows them
 * with DCFollowAlbumMessageAdapter. loadPage shows a loading view on an empty first page, fetches
 * on the io scheduler, and then, on the main thread, replaces or appends rows. The reported total
 * page count then enables or disables further paging.
 */
package com.h4399.gamebox.fragments.messagelist;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.messagelist.DCFollowAlbumMessageAdapter;
import com.h4399.gamebox.datasource.service.DynamicMessageService;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.dynamic.CollectInfo;
import com.h4399.gamebox.util.ToastUtils;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DCFollowAlbumMessageListFragment extends MessageListFragment {
    public static DCFollowAlbumMessageListFragment newInstance() {
        return new DCFollowAlbumMessageListFragment();
    }

    @Override
    protected void initData() {
        adapter = new DCFollowAlbumMessageAdapter(getContext());
    }

    /**
     * The page argument goes to the service, while every check below reads the inherited
     * currentPage.
     */
    @Override
    public void loadPage(final int page) {
        //第一页时，列表无数据，显示加载中页面
        if (currentPage == 1 && adapter.getCount() == 0) {
            showLoadingView();
        }
        //拉取合集列表
        Subscription loadPageSubscription = DynamicMessageService.getInstance().getCollects(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onPageLoaded((ResponseListModel<CollectInfo>) o);
                    }

                    public void onPageLoaded(final ResponseListModel<CollectInfo> collectInfoResponseListModel) {

                        //获取当前分页数据以及总页数；更新列表适配器、分页控制器
                        List<CollectInfo> collectList = collectInfoResponseListModel.getDataList();
                        if (currentPage == 1) {
                            // Replacing on page 1 means a reload drops old rows instead of adding
                            // a second copy.
                            adapter.replaceItems(collectList);
                        } else {
                            adapter.addItems(collectList);
                        }
                        // Example: totalPage 3 at currentPage 2 keeps paging on; at currentPage 3
                        // with rows it turns off and shows the toast; totalPage 1 with rows turns
                        // off silently. An empty list at the last page matches neither branch, so
                        // paging stays as it was.
                        if (collectInfoResponseListModel.getTotalPage() > currentPage) {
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
                        // The raw Action1 receives Object, so the error is cast back to Throwable
                        // first.
                        onPageError((Throwable) o);
                    }

                    public void onPageError(final Throwable error) {
                        handleLoadError(error);
                    }
                });
        // Adding it to compositeSubscription means unsubscribing that shared container also
        // cancels this request.
        compositeSubscription.add(loadPageSubscription);
    }
}
