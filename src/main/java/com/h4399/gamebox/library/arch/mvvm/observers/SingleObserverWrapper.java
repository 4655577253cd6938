/*
 * RxJava SingleObserver adapter that forwards success to onResult and errors to onFailure, then
 * disposes the subscription it saved in onSubscribe. createEmpty returns an instance that ignores
 * both outcomes.
 */
package com.h4399.gamebox.library.arch.mvvm.observers;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public abstract class SingleObserverWrapper<T> implements SingleObserver<T> {
    /**
     * Null until onSubscribe runs; both terminal methods check it before disposing.
     */
    private Disposable disposable;

    public static <S> SingleObserverWrapper<S> createEmpty() {
        return new SingleObserverWrapper<S>() {
            @Override
            public void onFailure(Throwable e) {
            }

            @Override
            public void onResult(Object result) {
            }
        };
    }

    @Override
    public void onError(Throwable e) {
        // The callback runs before disposal, so an exception thrown from onFailure skips the
        // dispose.
        onFailure(e);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onSuccess(T result) {
        onResult(result);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public abstract void onFailure(Throwable e);

    public abstract void onResult(T result);
}
