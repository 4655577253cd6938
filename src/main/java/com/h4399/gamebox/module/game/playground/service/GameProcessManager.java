/*
 * Process-wide singleton that holds a binding to PlaygroundService and exposes its AIDL interface.
 * Creating the instance starts the bind. The connection callback wraps the binder and registers a
 * death recipient; if the service process dies, the recipient clears the proxy and binds again.
 * Callers must therefore handle getService returning null before the first connection and between
 * a death and the rebind.
 */
package com.h4399.gamebox.module.game.playground.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.h4399.gamebox.sdk.multiprocess.IGameProcessAidlInterface;
import com.h4399.robot.tools.AppProxyUtils;

public class GameProcessManager {

  private Context appContext;
  private static volatile GameProcessManager instance;
  private IGameProcessAidlInterface service;
  
  /**
   * onServiceDisconnected does nothing. Loss of the remote process is handled by the death
   * recipient instead.
   */
  private ServiceConnection connection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      service = IGameProcessAidlInterface.Stub.asInterface(binder);
      try {
        service.asBinder().linkToDeath(deathRecipient, 0);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
  };

  /**
   * 服务进程死亡后重新绑定
   */
  private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
    @Override
    public void binderDied() {
      // Unlinks and nulls the dead proxy before rebinding, so getService reports null until
      // onServiceConnected runs again.
      service.asBinder().unlinkToDeath(deathRecipient, 0);
      service = null;
      bindService();
    }
  };

  private GameProcessManager(Context context) {
    // The application context is stored so the singleton does not hold an activity or service
    // context.
    appContext = context.getApplicationContext();
    bindService();
  }

  private synchronized void bindService() {
    Intent intent = new Intent(AppProxyUtils.getAppContext(), PlaygroundService.class);
    appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
  }

  /**
   * Double-checked locking on the volatile field ensures only one instance is created. Later
   * context arguments are ignored.
   */
  public static GameProcessManager getInstance(Context context) {
    if (instance == null) {
      synchronized (GameProcessManager.class) {
        if (instance == null) {
          instance = new GameProcessManager(context);
        }
      }
    }
    return instance;
  }

  public IGameProcessAidlInterface getService() {
    return service;
  }

  /**
   * Any exception thrown by startService is swallowed, so the call does nothing if the system
   * refuses to start the service.
   */
  public void startService(Context context) {
    Intent intent = new Intent(context, PlaygroundService.class);
    try {
      context.startService(intent);
    } catch (Exception e) {
      // do nothing
    }
  }
}
