/*
 * Starts, cancels and queries downloads through OkDownload, one URL saved into one directory. The
 * shared instance keeps only the most recently started task, so cancel acts on that one alone. The
 * two status checks build a separate task from the same url and dir only to ask StatusUtil, and do
 * not touch the kept task.
 */
package com.h4399.robot.thirdpart.download;

import com.h4399.robot.thirdpart.download.listener.SingleDownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.Util;

import java.io.File;

public class FileDownloadManager {
    /**
     * The holder class creates the instance on the first getInstance call, and that is when the
     * constructor turns on OkDownload console logging.
     */
    private static class Holder {
        private static FileDownloadManager instance = new FileDownloadManager();
    }

    private DownloadTask task;

    public static FileDownloadManager getInstance(){
        return Holder.instance;
    }

    /**
     * 取消下载任务
     */
    public void cancel(){
        if(task != null){
            task.cancel();
        }
    }

    /**
     * 判断下载任务是否已经下载完成
     * @param url 下载链接
     * @param dir 下载保存目录
     * @return true表示下载完成
     */
    public boolean isDownloaded(String url, String dir){
        DownloadTask task = new DownloadTask.Builder(url, new File(dir)).build();
        StatusUtil.Status status = StatusUtil.getStatus(task);
        return StatusUtil.Status.COMPLETED == status;
    }

    /**
     * 判断下载任务是否正在下载,排队等待也视为正在下载
     * @param url 下载链接
     * @param dir 下载保存目录
     * @return true表示正在下载
     */
    public boolean isDownloading(String url, String dir){
        DownloadTask task = new DownloadTask.Builder(url, new File(dir)).build();
        StatusUtil.Status status = StatusUtil.getStatus(task);
        return StatusUtil.Status.PENDING == status
                || StatusUtil.Status.RUNNING == status;
    }
    /**
     * 开始下载任务
     * @param url 下载链接
     * @param dir 下载保存目录
     */
    public void startDownload(String url, String dir, SingleDownloadListener listener) {
        // Progress callbacks come at most every 100 ms, a file already completed ends the task
        // without being fetched again, and one connection is used, so the file is fetched as a
        // single block.
        task = new DownloadTask.Builder(url, new File(dir))
                .setMinIntervalMillisCallbackProcess(100)
                .setPassIfAlreadyCompleted(true)
                .setConnectionCount(1)
                .build();
        task.enqueue(new OkDownloadListener(listener));
    }

    public FileDownloadManager() {
        Util.enableConsoleLog();
    }

}
