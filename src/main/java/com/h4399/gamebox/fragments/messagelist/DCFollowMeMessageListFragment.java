/*
 * Lists users who follow the current user, paged by page number from
 * DynamicMessageService.getFans, and lets each row open that user's homepage or toggle following.
 * A follow tap shows a shared progress dialog and calls FansService.followUser. A success code
 * reloads from the first page so relations refresh, and a failure hides the dialog and goes to
 * handleLoadError. Page loading works like the other page-number lists: a loading view on an empty
 * first page, replace or append, and paging set from the reported total page count.
 */
package com.h4399.gamebox.fragments.messagelist;

import com.h4399.gamebox.R;
import com.h4399.gamebox.adapters.personalhomepage.FollowAdapter;
import com.h4399.gamebox.datasource.service.DynamicMessageService;
import com.h4399.gamebox.datasource.service.FansService;
import com.h4399.gamebox.models.BaseDataInfo;
import com.h4399.gamebox.models.ResponseListModel;
import com.h4399.gamebox.models.dynamic.FansInfo;
import com.h4399.gamebox.util.IntentUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.ProgressDialog;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DCFollowMeMessageListFragment extends MessageListFragment {
    /**
     * Created once in initData and reused for every follow tap; onDestroy dismisses it.
     */
    protected ProgressDialog progressDialog;

    public static DCFollowMeMessageListFragment newInstance() {
        return new DCFollowMeMessageListFragment();
    }

    /**
     * Creates the dialog before the adapter, whose follow callback uses it. A relation of exactly
     * "none" sends "follow"; any other value, including an unexpected one, sends "cancel".
     */
    @Override
    protected void initData() {
        //初始进度条dialog
        progressDialog = new ProgressDialog(getContext());
        //初始化FollowAdapter
        adapter = new FollowAdapter(getContext(), new FollowAdapter.OnFollowListener() {
            //关注列表项 【item】点击事件监听
            @Override
            public void onItemClick(final FansInfo fansInfo) {
                //打开用户的个人主页
                IntentUtils.openPersonalHomepage(getActivity(), fansInfo.getUid());
            }

            //关注列表项 【关注按钮】点击事件监听
            @Override
            public void onFollowClick(final FansInfo fansInfo) {
                //弹出加载中对话框
                progressDialog.show();
                //关注用户或取消关注用户
                Subscription followSubscription = FansService.getInstance().followUser(
                        fansInfo.getRelation().equals("none") ? "follow" : "cancel", fansInfo.getUid()
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                // The raw Action1 receives Object, so the response is cast to
                                // BaseDataInfo.
                                onFollowResult((BaseDataInfo) o);
                            }

                            // A non-success code only hides the dialog: no reload, no message, and
                            // rows keep their old relation.
                            public void onFollowResult(final BaseDataInfo baseDataInfo) {
                                //关闭加载中对话框
                                progressDialog.hide();
                                //响应成功
                                if (baseDataInfo.getCode() == BaseDataInfo.CODE_SUCCESS) {
                                    //刷新列表
                                    loadFirstPage();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onFollowError(throwable);
                            }

                            // The dialog is hidden before the error is reported, so a failed
                            // request does not leave it on screen.
                            public void onFollowError(final Throwable error) {
                                //关闭加载中对话框
                                progressDialog.hide();
                                handleLoadError(error);
                            }
                        });
                // Follow requests join the same compositeSubscription as page loads, so
                // unsubscribing that container also cancels a pending follow.
                compositeSubscription.add(followSubscription);
            }
        });
    }

    /**
     * The request sends the page argument; the checks below read the inherited currentPage.
     */
    @Override
    public void loadPage(final int page) {
        //第一页时，列表无数据，显示加载中页面
        if (currentPage == 1 && adapter.getCount() == 0) {
            showLoadingView();
        }
        //拉取关注我的用户列表
        Subscription loadPageSubscription = DynamicMessageService.getInstance().getFans(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(final Object responseListModel) {
                        onPageLoaded((ResponseListModel<FansInfo>) responseListModel);
                    }

                    public void onPageLoaded(final ResponseListModel<FansInfo> responseListModel) {

                        //获取当前分页数据以及总页数；更新列表适配器、分页控制器
                        List<FansInfo> fansList = responseListModel.getDataList();
                        if (currentPage == 1) {
                            // Page 1 replaces rows, which is what makes the reload after a follow
                            // show fresh relations.
                            adapter.replaceItems(fansList);
                        } else {
                            adapter.addItems(fansList);
                        }
                        // Example: totalPage 4 at currentPage 2 keeps paging on; at currentPage 4
                        // with rows it turns off and shows the toast. An empty list at the last
                        // page changes nothing.
                        if (responseListModel.getTotalPage() > currentPage) {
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
                        // The error arrives as Object and is cast to Throwable before
                        // handleLoadError.
                        onPageError((Throwable) o);
                    }

                    public void onPageError(final Throwable error) {
                        handleLoadError(error);
                    }
                });
        compositeSubscription.add(loadPageSubscription);
    }

    /**
     * Closes the dialog before the parent's teardown runs.
     */
    @Override
    public void onDestroy() {
        //fragment销毁时，关闭进度条对话框
        progressDialog.dismiss();
        super.onDestroy();
    }
}
