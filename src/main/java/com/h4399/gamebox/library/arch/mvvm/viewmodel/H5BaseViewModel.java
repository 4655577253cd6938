/*
 * Base ViewModel that builds a repository from the subclass's first generic argument, tracks Rx
 * subscriptions, and publishes page and dialog states. Subclasses override loadData and report
 * progress through the show helpers. Those helpers post LoadStatus values to the LiveData held by
 * a single UiChangedEventWrapper, which the view reads through getUiChangedEventWrapper. When the
 * ViewModel is cleared, the repository's subscriptions are released first, then its own.
 */
package com.h4399.gamebox.library.arch.mvvm.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.h4399.gamebox.library.arch.mvvm.H5BaseRepository;
import com.h4399.gamebox.library.arch.mvvm.observers.UiChangedEventWrapper;
import com.h4399.gamebox.library.arch.mvvm.viewstate.DialogLoadStatus;
import com.h4399.gamebox.library.arch.mvvm.viewstate.LoadStatus;
import com.h4399.robot.foundation.net.model.RepositoryFactory;
import com.h4399.robot.tools.GenericUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVVM中的ViewModel基类
 *
 * @param <T> 仓库类型
 */
public abstract class H5BaseViewModel<T extends H5BaseRepository> extends AndroidViewModel {
    /**
     * Created lazily by addDisposable, so it stays null until the first subscription is added;
     * clearDisposables checks for that.
     */
    private CompositeDisposable disposables;
    private UiChangedEventWrapper uiChangedEventWrapper = new UiChangedEventWrapper();

    protected T repository;

    public H5BaseViewModel(@NonNull Application application) {
        super(application);
        // createRepository runs inside the base constructor, before any subclass field
        // initialisers, so an override must not rely on subclass fields.
        repository = createRepository();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (repository != null) {
            repository.clearDisposables();
        }
        clearDisposables();
    }

    /**
     * 用CompositeDisposable管理Disposable，便于在ViewModel销毁的时候一起取消订阅
     *
     * @param disposable Rx的订阅的Disposable
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }


    protected void dismissDialog() {
        uiChangedEventWrapper.getDialogEvent().postValue(new DialogLoadStatus(DialogLoadStatus.STATUS_DIALOG_DISMISS));
    }

    public UiChangedEventWrapper getUiChangedEventWrapper() {
        return uiChangedEventWrapper;
    }

    /**
     * 根据泛型得到仓库实例
     *
     * @param <T> 仓库类型
     * @return 创建出的实例
     */
    protected <T> T createRepository() {
        //获取泛型参数类型
        return RepositoryFactory.create(GenericUtil.getGenericType(this, 0));
    }

    /**
     * 加载数据
     */
    public void loadData() {
    }

    /**
     * 重新加载数据：页面的重试与刷新入口，由 {@link #loadData()} 完成
     */
    public void reloadData() {
        // The base loadData does nothing, so this is a no-op unless a subclass overrides loadData.
        loadData();
    }

    protected void showContent() {
        // postValue hands the value to the main thread, so these helpers may be called from any
        // thread. If several values are posted before it runs, observers see only the last:
        // showLoading followed at once by showContent delivers only content.
        uiChangedEventWrapper.getPageLiveData().postValue(LoadStatus.content());
    }

    protected void showEmpty(String message) {
        uiChangedEventWrapper.getPageLiveData().postValue(LoadStatus.empty(message));
    }

    protected void showError(Throwable throwable) {
        uiChangedEventWrapper.getPageLiveData().postValue(LoadStatus.error(throwable));
    }

    protected void showContent2() {
        showContent();
    }

    protected void showError3(Throwable throwable) {
        showError(throwable);
    }

    protected void showLoading() {
        uiChangedEventWrapper.getPageLiveData().postValue(LoadStatus.loading());
    }

    /**
     * Dialog states go to the dialog event rather than the page LiveData, so a dialog can show or
     * dismiss without changing the page state.
     */
    protected void showDialog(String message) {
        uiChangedEventWrapper.getDialogEvent().postValue(new DialogLoadStatus(DialogLoadStatus.STATUS_DIALOG_MESSAGE, message));
    }

    public void clearDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            // clear rather than dispose keeps the composite usable, so addDisposable can keep
            // adding to it after this call.
            disposables.clear();
        }
    }
}
