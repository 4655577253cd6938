/*
 * Each init call replaces the context and makes a new username history and session helper, so
 * their getters return null before the first init. The config manager is created on first request
 * and kept across later init calls. init, login and register each replace the stored listener, so
 * only the latest one is kept.
 */
package cn.m4399.operate.b;

import android.content.Context;

import cn.m4399.common.Logger;
import cn.m4399.common.SessionHelper;
import cn.m4399.common.store.UsernameHistory;
import cn.m4399.operate.OperateCenter;

/**
 * Holds the SDK-wide application context, validate listener and shared helpers.
 */
public class SdkSession {
  private static SdkSession instance;
  private OperateCenter.ValidateListener listener;
  private Context context;
  private UsernameHistory usernameHistory;
  private SessionHelper helper;
  private ConfigManager configManager;

  /**
   * The lock covers only the first creation; later calls return the same instance.
   */
  public static SdkSession getInstance() {
    synchronized (SdkSession.class) {
      if (instance == null) {
        instance = new SdkSession();
      }
    }
    return instance;
  }

  public void init(Context context) {
    this.context = context;
    usernameHistory = new UsernameHistory();
    helper = new SessionHelper();
    Logger.print("DemoLoginSDK Version Code : " + SdkConstants.VERSION);
  }

  public SessionHelper getHelper() {
    return helper;
  }

  /**
   * Created on first use and never reset by init, so the first config results stay available.
   */
  public ConfigManager getConfigManager() {
    if (configManager == null) {
      configManager = new ConfigManager();
    }
    return configManager;
  }

  public UsernameHistory getUsernameHistory() {
    return usernameHistory;
  }

  public OperateCenter.ValidateListener getListener() {
    return listener;
  }

  public Context getContext() {
    return context;
  }

  public void setListener(OperateCenter.ValidateListener listener) {
    this.listener = listener;
  }
}
