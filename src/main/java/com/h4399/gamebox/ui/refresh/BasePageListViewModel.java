/*
 * View model base for paged loading: subclasses implement requestPage and send its results to
 * successConsumer and errorConsumer. Results accumulate in items, which is reset on page 1. Each
 * success posts a DataListWrapper holding the whole list, whether more pages exist and whether
 * load-more is enabled, then switches the page to the empty or content state. page is shared
 * state: reloadData sets it to 1, loadNextPage increments it before requesting, and a failure
 * steps it back.
 */
package com.h4399.gamebox.ui.refresh;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.data.entity.base.DataListWrapper;
import com.h4399.gamebox.data.entity.base.ResponseListData;
import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.library.arch.mvvm.viewmodel.H5BaseViewModel;
import com.h4399.gamebox.library.arch.mvvm.viewstate.LoadStatus;
import com.h4399.robot.foundation.bus.event.MainThreadManager;
import com.h4399.robot.tools.ObjectUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于分页获取数据的 ViewModel 基类
 */

public abstract class BasePageListViewModel<T extends H5BaseRepository, E> extends H5BaseViewModel<T> {
    protected List<E> items = new ArrayList<>();
    /**
     * Counts from 1 and is compared with totalPages from the response to decide hasMoreData.
     */
    protected int page = 1;
    protected int totalPages = 0;

    private MutableLiveData<DataListWrapper<E>> dataLiveData = new MutableLiveData<>();
    protected Consumer<ResponseListData<E>> successConsumer = new Consumer<ResponseListData<E>>() {
        @Override
        public void accept(ResponseListData<E> response) throws Exception {
            if (response == null) {
                showError3(new NullPointerException("空数据"));
                return;
            }
            if (items == null) {
                items = new ArrayList<>();
            }
            // 如果是第 1 页则清空数据 .
            if (isFirstPage()) {
                // page is already set when the response arrives, so a reload replaces the list
                // while later pages append to it.
                items.clear();
            }
            if (response.dataList != null) {
                items.addAll(response.dataList);
            }
            handleResponse(response);
        }
    };
    protected Consumer errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            onError(throwable);
            // Undoes the increment from loadNextPage so that the next load-more asks for the same
            // page again; page 1 is left alone.
            if (page > 1) --page;
            // An empty list means nothing is on screen, so a full-page error is shown; otherwise
            // the footer error is signalled through the load status.
            if (items != null && items.isEmpty()) {
                showError3(throwable);
            } else {
                setErrorStatus();
            }
        }
    };

    public BasePageListViewModel(@NonNull Application application) {
        super(application);
    }

    protected void setErrorStatus() {
        /*下拉加载错误,Fragment中的提示用底部item提示*/
        getUiChangedEventWrapper().getLoadStatusLiveData().postValue(LoadStatus.networkError());
    }

    protected void onError(Throwable throwable) {
    }

    @Override
    public void reloadData() {
        if (items.isEmpty()) {
            showLoading();
        }
        page = 1;
        requestPage(page);
    }

    /**
     * Callers of loadData get the same first-page load as reloadData.
     */
    @Override
    public void loadData() {
        reloadData();
    }

    public MutableLiveData<DataListWrapper<E>> getDataLiveData() {
        return dataLiveData;
    }

    protected abstract void requestPage(int page);

    protected boolean isFirstPage() {
        return page == 1;
    }

    /**
     * Load next page.
     */
    public void loadNextPage() {
        requestPage(++page);
    }

    protected void postWrapper(DataListWrapper<E> value) {
        // setValue delivers at once on the main thread; postValue is needed from other threads.
        if (MainThreadManager.getInstance().isMainThread()) {
            dataLiveData.setValue(value);
        } else {
            dataLiveData.postValue(value);
        }
    }

    protected void handleResponse(ResponseListData<E> response) {
        totalPages = response.totalPage;
        DataListWrapper<E> value = new DataListWrapper<>(
                this.page < totalPages,
                this.items
        );
        boolean enableMore = true;
        if (isFirstPage()) {
            if (ObjectUtils.isEmpty(items)) {
                // An empty first page is marked with this code, and load-more is disabled.
                value.code = 200000;
                // 没有任何数据时, 禁止上拉加载更多操作.
                enableMore = false;
            }
        }
        value.enableMore = enableMore;
        postWrapper(value);
        if (value.isEmpty()) {
            showEmpty(null);
        } else {
            showContent2();
        }
    }
}
