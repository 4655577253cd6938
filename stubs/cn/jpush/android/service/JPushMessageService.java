// Stands in for cn.jpush.android.service.JPushMessageService of the JPush SDK (a push service that can't be had
// here): the service the app extends; it hands each alias result of JPushInterface.setAlias to onAliasOperatorResult.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushMessage;

public class JPushMessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("jpush_sequence")) {
            onAliasOperatorResult(this, new JPushMessage(intent.getIntExtra("jpush_sequence", 0), 0,
                    intent.getStringExtra("jpush_alias")));
        }
        return START_NOT_STICKY;
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
