package com.h4399.gamebox.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化时告知是否连着 Wi-Fi
 */
public abstract class GBWifiBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onWifiStateChanged(NetUtils.isWifi(context));
    }

    public abstract void onWifiStateChanged(boolean wifiEnabled);
}
