/*
 * Asks the update service whether a newer build of this app exists, picks which update prompt to
 * show, downloads the APK and hands it to the system installer. checkUpdate sends channel, version
 * code and package name, then records the reply in updateInfo and hasUpdate. buildTipInfo reads
 * that state to choose a tip type, start a background download, or show nothing. downloadProgress
 * and startDownload create download tasks whose id is kept in taskId for hasTask and
 * cancelDownload. The APK file is named after the expected MD5, and installApk checks that MD5
 * before launching the installer. The tip, download and install paths only have data once
 * checkUpdate has recorded an update.
 */
package com.h4399.gamebox.manager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.h4399.gamebox.GBApp;
import com.h4399.gamebox.R;
import com.h4399.gamebox.datasource.service.GBUpdateService;
import com.h4399.gamebox.models.GBUpdateInfo;
import com.h4399.gamebox.models.ResponseDataModel;
import com.h4399.gamebox.util.FileUtils;
import com.h4399.gamebox.util.LogUtils;
import com.h4399.gamebox.util.NetUtils;
import com.h4399.gamebox.util.ResUtils;
import com.h4399.gamebox.util.ToastUtils;
import com.h4399.gamebox.widget.DownloadNotificationItem;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.notification.BaseNotificationItem;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationHelper;
import com.liulishuo.filedownloader.notification.FileDownloadNotificationListener;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.x9u.library.utils.VersionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GBUpdateManager
{
    private static final String TAG = GBUpdateManager.class.getSimpleName();

    /**
     * Manifest meta-data key read by getChannel. Its value is sent with the update check.
     */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * Set by checkUpdate when the service reports an update. While it is null, getApkPath returns
     * "" and isApkIntact returns false.
     */
    private GBUpdateInfo updateInfo;

    /**
     * Id of the tracked download task. 0 means none, which is why hasTask compares with 0 and
     * resetTask writes 0 when a ProgressSubscribe download completes or fails.
     */
    private int taskId;
    private String downloadDir;

    /**
     * Set to true as soon as buildTipInfo is called, whether or not a tip is later emitted.
     */
    private boolean tipRequested = false;
    /**
     * Written only by checkUpdate and only to true, so once an update has been reported it stays
     * reported for the rest of the process.
     */
    private boolean hasUpdate = false;
    public boolean hasTask()
    {
        return taskId != 0;
    }
    public void resetTask()
    {
        taskId = 0;
    }

    //单例逻辑
    private static GBUpdateManager instance = null;
    public static GBUpdateManager getInstance()
    {
        if(instance == null)
        {
            instance = new GBUpdateManager();
        }
        return instance;
    }

    /**
     * Resolved lazily from the downloader's default root and then cached. getApkPath reads the
     * root directly rather than this field.
     */
    public String getDownloadDir()
    {
        if(downloadDir == null)
        {
            downloadDir = FileDownloadUtils.getDefaultSaveRootPath();
        }
        return downloadDir;
    }

    /**
     * Returns "" when the package cannot be found. Otherwise it returns the manifest meta-data
     * value under CHANNEL_KEY, which Bundle.getString gives as null when the key is absent.
     */
    private String getChannel()
    {
        String channel = "";
        try {
            channel = GBApp.getContext().getPackageManager()
                    .getApplicationInfo(GBApp.getContext().getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString(CHANNEL_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    private String getVersionCode()
    {
        // Version code of the installed app as a string, sent with the update check.
        return String.valueOf(VersionUtils.getVersionCode(GBApp.getContext()));
    }

    private String getPackageName()
    {
        return GBApp.getContext().getPackageName();
    }

    /**
     * 获取APK路径
     */
    private String getApkPath()
    {
        // Without update info there is no MD5 to name the file after, so "" is returned.
        if(updateInfo == null)
        {
            return "";
        }
        String base = FileDownloadUtils.getDefaultSaveRootPath();
        // Named after the expected MD5: root "/r" and MD5 "ab12" give "/r/ab12.apk", so an APK
        // from a different update has a different name.
        String path = base + File.separator + updateInfo.getMd5() + ".apk";
        try {
            // Canonical paths resolve ".." and links. An MD5 string such as "../ab12" therefore
            // resolves to a parent other than the root, and the method returns "" instead of a
            // path outside it.
            String canonicalBase = new File(base).getCanonicalPath();
            File parent = new File(path).getCanonicalFile().getParentFile();
            if(parent == null || !parent.getPath().equals(canonicalBase))
            {
                return "";
            }
        } catch (IOException e) {
            // If canonical resolution fails the path cannot be checked, so "" is returned.
            return "";
        }
        return path;
    }

    private boolean isApkIntact(File apk)
    {
        // Without an expected MD5 there is nothing to compare against, so the file is treated as
        // not intact.
        if(updateInfo == null || updateInfo.getMd5() == null)
        {
            return false;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(apk);
            // Hashes in 8 KB chunks so a large APK is never loaded whole. Only the count that read
            // actually filled is fed to the digest.
            byte[] buffer = new byte[8192];
            int read;
            while((read = in.read(buffer)) != -1)
            {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for(byte b : digest.digest())
            {
                // Two zero-padded lowercase hex digits per byte: byte 0x0a becomes "0a", and a
                // 16-byte MD5 gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            // Compared without regard to case, so the expected value may use upper- or lowercase
            // hex.
            return hex.toString().equalsIgnoreCase(updateInfo.getMd5());
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing or unreadable file counts as not intact instead of failing the caller.
            return false;
        } finally {
            // Closed in finally so the stream is released on both the matching and the failing
            // path.
            if(in != null)
            {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public boolean isUpdateAvailable()
    {
        return hasUpdate;
    }

    public boolean isTipRequested()
    {
        return tipRequested;
    }

    public String getUpdateDesc()
    {
        // Returns the version name, or "" before any update has been reported.
        return updateInfo == null ? "" : updateInfo.getVersionName();
    }

    public Observable<Boolean> checkUpdate()
    {
        // The request is subscribed on an io thread and the map runs after observeOn, so hasUpdate
        // and updateInfo are written on the main thread.
        return GBUpdateService.getInstance().checkUpdate(getChannel(),
                getVersionCode(), getPackageName()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ResponseDataModel<GBUpdateInfo>, Boolean>()
                {
                    @Override
                    public Boolean call(ResponseDataModel<GBUpdateInfo> responseDataModel)
                    {
                        // Only code 10000 records an update. Any other code leaves both fields
                        // untouched and emits the current hasUpdate.
                        if(responseDataModel.getCode() == 10000)
                        {
                            hasUpdate = true;
                            updateInfo = responseDataModel.getData();
                        }
                        return hasUpdate;
                    }
                });
    }

    /**
     * Passes canNotify as doDownload and never forces display, so a type-2 update without a
     * downloaded APK gives no tip here.
     */
    public Observable<GBUpdateTipInfo> getTipInfo( boolean canNotify)
    {
        return buildTipInfo(canNotify, false);
    }
    /**
     * Emits at most one tip and then completes. With no recorded update it completes without
     * emitting.
     */
    public Observable<GBUpdateTipInfo> buildTipInfo(final boolean doDownload, final boolean forceDisplay)
    {
        tipRequested = true;
        return Observable.create(new Observable.OnSubscribe<GBUpdateTipInfo>() {
            @Override
            public void call(final Subscriber<? super GBUpdateTipInfo> subscriber)
            {
                if(hasUpdate)
                {
                    GBUpdateTipInfo tipInfo = new GBUpdateTipInfo();
                    // A file at the MD5-named path means the APK was at least partly downloaded.
                    // An install tip is then chosen, unless that download is still running.
                    if(FileUtils.exists(getApkPath()))
                    {
                        // Status of the tracked task for the update URL. While it reports an
                        // ongoing state, a toast is shown and the stream completes with no tip.
                        byte downloadStatus = FileDownloader.getImpl()
                                .getStatus(taskId, updateInfo.getUrl());
                        if(FileDownloadStatus.isIng(downloadStatus))
                        {
                            ToastUtils.showShortMessage(ResUtils.getString(
                                    R.string.update_proress_now));
                            subscriber.onCompleted();
                            return;
                        }
                        // Update type 1 makes the install tip mandatory. Every other type gets the
                        // optional install tip.
                        if(updateInfo.getUpdateType() == 1)
                        {
                            tipInfo.setTipType(GBUpdateTipInfo.TIP_FORCE_INSTALL);
                        }
                        else
                        {
                            tipInfo.setTipType(GBUpdateTipInfo.TIP_INSTALL);
                        }
                    }
                    else
                    {
                        if(updateInfo.getUpdateType() == 1)
                        {
                            tipInfo.setTipType(GBUpdateTipInfo.TIP_FORCE_UPDATE);
                        }
                        else if(updateInfo.getUpdateType() == 2)
                        {
                            // Type 2 is shown only when forceDisplay is set, which direct callers
                            // of buildTipInfo may choose and getTipInfo never does.
                            if(!forceDisplay)
                            {
                                subscriber.onCompleted();
                                return;
                            }
                            tipInfo.setTipType(GBUpdateTipInfo.TIP_UPDATE);
                        }
                        else if (doDownload && NetUtils.isWifi(GBApp.getContext())) {
                            // For types other than 1 and 2, when downloading is allowed and the
                            // device is on Wi-Fi, the APK is fetched in the background with a
                            // notification. No tip is emitted in that case.
                            startDownload();
                            subscriber.onCompleted();
                            return;
                        }
                        else
                        {
                            // Types other than 1 and 2 that are not downloaded silently fall back
                            // to the optional update tip.
                            tipInfo.setTipType(GBUpdateTipInfo.TIP_UPDATE);
                        }
                    }

                    tipInfo.setDownloadUrl(updateInfo.getVersionName());
                    tipInfo.setDescription(updateInfo.getDescription());
                    // Delivered on the main thread because of observeOn, followed by the shared
                    // onCompleted below.
                    subscriber.onNext(tipInfo);
                }
                // Reached on every path that did not return early, including the case with no
                // update.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void installApk(Activity context)
    {
        File apk = new File(getApkPath());
        // A file whose MD5 does not match is deleted and no installer is launched, so a later
        // buildTipInfo treats the APK as missing.
        if(!isApkIntact(apk))
        {
            apk.delete();
            return;
        }
        Intent install = new Intent();
        install.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer activity open in a task of its own.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(apk);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }

    public Observable<Integer> downloadProgress()
    {
        // Each subscription creates a ProgressSubscribe bound to the updateInfo held at this call,
        // and subscribing starts a new download task.
        return Observable.create(
                new ProgressSubscribe(updateInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Bridges downloader callbacks to one Observable subscriber: progress percentages become
     * items, success becomes completion, and failure becomes onError.
     */
    private class ProgressSubscribe implements Observable.OnSubscribe<Integer>
    {
        private GBUpdateInfo updateInfo;
        /**
         * Set in bindSubscriber before the task starts, so listener callbacks always have a
         * subscriber to emit to.
         */
        private Subscriber<? super Integer> subscriber;

        public ProgressSubscribe(GBUpdateInfo updateInfo)
        {
            this.updateInfo = updateInfo;
        }

        @Override
        public void call(final Subscriber<? super Integer> subscriber)
        {
            bindSubscriber(subscriber);
        }

        public void bindSubscriber(final Subscriber<? super Integer> subscriber)
        {
            this.subscriber = subscriber;
            startDownload();
        }
        /**
         * 创建下载任务
         */
        public void startDownload()
        {
            // Overwrites the outer taskId, so hasTask and cancelDownload act on this download.
            // Automatic retries are set to Integer.MAX_VALUE, so transient failures go through
            // retry rather than error.
            taskId = FileDownloader.getImpl()
                    .create(updateInfo.getUrl())
                    .setPath(getApkPath())
                    .setAutoRetryTimes(Integer.MAX_VALUE)
                    .setListener(new FileDownloadListener()
                    {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes)
                        {
                            LogUtils.debug(TAG, "加载队列挂起等待");
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes)
                        {
                            LogUtils.debug(TAG, "加载进度:"+soFarBytes+"/"+totalBytes);
                            // Rounded up to a whole percent: 1 of 3 bytes gives 33.3 and emits 34.
                            int progress = (int) Math.ceil(soFarBytes*100.0/totalBytes);
                            subscriber.onNext(progress);
                        }

                        @Override
                        protected void blockComplete(BaseDownloadTask task)
                        {
                            LogUtils.debug(TAG,"加载队列完成");
                            // Ensures a final 100 is emitted even when the last progress callback
                            // reported less.
                            subscriber.onNext(100);
                        }

                        @Override
                        protected void completed(BaseDownloadTask task)
                        {
                            LogUtils.debug(TAG, "加载完成");
                            // Clears taskId before completing, so code reacting to completion sees
                            // hasTask as false.
                            resetTask();
                            subscriber.onCompleted();
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes)
                        {
                            LogUtils.debug(TAG,"加载暂停");
                        }

                        @Override
                        protected void retry(BaseDownloadTask task, Throwable e, int retryCount,
                                int soFarBytes)
                        {
                            LogUtils.debug(TAG,"加载重试次数:" + retryCount +
                                    "/" + task.getAutoRetryTimes() + " 报错:" + e);
                            // Calls the base retry after logging so the library keeps its own
                            // handling.
                            super.retry(task, e, retryCount, soFarBytes);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e)
                        {
                            LogUtils.debug(TAG,"加载错误");
                            // Clears taskId before signalling the error, leaving hasTask false.
                            resetTask();
                            subscriber.onError(e);
                        }

                        @Override
                        protected void warn(BaseDownloadTask task)
                        {
                            LogUtils.debug(TAG,"加载警告");
                        }
                    }).start();
        }
    }

    public void startDownload()
    {
        // Notification-driven download with no Observable attached. Progress is shown through
        // DownloadNotificationItem entries keyed by the task id, and taskId is kept for
        // cancelDownload and the status check in buildTipInfo. Unlike ProgressSubscribe, no retry
        // count is set.
        taskId = FileDownloader.getImpl()
                .create(updateInfo.getUrl())
                .setPath(getApkPath())
                .setListener(new FileDownloadNotificationListener(new FileDownloadNotificationHelper<DownloadNotificationItem>()){
                    @Override
                    protected BaseNotificationItem create(BaseDownloadTask task)
                    {
                        return DownloadNotificationItem.createItem(task.getId());
                    }
                }).start();
    }

    public void cancelDownload()
    {
        // With no tracked task there is nothing to pause. Otherwise only a task in an ongoing
        // state is paused, and taskId is kept so the same task can still be queried.
        if(taskId != 0)
        {
            byte downloadStatus = FileDownloader.getImpl()
                    .getStatus(taskId, updateInfo.getUrl());
            if(FileDownloadStatus.isIng(downloadStatus))
            {
                FileDownloader.getImpl().pause(taskId);
            }
        }
    }

    /**
     * Value object handed to the UI: one of the four TIP_ constants plus text fields filled by
     * buildTipInfo.
     */
    public class GBUpdateTipInfo
    {
        public static final String TIP_FORCE_UPDATE = "tip_force_update";
        public static final String TIP_UPDATE = "tip_update";
        public static final String TIP_FORCE_INSTALL = "tip_force_install";
        public static final String TIP_INSTALL = "tip_install";

        private String downloadUrl;
        private String description;
        private String tipType;

        public String getTipType()
        {
            return tipType;
        }

        public void setTipType(String tipType)
        {
            this.tipType = tipType;
        }

        public String getDescription()
        {
            return description;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }

        public String getDownloadUrl()
        {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl)
        {
            this.downloadUrl = downloadUrl;
        }

        @Override
        public String toString()
        {
            // Builds JSON-like text holding only the tip type and description.
            return "{" +
                    "\"mTipType\":" + tipType +
                    ",\"mDescription\":" + description +
                    "}";
        }
    }
}
