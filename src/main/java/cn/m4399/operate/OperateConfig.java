/*
 * Settings the host app builds once and hands to init: orientation, client ID, redirect URL, game
 * ID, full-screen flag and an extra string map. The builder defaults to landscape and full screen.
 * The access token and uid are not set by the builder and stay null until their setters are
 * called.
 */
package cn.m4399.operate;

import android.content.pm.ActivityInfo;

import java.util.Map;

public class OperateConfig {
  private int orientation;
  private String clientID;
  private String redirectUrl;
  private String gameID;
  private String accessToken, uid;
  private boolean fullScreen = true;
  /**
   * Stored as given; ConfigManager reads its "entry_control" key to choose between web and app
   * sign-in.
   */
  private Map<String, String> extra;

  private OperateConfig(int orientation, String clientID, String redirectUrl, String gameId,
      boolean fullScreen, Map<String, String> extra) {
    this.orientation = orientation;
    this.clientID = clientID;
    this.redirectUrl = redirectUrl;
    this.gameID = gameId;
    this.fullScreen = fullScreen;
    this.extra = extra;
  }

  public static class Builder {
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    private String clientID;
    private String redirectUrl;
    private Map<String, String> extra;
    private boolean fullScreen = true;
    private String gameID;
    private OperateConfig config;

    public OperateConfig build() {
      // Falls back to the client ID when no game ID is set
      if (gameID == null) gameID = clientID;
      // build writes the client ID back into the builder's gameID, so it sticks: with client ID
      // "a", a first build sets the game ID to "a", and after setClientID("b") a second build
      // still gives game ID "a".
      config = new OperateConfig(orientation, clientID, redirectUrl, gameID, fullScreen, extra);
      return config;
    }

    public Builder setClientID(String clientID) {
      this.clientID = clientID;
      return this;
    }

    public Builder setExtra(Map<String, String> extra) {
      this.extra = extra;
      return this;
    }

    public Builder setFullScreen(boolean fullScreen) {
      this.fullScreen = fullScreen;
      return this;
    }

    public Builder setGameID(String gameId) {
      this.gameID = gameId;
      return this;
    }

    public Builder setOrientation(int orientation) {
      // Only these four orientations are accepted; any other value, such as
      // SCREEN_ORIENTATION_UNSPECIFIED, is silently ignored and the earlier value (landscape by
      // default) is kept.
      switch (orientation) {
        case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
        case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
        case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
        case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
          this.orientation = orientation;
          break;
      }
      return this;
    }

    public Builder setRedirectUrl(String url) {
      this.redirectUrl = url;
      return this;
    }
  }

  public String getAccessToken() {
    return accessToken;
  }

  public String getClientID() {
    return clientID;
  }

  public Map<String, String> getExtra() {
    return extra;
  }

  public boolean isFullScreen() {
    return fullScreen;
  }

  public String getGameID() {
    return gameID;
  }

  public int getOrientation() {
    return orientation;
  }

  public String getRedirectUrl() {
    return redirectUrl;
  }

  public String getUid() {
    return uid;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }
}
