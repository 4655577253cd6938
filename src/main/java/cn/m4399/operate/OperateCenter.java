package cn.m4399.operate;

import android.app.Activity;
import android.content.Context;

import cn.m4399.common.Logger;
import cn.m4399.common.controller.host.launch.LaunchListener;
import cn.m4399.common.util.ResourceHelper;
import cn.m4399.operate.a.LoginCommand;
import cn.m4399.operate.a.RegisterCommand;
import cn.m4399.operate.b.ConfigManager;
import cn.m4399.operate.b.SdkConstants;
import cn.m4399.operate.b.SdkSession;

/**
 * Entry point for the login SDK. init must run before login or register.
 */
public class OperateCenter {
  private static OperateCenter instance;
  private OperateConfig config;

  public interface ValidateListener {
    void onValidateFinished(SDKResult opeResult);
  }

  /**
   * Hide the constructed function.
   */
  private OperateCenter() {
  }

  /**
   * The config is stored first because ConfigManager.isUpLoginMode reads it through getConfig. The
   * session keeps only the application context, so the passed Activity is not retained.
   */
  private void setup(Context context, OperateConfig opeConfig) {
    config = opeConfig;
    SdkSession.getInstance().init(context.getApplicationContext());
    ResourceHelper.init(context);
    fetchFirstConfig();
  }

  /**
   * Lazily created singleton instance of OperateCenter.
   */
  public static OperateCenter getInstance() {
    // The check and the creation run under the class lock, so concurrent first calls share one
    // instance.
    synchronized (OperateCenter.class) {
      if (instance == null) {
        instance = new OperateCenter();
      }
    }

    return instance;
  }

  /**
   * Null until init has run.
   */
  public final OperateConfig getConfig() {
    return config;
  }

  /**
   * To prepare to let the user login, this method must be invoked before login in method
   * {@link cn.m4399.operate.OperateCenter#login(Activity, ValidateListener)}.
   */
  public void init(Context context, OperateConfig opeConfig, final ValidateListener listener) {
    // The listener given here is replaced by any later login or register call.
    setup(context, opeConfig);
    SdkSession.getInstance().setListener(listener);
  }

  /**
   * Display login view for user to login, the client app must invoked
   * {@link cn.m4399.operate.OperateCenter#init(Context, OperateConfig, ValidateListener)} before.
   *
   * @param act      target application's Activity.
   * @param listener receives the login result.
   */
  public void login(final Activity act, final ValidateListener listener) {
    // With a null argument nothing is launched and no listener is called; the failure is only
    // logged.
    if ((act == null) || (listener == null)) {
      Logger.error("Invoked login function failure with a error parameter  !!!");
      Logger.error("login-Activity : " + act + "  , login-listener : " + listener);
      return;
    }

    SdkSession.getInstance().setListener(listener);

    // LoginCommand initialises the session itself if init was skipped.
    new LoginCommand(act, new LaunchListener<SDKResult>() {
      @Override
      public void onResult(SDKResult result) {
        listener.onValidateFinished(result);
      }
    }).launch(act);
  }

  /**
   * Stores the given account name as the last used login account name.
   */
  public void recordAccountName(String accountName) {
    // Needs init first, because SdkSession.init creates the username history.
    SdkSession.getInstance().getUsernameHistory().saveUsername(accountName);
  }

  /**
   * Display Register view for user to register, the client app must invoked
   * {@link OperateCenter#init(Context, OperateConfig, ValidateListener)} before.
   *
   * @param act      the target application's Activity.
   * @param listener kept as the session's validate listener.
   */
  public void register(Activity act, final ValidateListener listener) {
    if ((act == null) || (listener == null)) {
      Logger.error("Invoked register function failure with a error parameter  !!!");
      Logger.error("login-Activity : " + act + "  , login-listener : " + listener);
      return;
    }

    // The listener is only stored in the session; the launch callback below does not use the
    // result.
    SdkSession.getInstance().setListener(listener);

    new RegisterCommand(act, new LaunchListener<SDKResult>() {
      @Override
      public void onResult(SDKResult result) {
        // The register result is not forwarded here.
      }
    }).launch(act);
  }

  /**
   * The outcome is only recorded as a flag. ConfigManager has already tried the backup host before
   * reporting failure.
   */
  private void fetchFirstConfig() {
    SdkSession.getInstance().getConfigManager().requestConfig(new ConfigManager.ConfigCallback() {
      @Override public void onConfigFinished(boolean isSuccess) {
        Logger.print("config finished");
        if (isSuccess) {
          SdkSession.getInstance().getConfigManager().setConfigSuccess(true);
          Logger.print("First acquisition success");
        } else {
          SdkSession.getInstance().getConfigManager().setConfigSuccess(false);
          Logger.print("First acquisition failure");
        }
      }
    });
  }

  /**
   * Returns the version string, for example "1.7.1+52", not an integer code.
   */
  public String getVersionCode() {
    return SdkConstants.VERSION;
  }
}
