/*
 * Result of a login attempt, whose code counts as success when it is 0, 1 or 2. Its uid, refresh
 * token, nickname and account type are filled by parseResultIntent from intent extras or by
 * parseCallbackUrl from URL query parameters, and parseAuthCode pulls the auth code from a URL.
 * Each parser reports whether it found what it needs.
 */
package cn.m4399.operate.b;

import android.content.Intent;
import android.text.TextUtils;

import cn.m4399.common.util.NetworkUtils;
import cn.m4399.common.util.ResourceHelper;
import cn.m4399.operate.SDKResult;

public class LoginResult extends SDKResult {
  /**
   * A result code equal to {@code CODE_OK}, {@code CODE_OK_1} or {@code CODE_OK_2}
   * means account login is successful, any other value means account login failed.
   */
  public static final int CODE_OK = 0, CODE_OK_1 = 1, CODE_OK_2 = 2, CODE_ERROR_257 = 257,
      CODE_ERROR_258 = 258, CODE_ERROR_259 = 259, CODE_ERROR_260 = 260;

  /**
   * Empty strings rather than null, so a result that no parser filled still returns "" from its
   * getters.
   */
  private String uid = "", authCode = "", refreshToken = "", extNick = "", accountType = "";

  public LoginResult(int code, String message) {
    super(code, message);
  }

  public LoginResult(int code, int messageId) {
    super(code, ResourceHelper.getStringById(messageId));
  }

  @Override
  public String getAccountType() {
    return accountType;
  }

  @Override
  public String getAuthCode() {
    return authCode;
  }

  @Override
  public String getExtNick() {
    // getStringExtra can store null here, and the literal text "null" is treated the same: both
    // become "".
    if (TextUtils.isEmpty(extNick) || "null".equals(extNick)) {
      extNick = "";
    }
    return extNick;
  }

  @Override
  public String getRefreshToken() {
    return refreshToken;
  }

  @Override
  public String getUID() {
    return uid;
  }

  @Override
  public boolean isSuccessful() {
    // For example code 257 gives false.
    return resultCode == CODE_OK || resultCode == CODE_OK_2 || resultCode == CODE_OK_1;
  }

  @Override
  public String toString() {
    return "LoginResult [mAuthCode:" + authCode + "] , " + "[mUID:" + uid + "] , [mRefreshToken:"
        + refreshToken + "] , [mExtNick:" + getExtNick() + "] , [mAccountType:" + accountType
        + "] , [mCode:" + resultCode + "] , [mMessage:" + resultMsg + "]";
  }

	/**
	 * Returns true only when the URL carries a non-empty code.
	 */
	public boolean parseAuthCode(String url) {
		// Overwrites any earlier auth code, even when this URL carries none.
		authCode = NetworkUtils.extractQueryParam(url, "code");
		return !TextUtils.isEmpty(authCode);
	}

	public boolean parseResultIntent(Intent data) {
		// An intent without a "uid" extra changes nothing, so the return value then reflects
		// earlier parses: after one successful parse, a null intent still returns true.
		if (data != null && data.getStringExtra("uid") != null) {
			refreshToken = data.getStringExtra("refresh_token");
			uid = data.getStringExtra("uid");
			extNick = data.getStringExtra("ext_nick");
			accountType = data.getStringExtra("account_type");
		}
		// Both the refresh token and the uid must be non-empty; the nickname and account type are
		// optional.
		return !TextUtils.isEmpty(refreshToken) && !TextUtils.isEmpty(uid);
	}

	public boolean parseCallbackUrl(String callback) {
		// Only text starting with "http", which includes "https", is parsed; anything else leaves
		// the fields unchanged.
		if (!TextUtils.isEmpty(callback) && callback.startsWith("http")) {
			refreshToken = NetworkUtils.extractQueryParam(callback, "refresh_token");
			uid = NetworkUtils.extractQueryParam(callback, "uid");
			extNick = NetworkUtils.extractQueryParam(callback, "ext_nick");
			accountType = NetworkUtils.extractQueryParam(callback, "account_type");
		}

		return !TextUtils.isEmpty(refreshToken) && !TextUtils.isEmpty(uid);
	}
}
