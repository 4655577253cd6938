/*
 * Feeds the share list fragment with pages from `GameDetailRepository`, keyed by game id and
 * order, and sends praise requests. `requestPage` fetches a page, and `onListLoaded` turns it into
 * a `DataListWrapper`. It first publishes the total count on the "share_count" bus channel.
 * `setQuery` must run before pages are requested, since `requestPage` reads both of its fields.
 */
package com.h4399.gamebox.module.game.detail.share;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.R;
import com.h4399.gamebox.data.entity.base.DataEntity;
import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.data.entity.item.CommonEmptyItem;
import com.h4399.gamebox.module.game.detail.data.GameDetailRepository;
import com.h4399.gamebox.ui.refresh.BasePageListViewModel;
import com.h4399.gamebox.utils.RxUtils;
import com.h4399.robot.foundation.bus.LiveDataBus;
import com.h4399.robot.tools.NetworkUtils;
import com.h4399.robot.tools.ToastUtils;

import java.net.SocketTimeoutException;

/**
 * 游戏详情-玩家晒图ViewModel
 */
public class PlayerShareViewModel extends BasePageListViewModel<GameDetailRepository, DataEntity> {

    private String gameId;
    private String order;

    /**
     * True while a praise request is in flight; both callbacks clear it, so a failure does not
     * block later praises.
     */
    private boolean isPraising;

    public PlayerShareViewModel(@NonNull Application application) {
        super(application);

    }

    /**
     * A null response becomes an error state and leaves the items untouched.
     */
    private void onListLoaded(final int page, ResponseListData data) throws Exception {
        if (data == null) {
            showError3(new NullPointerException("空数据"));
            return;
        }
        // The first page replaces the list; later pages append.
        if (isFirstPage()) {
            items.clear();
        }

        LiveDataBus.getInstance().with("share_count", Integer.class).setValue(data.total);

        // 数据统计和显示状态
        DataListWrapper wrapper;
        // The placeholder appears when `dataList` is null on any page or empty on page 1. An empty
        // later page falls through and appends nothing. `hasMore` is `totalPage > page`, e.g.
        // totalPage 3 gives true on page 2 and false on page 3.
        if (data.dataList == null || (data.dataList.size() == 0 && page == 1)) {
            // 仅展示空视图
            items.add(new CommonEmptyItem());
            wrapper = new DataListWrapper(false, items);
            wrapper.enableMore = false;
        } else {
            // 包含数据列表
            items.addAll(data.dataList);
            wrapper = new DataListWrapper(data.totalPage > page, items);
            wrapper.enableMore = true;
        }
        postWrapper(wrapper);
        showContent2();

    }

    /**
     * While a praise is pending, the caller gets a LiveData that never emits. Otherwise the result
     * receives true only on server success, and every failure is reported by toast instead.
     */
    public LiveData<Boolean> praiseShare(String shareId, String type, String gameId) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        if (isPraising) {
            return result;
        }
        isPraising = true;
        addDisposable(repository.praise(shareId, type, gameId)
                .compose(RxUtils.singleTransformer())
                .subscribe(responseData -> {
                    isPraising = false;
                    if (responseData.isSuccessed()) {
                        result.setValue(true);
                    } else {
                        ToastUtils.showShortResToast(R.string.txt_comment_praise_fail);
                    }
                }, throwable -> {
                    isPraising = false;
                    // Offline state or a socket timeout shows the network message; any other error
                    // shows the praise failure message.
                    if (!NetworkUtils.isConnected() || throwable instanceof SocketTimeoutException) {
                        ToastUtils.showShortResToast(R.string.err_no_network);
                    } else {
                        ToastUtils.showShortResToast(R.string.txt_comment_praise_fail);
                    }
                }));
        return result;
    }


    public void setQuery(String gameId, String order) {
        this.gameId = gameId;
        this.order = order;
    }

    /**
     * Only restores the content state; no data is fetched.
     */
    public void reload() {
        showContent2();
    }

    @Override
    protected void requestPage(int page) {
        // The page number is passed through so `onListLoaded` can tell a first page apart, and
        // errors go to the shared error consumer.
        addDisposable(repository.getShareGameList(gameId, page, order).subscribe(data -> onListLoaded(page, data), errorConsumer));
    }
}
