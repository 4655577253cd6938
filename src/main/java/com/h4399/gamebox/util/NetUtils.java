package com.h4399.gamebox.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.h4399.gamebox.GBApp;

/**
 * 网络状态
 */
public class NetUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void registerWifiReceiver(GBWifiBroadcastReceiver receiver) {
        GBApp.getContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterWifiReceiver(GBWifiBroadcastReceiver receiver) {
        try {
            GBApp.getContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            LogUtils.error("NetUtils", "receiver not registered");
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
