package cn.m4399.giab.spi;

import android.app.Activity;

/**
 * 订单 ID 发送器。
 */
public interface GiabIdPoster {

    /**
     * 发送订单。
     *
     * @param activity 可用的 activity
     */
    void doPost(Activity activity);
}
