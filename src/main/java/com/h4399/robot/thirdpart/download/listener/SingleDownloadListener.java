/*
 * Base class a caller extends to follow one download. OkDownloadListener pushes byte counts and
 * speed into its setters and then calls the three abstract hooks, and a subclass reads the stored
 * numbers and their preformatted text inside those hooks.
 */
package com.h4399.robot.thirdpart.download.listener;

import com.liulishuo.okdownload.core.Util;

public abstract class SingleDownloadListener {
    private long totalLength = 0;
    private String totalLengthText = "";
    private long completedLength = 0;
    private String completedLengthText = "";
    private long speed = 0;
    private String speedText = "";

    public float getProgress(){
        // Returns a fraction from 0 to 1, for example 250 of 1000 bytes gives 0.25; before a total
        // is set totalLength is 0, so the float division yields NaN at 0 bytes and Infinity above
        // that.
        return (float) completedLength / totalLength;
    }

    public String getCompletedLengthText() {
        return completedLengthText;
    }

    public String getSpeedText() {
        return speedText;
    }

    public String getTotalLengthText() {
        return totalLengthText;
    }

    /**
     * 实时下载速度，单位字节
     */
    public long getSpeed() {
        return speed;
    }

    /**
     * 获取下载的文件总长度，单位字节
     */
    public long getTotalLength(){
        return totalLength;
    }

    /**
     * 获取已下载的文件长度，单位字节
     */
    public long getCompletedLength(){
        return completedLength;
    }

    public void setSpeedText(String speedText) {
        this.speedText = speedText;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }
    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
        // With si set to true the text uses 1000-based units, so 1500 bytes reads as 1.5 kB; both
        // text fields stay empty until their setter first runs.
        this.totalLengthText = Util.humanReadableBytes(totalLength, true);
    }
    public void setCompletedLength(long completedLength) {
        this.completedLength = completedLength;
        this.completedLengthText = Util.humanReadableBytes(this.completedLength, true);
    }

    public abstract void onTaskStart();

    public abstract void onProgress(float progress);

    public abstract void onTaskEnd();
}
