/*
 * Reads manifest meta-data values as strings for the application, an activity, a receiver or a
 * service, using the package manager of the Application returned by AppProxyUtils.getApp(). Each
 * instance-based method passes its object's runtime class to the class-based variant. That variant
 * builds a ComponentName and asks for the component info with GET_META_DATA. Results go through
 * String.valueOf, so a stored integer 5 comes back as "5", and a component the package manager
 * cannot find gives "".
 */
package com.h4399.robot.tools;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import androidx.annotation.NonNull;

public class MetaDataUtils {
    /**
     * 构造函数
     */
    private MetaDataUtils() {
        // Throwing also blocks instantiation through reflection, so the class stays a holder of
        // static lookups only.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取activity的元数据
     */
    public static String getActivityMetaData(@NonNull Activity activity, @NonNull String key) {
        // The runtime class is used, so a subclass must itself be declared in the manifest to be
        // found.
        Class cls = activity.getClass();
        return getActivityMetaDataForClass(cls, key);
    }

    /**
     * 获取Activity的metaDate
     */
    public static String getActivityMetaDataForClass(@NonNull Class<? extends Activity> cls, @NonNull String key) {
        PackageManager pm = AppProxyUtils.getApp().getPackageManager();
        ActivityInfo ai;
        String metaValue;
        try {
            ComponentName cn = new ComponentName(AppProxyUtils.getApp(), cls);
            // Without the GET_META_DATA flag the returned info carries no metaData bundle.
            ai = pm.getActivityInfo(cn, PackageManager.GET_META_DATA);
            // A component missing from the manifest gives "". A missing key gives the text "null".
            // If the component declares no meta-data, the key is treated as missing.
            metaValue = String.valueOf(ai.metaData == null ? null : ai.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            metaValue = "";
        }
        return metaValue;
    }


    /**
     * 获取应用Application中的元数据
     * 此处名称前加上synchronized 表示方法安全，每次都是同步的
     */
    public synchronized static String getApplicationMetaData(@NonNull String key) {
        String metaData = "";
        try {
            PackageManager pm = AppProxyUtils.getApp().getPackageManager();
            // 注意第二个参数
            ApplicationInfo ai = pm.getApplicationInfo(AppProxyUtils.getApp().getPackageName(), PackageManager.GET_META_DATA);
            Object metaValue = ai.metaData.get(key);
            // A key that is not present gives the text "null"; if the package lookup fails, the
            // initial "" is returned.
            metaData = String.valueOf(metaValue);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaData;
    }

    /**
     * 获取广播元数据
     */
    public static String getReceiverMetaData(@NonNull BroadcastReceiver rec, @NonNull String key) {
        // Follows the same return conventions as the activity lookup: "" for an unknown receiver
        // and "null" for a missing key.
        return getReceiverMetaDataForClass(rec.getClass(), key);
    }

    /**
     * 获取广播的元数据
     */
    public static String getReceiverMetaDataForClass(@NonNull Class<? extends BroadcastReceiver> cls, @NonNull String key) {
        PackageManager pm = AppProxyUtils.getApp().getPackageManager();
        ActivityInfo ai;
        String metaValue;
        try {
            ComponentName cn = new ComponentName(AppProxyUtils.getApp(), cls);
            // Receivers are described by ActivityInfo, which is why ai has that type here.
            ai = pm.getReceiverInfo(cn, PackageManager.GET_META_DATA);
            metaValue = String.valueOf(ai.metaData == null ? null : ai.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            metaValue = "";
        }
        return metaValue;
    }

    /**
     * 获取Service中的元数据
     */
    public static String getServiceMetaData(@NonNull Service service, @NonNull String key) {
        // Delegates with the service's runtime class and follows the same "" and "null"
        // conventions as the activity lookup.
        Class cls = service.getClass();
        return getServiceMetaDataForClass(cls, key);
    }

    /**
     * 获取Service的元数据
     */
    public static String getServiceMetaDataForClass(@NonNull Class<? extends Service> cls, @NonNull String key) {
        PackageManager pm = AppProxyUtils.getApp().getPackageManager();
        ServiceInfo ai;
        String metaValue;
        try {
            ComponentName cn = new ComponentName(AppProxyUtils.getApp(), cls);
            ai = pm.getServiceInfo(cn, PackageManager.GET_META_DATA);
            metaValue = String.valueOf(ai.metaData == null ? null : ai.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            metaValue = "";
        }
        return metaValue;
    }
}
