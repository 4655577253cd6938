package com.h4399.gamebox.sdk.multiprocess;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * The web and game process's side of RemoteBinderService: it binds the service and sends actions
 * to the main process; calls made before the binder arrives wait for it.
 */
public class H5WebBinderDispatcher {

    private static final String SERVICE = "com.h4399.gamebox.app.web.RemoteBinderService";

    private IBinder pool;
    private boolean binding;
    private final List<Object[]> pending = new ArrayList<>();

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            List<Object[]> calls;
            synchronized (H5WebBinderDispatcher.this) {
                pool = service;
                binding = false;
                calls = new ArrayList<>(pending);
                pending.clear();
            }
            for (Object[] call : calls) {
                dispatchWithCallback((Integer) call[0], (String) call[1], (Bundle) call[2], (IWebBinderCallback) call[3]);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (H5WebBinderDispatcher.this) {
                pool = null;
            }
        }
    };

    private static class Holder {
        private static final H5WebBinderDispatcher INSTANCE = new H5WebBinderDispatcher();
    }

    public static H5WebBinderDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void bindService(Context context) {
        if (pool != null && pool.isBinderAlive() || binding) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        binding = app.bindService(new Intent().setClassName(app, SERVICE), connection, Context.BIND_AUTO_CREATE);
    }

    public void dispatchWithCallback(int type, String action, Bundle arguments, IWebBinderCallback callback) {
        IBinder target;
        synchronized (this) {
            target = pool;
            if (target == null) {
                pending.add(new Object[]{type, action, arguments, callback});
                return;
            }
        }
        try {
            RemoteBinderPool.dispatch(target, type, action, arguments, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
            // Only a dead binder is dropped; the call then waits for the service to connect again.
            if (target.isBinderAlive()) {
                return;
            }
            synchronized (this) {
                if (pool == target) {
                    pool = null;
                }
            }
            dispatchWithCallback(type, action, arguments, callback);
        }
    }
}
