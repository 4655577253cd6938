/*
 * A service that, once created, registers the user, game and router action handlers with the web
 * action manager under ids 1, 2 and 4. It hands a binder pool object to each client that binds.
 * START_STICKY asks the system to recreate the service if it is killed.
 */
package com.h4399.gamebox.app.web;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.h4399.gamebox.sdk.multiprocess.RemoteBinderPool;
import com.h4399.gamebox.sdk.multiprocess.actions.WebActionManager;
import com.h4399.robot.tools.logger.PrettyLogger;

/**
 * Desc: 远程服务器
 *
 */

public class RemoteBinderService extends Service {
    private static final String TAG = "RemoteBinderService";


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder object is created on each onBind call.
        return new RemoteBinderPool.BinderPoolImpl();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册远端接口
        WebActionManager.getInstance().register(1, new UserBinderAction());
        WebActionManager.getInstance().register(2, new GameBinderAction());
        WebActionManager.getInstance().register(4, new RouterBinderAction());
        PrettyLogger.d(TAG, "远程服务器已创建");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }
}
