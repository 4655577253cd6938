/*
 * Collects the RxJava subscriptions a repository starts so a ViewModel can drop them all at once.
 */
package com.h4399.gamebox.library.arch.mvvm;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * <p>description：
 * Repository 是给 ViewModel 用的，其内部的 IO 操作方法应返回相应 LiveData 转化结果供其内部的 LiveData（UI 事件包装器）关联即可</p>
 *
 */
public class H5BaseRepository {

    private CompositeDisposable disposables;

    protected void addDisposable(Disposable disposable) {
        // The container is created on the first add, so calling clearDisposables before any add
        // does nothing.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * 清除资源
     */
    public void clearDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            // clear disposes every held item but keeps the container usable, so later
            // addDisposable calls still work.
            disposables.clear();
        }
    }
}
