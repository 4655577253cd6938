/*
 * Fetches the remote login configuration, first from the primary URL and, if that fails, from the
 * backup URL. A successful response records which server answered and parses a status and a login
 * URL, and that choice of server also decides the host used to build authorize URLs. The callback
 * is called once per requestConfig, with false only when both requests have failed. isUpLoginMode
 * and isOauthEnabled read the extra map from OperateCenter's config, so they need init to have
 * run.
 */
package cn.m4399.operate.b;

import java.util.Map;

import org.json.JSONObject;

import cn.m4399.common.util.HttpRequest;
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateConfig;
import localserver.ServerSetting;

public class ConfigManager {
  public static final String TOKEN_KEY = "TOKEN";
  private static final String CONFIG_URL_PRIMARY =
      "https://ptlogin.demo-main.example/resource/game_center2.htm";
  private static final String CONFIG_URL_BACKUP =
      "https://ptlogin.demo.example/resource/game_center2.htm";
  private static final String PASSPORT_HOST = "https://ptlogin.demo.example";
  private static final String EXT_HOST = "https://extlogin.demo.example:8443";

  private static final String AUTHORIZE_PATH = "/oauth2/authorize.do?";
  /**
   * buildAuthorizeUrl returns this text with its four %s placeholders still unfilled.
   */
  private static final String AUTHORIZE_URL_FORMAT =
      "client_id=%s&redirect_uri=%s&response_type=%s&auth_action=%s&show_topbar=false&reg_mode=reg_normal";
  /**
   * Null until a response carries a non-empty "status"; only "up" counts in isUpLoginMode.
   */
  private String status;
  private String loginUrl;
  private HttpRequest configRequest;
  /**
   * Changed only through setConfigSuccess, which OperateCenter calls; the requests here do not set
   * it.
   */
  private boolean configSuccess = false;
  /**
   * True only after the primary server answered, and reset to false when the backup answers;
   * before any response getHost uses EXT_HOST.
   */
  private boolean useMainHost = false;

  /**
   * 请求配置失败后再次使用备用IP请求配置
   */
  private void requestFallbackConfig(final ConfigCallback callback) {
    // Replaces configRequest, so the getter returns the backup request from here on.
    configRequest = new HttpRequest(ServerSetting.rewrite(CONFIG_URL_BACKUP), new HttpRequest.HttpCallback() {
      @Override public void onSuccess(JSONObject jsonObject) {
        useMainHost = false;
        parseConfig(jsonObject);
        callback.onConfigFinished(true);
      }

      // Both requests failed; status and loginUrl keep whatever they held before.
      @Override public void onFailure() {
        callback.onConfigFinished(false);
      }
    });
  }

  public String getLoginUrl() {
    return loginUrl;
  }

  public String buildAuthorizeUrl() {
    return getHost() + AUTHORIZE_PATH + AUTHORIZE_URL_FORMAT;
  }

  public boolean isConfigSuccess() {
    return configSuccess;
  }

  public boolean isUpLoginMode() {
    OperateConfig config = OperateCenter.getInstance().getConfig();
    Map<String, String> map = config.getExtra();
    // The match ignores case: status "up" with entry_control "WEB" still returns false.
    boolean isH5Up = map != null && "web".equalsIgnoreCase(map.get("entry_control"));
    return "up".equals(status) && !isH5Up;
  }

  /**
   * Sign-in through the game-center app is used unless the app asked for the web entry
   * (extra "entry_control" = "web").
   */
  public boolean isOauthEnabled() {
    Map<String, String> map = OperateCenter.getInstance().getConfig().getExtra();
    // A null extra map counts as app sign-in.
    return map == null || !"web".equalsIgnoreCase(map.get("entry_control"));
  }

  public HttpRequest getConfigRequest() {
    return configRequest;
  }

  /**
   * First use the main IP request configuration parameters, when failure to reuse backup IP
   * (default) is requested, if two times that both failed, it is a problem of the network
   */
  public void requestConfig(final ConfigCallback callback) {
    configRequest = new HttpRequest(ServerSetting.rewrite(CONFIG_URL_PRIMARY), new HttpRequest.HttpCallback() {
      @Override public void onSuccess(JSONObject jsonObject) {
        useMainHost = true;
        parseConfig(jsonObject);
        callback.onConfigFinished(true);
      }

      // Retries with the same callback, so the caller gets a single result covering both attempts.
      @Override public void onFailure() {
        requestFallbackConfig(callback);
      }
    });
  }

  private void parseConfig(JSONObject jsonObject) {
    // An empty status keeps the previous value. A login URL "u?a=1" becomes
    // "u?a=1&reg_mode=reg_normal".
    String statusUrl = jsonObject.optString("status", "");
    String loginUrlUrl = jsonObject.optString("login_and_register_url", "");
    if (!statusUrl.isEmpty()) {
      status = statusUrl;
    }
    if (!loginUrlUrl.isEmpty()) {
      loginUrl = loginUrlUrl + "&reg_mode=reg_normal";
    } else {
      // useMainHost is set before parsing, so the fallback URL uses the host that answered:
      // PASSPORT_HOST after the primary, EXT_HOST after the backup.
      loginUrl = buildAuthorizeUrl();
    }
  }

  public void setConfigSuccess(boolean configSuccess) {
    this.configSuccess = configSuccess;
  }

  public static interface ConfigCallback {
    void onConfigFinished(boolean configSuccess);
  }

  public String getHost() {
    return ServerSetting.rewrite(useMainHost ? PASSPORT_HOST : EXT_HOST);
  }
}
