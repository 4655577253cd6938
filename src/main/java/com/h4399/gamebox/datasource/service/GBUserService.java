/*
 * Logs a user in through the remote user API, either with an authorization code or by refreshing
 * with a uid and refresh token. Every response passes through one shared filter before reaching
 * the caller. A single instance is created on the first getInstance call and reused.
 */
package com.h4399.gamebox.datasource.service;

import com.h4399.gamebox.datasource.api.GBUserApi;
import com.h4399.gamebox.models.GBUserInfo;
import com.h4399.gamebox.util.StringUtils;

import rx.Observable;
import rx.functions.Func1;

public class GBUserService {
  private static GBUserService instance;

  private GBUserApi userApi;

  private static final String logTag = GBUserService.class.getSimpleName();

  public static GBUserService getInstance() {
    if (instance == null) instance = new GBUserService();
    return instance;
  }

  public GBUserService() {
    userApi = ServiceGenerator.createService(GBUserApi.class, "http://api.gamebox.example");
  }

  /**
   * Turns any response whose code is not 10000 into a null item, so subscribers get null rather
   * than an error for a rejected login.
   */
  Func1<GBUserInfo,GBUserInfo> successFilter = new Func1<GBUserInfo,GBUserInfo>() {
    @Override
    public GBUserInfo call(GBUserInfo user) {
      return filterSuccess(user);
    }

    public GBUserInfo filterSuccess(GBUserInfo userInfo) {
      if (userInfo.getCode() != 10000) return null;
      return userInfo;
    }
  };

  /**
   * A blank authCode selects the refresh path. Otherwise the code login is used, and uid and
   * refreshToken are ignored.
   */
  public Observable<GBUserInfo> getUserInfo(String authCode, String uid, String refreshToken) {
    if (StringUtils.isBlank(authCode))
      return userApi.refreshLogin(uid, refreshToken).map(successFilter);
    return userApi.loginWithCode(authCode).map(successFilter);
  }

  public Observable<GBUserInfo> loginWithCode(String authCode) {
    return userApi.loginWithCode(authCode).map(successFilter);
  }

  public Observable<GBUserInfo> refreshLogin(String uid, String refreshToken) {
    return userApi.refreshLogin(uid, refreshToken).map(successFilter);
  }
}
