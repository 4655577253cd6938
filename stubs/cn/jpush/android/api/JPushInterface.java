// Stands in for cn.jpush.android.api.JPushInterface of the JPush SDK (a push service that can't be had here):
// setAlias/setChannel keep the values on this device and report the alias result to the app's
// JPushMessageService (the manifest's service for action cn.jpush.android.intent.SERVICE_MESSAGE).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class JPushInterface {

    public static final String ACTION_SERVICE_MESSAGE = "cn.jpush.android.intent.SERVICE_MESSAGE";
    static final String EXTRA_SEQUENCE = "jpush_sequence";
    static final String EXTRA_ALIAS = "jpush_alias";

    private static String alias;
    private static String channel;

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        Intent intent = new Intent(ACTION_SERVICE_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (!services.isEmpty()) {
            intent.setClassName(context, services.get(0).serviceInfo.name);
            intent.putExtra(EXTRA_SEQUENCE, sequence).putExtra(EXTRA_ALIAS, newAlias);
            context.startService(intent);
        }
    }

    public static void setChannel(Context context, String newChannel) {
        channel = newChannel;
    }

    public static String getAlias() {
        return alias;
    }

    public static String getChannel() {
        return channel;
    }
}
