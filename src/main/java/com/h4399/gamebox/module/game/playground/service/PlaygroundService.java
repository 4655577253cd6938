/*
 * Service that hands clients a new GameProcessAidlImpl binder on each bind. On creation it
 * constructs a WebView from the application context. Each start command makes
 * H5WebBinderDispatcher bind using that context.
 */
package com.h4399.gamebox.module.game.playground.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.h4399.gamebox.sdk.multiprocess.H5WebBinderDispatcher;
import com.h4399.gamebox.sdk.multiprocess.binder.GameProcessAidlImpl;

public class PlaygroundService extends Service {

  public static final String SERVICE_NAME = "PlaygroundService";

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return new GameProcessAidlImpl();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    initWebView();
  }


  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    H5WebBinderDispatcher.getInstance().bindService(getApplicationContext());
    // START_STICKY asks the system to recreate the service after it is killed.
    return START_STICKY;
  }

  private void initWebView() {
    WebView webView = new WebView(getApplicationContext());
  }
}
