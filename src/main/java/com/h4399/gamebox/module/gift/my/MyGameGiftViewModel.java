/*
 * Loads the user's gift list page by page from GiftRepository and deletes gifts by id. requestPage
 * appends each page to the inherited items list, clearing it on the first page, and posts a
 * wrapper with a has-more flag. Failures roll back the page counter and show either a full error
 * state or a load-more error, depending on whether any items are cached.
 */
package com.h4399.gamebox.module.gift.my;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.app.core.http.model.ResponseData;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.gift.GameGiftEntity;
import com.h4399.gamebox.library.arch.mvvm.viewstate.LoadStatus;
import com.h4399.gamebox.module.gift.data.GiftRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;

public class MyGameGiftViewModel extends BasePageListViewModel<GiftRepository, GameGiftEntity> {

    /**
     * 是否首次加载
     */
    private boolean firstLoad = true;

    /**
     * 删除结果
     */
    private MutableLiveData<Boolean> deleteResult = new MutableLiveData<>();

    /**
     * ViewModel
     * @param application Application
     */
    public MyGameGiftViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 删除用户礼包
     * @param giftIds gift id list split by comma
     * @return liveData
     */
    public LiveData<Boolean> deleteGifts(String giftIds) {
        addDisposable(repository.deleteGifts(giftIds)
                .compose(RxUtils.singleTransformer())
                .subscribe((ResponseData responseData) -> {
                    // A failed reply only shows the server message and posts nothing, so observers
                    // of the result are not called.
                    if (responseData.isSuccessed()) {
                        deleteResult.postValue(true);
                    } else {
                        ToastUtils.showShortTextToast(responseData.msg);
                    }
                }, (Throwable throwable) -> {
                    // Transport errors post false, then show a no-network toast or the generic
                    // error.
                    deleteResult.postValue(false);
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShortResToast(R.string.err_no_network);
                    } else {
                        showError3(throwable);
                    }
                })
        );
        return deleteResult;
    }

    @Override
    protected void requestPage(int pageNumber) {
        // Only the first load shows the full loading state. firstLoad turns false after the first
        // successful page, so a failed first load shows it again on retry.
        if (firstLoad) {
            //第一次加载, 显示loading
            showLoading();
        }
        addDisposable(repository.getMyGifts(pageNumber)
                .compose(RxUtils.singleTransformer())
                .subscribe((ResponseData<ResponseListData<GameGiftEntity>> result) -> {
                    if (result.isSuccessed() && result.data != null) {
                        //第一页时清空旧数据
                        if (page == 1) {
                            // Checks the inherited page counter, not pageNumber, to decide when to
                            // drop old rows.
                            items.clear();
                        }
                        items.addAll(result.data.dataList);
                        //不是第一次加载了
                        firstLoad = false;
                        //判断是否还有更多数据
                        boolean hasMostData = pageNumber < result.data.totalPage;
                        // The wrapper holds the items list itself, which the fragment passes to
                        // replaceItems.
                        DataListWrapper<GameGiftEntity> dataWrapper = new DataListWrapper<>(hasMostData, items);
                        //返回数据
                        postWrapper(dataWrapper);
                        showContent2();
                    } else {
                        //服务器返回非正常的信息,那么显示toast提示
                        ToastUtils.showShortTextToast(result.msg);
                        // Only pages above 1 are rolled back, so a failed first page leaves the
                        // counter as it was.
                        if (page > 1) {
                            page--;
                        }
                        // With nothing cached, the whole page shows the error; otherwise the rows
                        // stay and only the footer shows a load-more error.
                        if (items.size() == 0) {
                            showError3(new Throwable(result.msg));
                        } else {
                            getUiChangedEventWrapper().getLoadMoreStatus().postValue(LoadStatus.networkError());
                        }
                    }
                }, (Throwable throwable) -> {
                    //如果出错了, 那么我们需要把当前页码回滚
                    if (page > 1) {
                        // Same rollback as for a failed reply, so the failed page is requested
                        // again on the next load-more.
                        page--;
                    }
                    //如果此时缓存的items为0, 那么我们就直接走错误流程, 否则走最下方上滑失败流程
                    if (items.size() == 0) {
                        //第一页就失败了
                        showError3(throwable);
                    } else {
                        //上滑加载更多失败
                        getUiChangedEventWrapper().getLoadMoreStatus().postValue(LoadStatus.networkError());
                    }
                }));
    }
}
