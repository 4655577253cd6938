/*
 * Holds the UI-state channels a ViewModel exposes to its page: a lazily created single-shot dialog
 * event, a single-shot page event, page-state LiveData and load-more LiveData. The fragments in
 * this package observe getPageLiveData and getDialogEvent.
 */
package com.h4399.gamebox.library.arch.mvvm.observers;

import androidx.lifecycle.MutableLiveData;

import com.h4399.gamebox.library.arch.mvvm.viewstate.DialogLoadStatus;
import com.h4399.gamebox.library.arch.mvvm.viewstate.LoadStatus;
import com.h4399.robot.foundation.bus.SingleLiveEvent;

/**
 * 封装为自定义事件，因为使用 LiveData可能会无响应
 */
public class UiChangedEventWrapper {

    /**
     * Null until getDialogEvent first runs; after that the same instance is kept, so every
     * observer and poster shares one event.
     */
    protected SingleLiveEvent<DialogLoadStatus> dialogEvent;

    protected SingleLiveEvent<LoadStatus> pageEvent = new SingleLiveEvent<>();

    /**
     * As a MutableLiveData it replays its latest value to each new observer.
     */
    protected MutableLiveData<LoadStatus> pageLiveData = new MutableLiveData<>();

    /**
     * The list footer's load-more state (a failed next page), apart from the page's own state.
     */
    protected MutableLiveData<LoadStatus> loadStatusLiveData = new MutableLiveData<>();

    /**
     * Returns the holder unchanged when it is not null, otherwise a new event; the caller must
     * store the result, as getDialogEvent does.
     */
    public SingleLiveEvent getOrCreateEvent(SingleLiveEvent eventHolder) {
        if (null == eventHolder) {
            return new SingleLiveEvent();
        }
        return eventHolder;
    }

    public SingleLiveEvent<DialogLoadStatus> getDialogEvent() {
        dialogEvent = getOrCreateEvent(dialogEvent);
        return dialogEvent;
    }

    public SingleLiveEvent<LoadStatus> getPageEvent() {
        return pageEvent;
    }

    public MutableLiveData<LoadStatus> getPageLiveData() {
        return pageLiveData;
    }

    public MutableLiveData<LoadStatus> getLoadStatusLiveData() {
        return loadStatusLiveData;
    }

    /**
     * This and getLoadMoreStatus return the same object as getLoadStatusLiveData, so all three
     * names refer to one channel.
     */
    public MutableLiveData<LoadStatus> getLoadStatusEvent() {
        return loadStatusLiveData;
    }

    public MutableLiveData<LoadStatus> getLoadMoreStatus() {
        return loadStatusLiveData;
    }
}
