/*
 * Maps each LoadStatus event to the matching IPageStatusController call: loading, content, empty
 * with the message, or error with the message. Error messages that contain "[2001]" also post 2001
 * on the LiveDataBus "invalid_user" channel before the error is shown. A null controller, as when
 * page status is disabled, makes every event a no-op; other status values are ignored.
 */
package com.h4399.gamebox.library.arch.mvvm.observers;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.h4399.gamebox.library.arch.mvvm.controller.IPageStatusController;
import com.h4399.gamebox.library.arch.mvvm.viewstate.LoadStatus;
import com.h4399.robot.foundation.bus.LiveDataBus;

/**
 * 页面状态监听
 */
public class PageStatusObserver implements Observer<LoadStatus> {
    /**
     * May be null; onChanged checks it before every event.
     */
    private IPageStatusController statusController;

    public PageStatusObserver(IPageStatusController statusController) {
        this.statusController = statusController;
    }

    @Override
    public void onChanged(@Nullable LoadStatus loadView) {
        if (statusController == null) {
            return;
        }

        // Each case passes the event's message through unchanged, and only empty and error use it.
        switch (loadView.status) {
            case LoadStatus.STATUS_LOADING:
                statusController.showLoading();
                break;
            case LoadStatus.STATUS_CONTENT:
                statusController.showContent();
                break;
            case LoadStatus.STATUS_EMPTY:
                statusController.showEmpty(loadView.message);
                break;
            case LoadStatus.STATUS_ERROR:
                //判断错误，则退出登陆
                if (loadView.message.contains("[2001]")) {
                    // Plain substring test, so the marker matches anywhere in the message, for
                    // example at its end.
                    LiveDataBus.get().with("invalid_user", Integer.class)
                            .post(2001);
                }
                statusController.showError(loadView.message);
                break;
        }
    }
}
