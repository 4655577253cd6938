/*
 * Adapts OkDownload's speed-aware listener to a SingleDownloadListener. infoReady seeds the total
 * and already-downloaded lengths, each progress callback stores the new offset and speed and then
 * reports the recomputed fraction, and task start and end are passed straight through. The
 * connection and per-block callbacks are required overrides that do nothing or only print.
 */
package com.h4399.robot.thirdpart.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.h4399.robot.thirdpart.download.listener.SingleDownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.util.List;
import java.util.Map;

class OkDownloadListener extends DownloadListener4WithSpeed {
    /**
     * Every callback dereferences this with no null check, so the constructor must be given a
     * listener.
     */
    protected SingleDownloadListener listener;

    public OkDownloadListener(SingleDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        listener.onTaskStart();
    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> responseHeaderFields) {
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
        System.out.println("jdoe OkDownloadListener taskEnd");
        // onTaskEnd fires for every end cause alike, whether completed, failed or canceled; cause
        // and realCause are not passed on.
        listener.onTaskEnd();
    }

    @Override
    public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
        // When fromBreakpoint is true, getTotalOffset can already be above zero, so the first
        // reported progress starts from the saved part instead of 0.
        listener.setTotalLength(info.getTotalLength());
        listener.setCompletedLength(info.getTotalOffset());
    }

    @Override
    public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {
    }

    @Override
    public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator taskSpeed) {
        // The completed length must be stored before getProgress is read, since the fraction is
        // computed from it; for example an offset of 300 against a total of 1200 reports 0.25.
        listener.setCompletedLength(currentOffset);
        // This is the average rate since the task began, not the rate of the latest interval.
        listener.setSpeed(taskSpeed.getBytesPerSecondFromBegin());
        listener.setSpeedText(taskSpeed.speedFromBegin());
        listener.onProgress(listener.getProgress());
        System.out.println("jdoe OkDownloadListener progress = " + listener.getProgress());
    }

    @Override
    public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo blockInfo, @NonNull SpeedCalculator blockSpeed) {
        System.out.println("jdoe OkDownloadListener blockEnd");
    }
}
