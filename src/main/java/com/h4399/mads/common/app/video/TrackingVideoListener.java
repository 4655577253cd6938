/*
 * Wraps an app OnVideoAdListener for one ad. Each callback calls AdStatReporter, logs, and
 * re-posts the event via MainThread.post through a small task that calls the wrapped listener. Two
 * flags decide what is reported. shown is set by onAdShow and lets at most one click, error or
 * uncompleted-close report follow. completed marks a finished play until the next close.
 */
package com.h4399.mads.common.app.video;

import com.h4399.mads.base.AdBase;
import com.h4399.mads.common.cache.MainThread;
import com.h4399.mads.init.callback.AdStatReporter;
import com.h4399.mads.internal.model.AdResult;
import com.h4399.mads.internal.model.PlatformData;
import com.h4399.mads.listener.OnVideoAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

class TrackingVideoListener extends AdBase implements OnVideoAdListener {

    protected AtomicBoolean completed = new AtomicBoolean(false);
    OnVideoAdListener listener;
    /**
     * Plain boolean, unlike completed; a reported click, error or uncompleted close clears it.
     */
    private boolean shown = false;

    public TrackingVideoListener(PlatformData platformData, OnVideoAdListener listener, String logTag) {
        this.platformData = platformData;
        this.logTag = logTag;
        this.listener = listener;
    }

    @Override
    public void onVideoCompleted() {
        AdStatReporter.reportPlayResult(requestInfo,
                platformData.platformType.getPlatformType(), "100");
        completed.set(true);
        MainThread.post(new VideoCompleteTask(this));
        logAdInfo("-onVideoCompleted-");
    }

    // 当 onVideoCompleted 未调用的情况下, 可以凭借 onClose 来唯一确定失败行为.
    @Override
    public void onAdClose() {
        // Example: show then close without completion reports 102 and clears shown, while show,
        // complete, close reports nothing here and leaves shown set.
        if (!completed.get() && shown) {
            AdStatReporter.reportPlayResult(requestInfo,
                    platformData.platformType.getPlatformType(), "102");
            shown = false;
        }
        // Reset on every close so the next play starts as not completed.
        completed.set(false);
        MainThread.post(new AdCloseTask(this));
        logAdInfo("-onAdClose-");
    }

    @Override
    public void onVideoAdClicked() {
        // Only the first click after a show is reported, and it clears shown, so a later error or
        // uncompleted close in that play is not reported.
        if (shown) {
            AdStatReporter.reportClick(requestInfo,
                    platformData.platformType.getPlatformType());
            shown = false;
        }
        MainThread.post(new VideoClickTask(this));
        logAdInfo("-onVideoAdClicked-");
    }

    @Override
    public void onAdShow() {
        AdStatReporter.reportImpression(requestInfo,
                platformData.platformType.getPlatformType(), "100");
        shown = true;
        MainThread.post(new AdShowTask(this));
        logAdInfo("-onAdShow-");
    }

    @Override
    public void onVideoError(String message) {
        if (shown) {
            AdStatReporter.reportPlayResult(requestInfo,
                    platformData.platformType.getPlatformType(), "101");
            shown = false;
        }
        MainThread.post(new VideoErrorTask(this, message));
        logAdInfo("-onVideoError-" + message);
    }

    @Override
    public void onLoadSuccess() {
        MainThread.post(new LoadSuccessTask(this));
        logAdInfo("-onLoadSuccess-");
    }

    @Override
    public void onLoadFailed(String message) {
        MainThread.post(new LoadFailedTask(this, message));
        logAdInfo("-onLoadFailed-" + message);
    }

    public void setRequestInfo(AdResult requestInfo) {
        this.requestInfo = requestInfo;
    }

}
